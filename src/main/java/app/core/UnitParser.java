package app.core;

// LicenseParser.parseEntry as TitleParser2 calls it.
public final class UnitParser {
    private UnitParser() {
    }

    public static ParseInfo parse(String text) {
        ParsedEntry entry = LicenseParser.parseEntry(text);
        return entry instanceof ParseInfo ? (ParseInfo) entry : new ParseInfo(entry);
    }
}
