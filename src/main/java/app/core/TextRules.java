package app.core;

// Line rules of the bet-text normaliser: the primary rule rebuilds a combo phrase around its keyword
// (TextNormalizer kind 11), the secondary one strips decoration and collapses spaces (kind 15).
public final class TextRules {
    // runs of two or more horizontal spaces
    public static final RegexMatcher rulesRegex = new RegexMatcher("[\\t\\x0B\\f\\r \\u3000]{2,}");

    private TextRules() {
    }

    public static String applyPrimary(String text) {
        return (String) new TextNormalizer(11).apply(text);
    }

    public static String applySecondary(String text) {
        return (String) new TextNormalizer(15).apply(text);
    }

    public static String applyCollapsed(String text) {
        return rulesRegex.pattern.matcher(text).replaceAll(" ").trim();
    }
}
