package app.core;

// ComboParser under another name.
public class ValueParser extends ComboParser {
    protected ValueParser() {
    }
}
