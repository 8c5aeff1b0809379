package app.core;

// kotlin.text.Regex (written once as TextPattern).
public class TextRegex extends TextPattern {
    /**
     * Only the one-argument constructor exists here. Use TextPattern directly when flags are
     * needed.
     */
    public TextRegex(String pattern) {
        super(pattern);
    }
}
