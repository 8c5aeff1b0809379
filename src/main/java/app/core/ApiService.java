package app.core;

// kotlin.text.Regex despite the name (written once as TextPattern).
public class ApiService extends TextPattern {
    public ApiService(String pattern) {
        super(pattern);
    }

    public ApiService(String pattern, int flags) {
        super(pattern, flags);
    }
}
