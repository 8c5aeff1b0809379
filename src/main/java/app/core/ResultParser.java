package app.core;

// BetEntryParser.parseEntry as TitleParser destructures it: (amount, amount found, normalised text).
public final class ResultParser {
    private ResultParser() {
    }

    public static Triple<Integer, Boolean, String> parse(String text) {
        ParsedEntry entry = BetEntryParser.parseEntry(text);
        // The Triple order is fixed: amount first, then whether one was found, then the normalised
        // text.
        return new Triple<>(entry.number, Boolean.valueOf(entry.valid), entry.text);
    }
}
