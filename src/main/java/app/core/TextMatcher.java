package app.core;

// TextParser.parse as a TextMatch: matched when an amount was split off, value the content.
public final class TextMatcher {
    private TextMatcher() {
    }

    public static TextMatch match(String text) {
        ParsedText parsed = TextParser.parse(text);
        return new TextMatch(parsed.isNormalized, parsed.text);
    }
}
