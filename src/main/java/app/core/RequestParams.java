package app.core;

import java.util.Objects;

// The query page's sort control state: shown or not, its label and the current sort mode (data class).
public final class RequestParams {
    public final boolean enabled;
    public final String label;
    public final QuerySortMode mode;

    public RequestParams(boolean enabled, String label, QuerySortMode mode) {
        this.enabled = enabled;
        this.label = label;
        this.mode = mode;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RequestParams)) {
            return false;
        }
        RequestParams that = (RequestParams) other;
        // Equal when the shown flag, label and mode all match. A null label or mode equals only
        // another null.
        return enabled == that.enabled
                && Objects.equals(label, that.label)
                && Objects.equals(mode, that.mode);
    }

    @Override
    public final int hashCode() {
        // Null-safe: label and mode may be null here without hashCode throwing.
        int h = Boolean.hashCode(enabled);
        h = h * 31 + Objects.hashCode(label);
        h = h * 31 + Objects.hashCode(mode);
        return h;
    }

    @Override
    public String toString() {
        return "RequestParams(" + "enabled=" + enabled
                + ", label=" + label
                + ", mode=" + mode + ")";
    }
}
