package app.core;

import java.util.Locale;

// The draw numbers' join transform (kinds 1 and 2): a number as two digits ("07").
public final class TokenFormatter implements Transform {
    public final int kind;

    public TokenFormatter(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        return String.format(Locale.ROOT, "%02d", ((Number) value).intValue());
    }
}
