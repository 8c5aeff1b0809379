package app.core;

// kotlin.text.Regex (written once as TextPattern).
public class RegexMatcher extends TextPattern {
    public RegexMatcher(String pattern) {
        super(pattern);
    }
}
