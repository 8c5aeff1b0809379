package app.core;

// Merged char predicates for filter { } over a text's characters. Kinds 11, 12, 13 keep Han characters
// (the zodiac / age words a query names); kinds 24 and 25 drop whitespace.
public final class CharFilter implements Transform {
    public final int kind;

    public CharFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        char c = (Character) value;
        switch (kind) {
            case 24:
            case 25:
                return !Character.isWhitespace(c);
            default:
                return Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
        }
    }
}
