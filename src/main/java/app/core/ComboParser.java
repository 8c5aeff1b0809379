package app.core;

// TextParser.parse with its result as a ParseResult: valid when an amount was split off, text and value the
// content (the whole text when not).
public class ComboParser {
    protected ComboParser() {
    }

    public static ParseResult parse(String text) {
        ParsedText parsed = TextParser.parse(text);
        return new ParseResult(parsed.text, parsed.text, parsed.isNormalized);
    }
}
