/*
 * Value for one odds cell: a field, a display label and key, which is always set to field.
 * Equality, hashing and toString use only field and label. Leaving key out is consistent because
 * it always equals field.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class OddsCell {
    public final String field;
    public final String label;
    // The odds key the cell edits (null for an empty cell); the settings dialog reads it as key.
    public final String key;

    public OddsCell(String field, String label) {
        StringCipher.decrypt(new byte[]{}, new byte[]{});
        this.field = field;
        this.label = label;
        this.key = field;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OddsCell)) {
            return false;
        }
        return Intrinsics.areEqual(this.field, ((OddsCell) obj).field) && Intrinsics.areEqual(this.label, ((OddsCell) obj).label);
    }

    @Override
    public final int hashCode() {
        // A null field hashes as 0; label is dereferenced directly and must be non-null.
        return ((this.field == null ? 0 : this.field.hashCode()) * 31) + this.label.hashCode();
    }

    @Override
    public final String toString() {
        return "OddsCell(field=" + this.field + ", label=" + this.label + ')';
    }
}
