package app.core;

import java.util.Objects;

// A row of the clipboard batch list: its id and where it came from (data class; kind holds a ClipSource).
public class BatchRow {
    public final String id;
    public final Object kind;

    public BatchRow(String id, Object kind) {
        this.id = id;
        this.kind = kind;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BatchRow)) {
            return false;
        }
        BatchRow that = (BatchRow) other;
        return Objects.equals(id, that.id)
                && Objects.equals(kind, that.kind);
    }

    @Override
    public final int hashCode() {
        int h = Objects.hashCode(id);
        h = h * 31 + Objects.hashCode(kind);
        return h;
    }

    @Override
    public String toString() {
        return "BatchRow(" + "id=" + id
                + ", kind=" + kind + ")";
    }
}
