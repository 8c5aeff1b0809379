package app.core;

// BetEntryParser.parseEntry as TitleParser2 calls it.
public final class UnitParser {
    private UnitParser() {
    }

    public static ParseInfo parse(String text) {
        ParsedEntry entry = BetEntryParser.parseEntry(text);
        // A ParseInfo result is returned as is. Any other entry is wrapped in a new ParseInfo.
        return entry instanceof ParseInfo ? (ParseInfo) entry : new ParseInfo(entry);
    }
}
