package app.core;

// kotlin.text.Regex (written once as TextPattern).
public class TextRegex extends ApiService {
    public TextRegex(String pattern) {
        super(pattern);
    }
}
