/*
 * Immutable value holding a label, a mode and integer flags, with equality, hashing and text form
 * built from all three fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * 复制行数据类。
 */
public final class CopyRow {
    public final String label;
    public final String mode;
    public final int flags;

    /**
     * label and mode must be non-null: getClass() on each throws NullPointerException before any
     * field is assigned.
     */
    public CopyRow(int flags, String label, String mode) {
        Strings.decrypt(new byte[]{}, new byte[]{});
        label.getClass();
        Strings.decrypt(new byte[]{}, new byte[]{});
        mode.getClass();
        this.label = label;
        this.mode = mode;
        this.flags = flags;
    }

    /**
     * @return 相同的对象，返回 true，否则返回 false
     */
    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof CopyRow) {
                CopyRow other = (CopyRow) obj;
                // Equal only when both strings and the flags all match; a null or non-CopyRow
                // argument returns false.
                if (Intrinsics.areEqual(this.label, other.label) && Intrinsics.areEqual(this.mode, other.mode) && this.flags == other.flags) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The label hash times 31 seeds the combined string hash with mode, and the flags hash is
        // added, so objects equal under equals hash the same.
        return Integer.hashCode(this.flags) + AppUtils.combineStringHash(this.label.hashCode() * 31, 31, this.mode);
    }

    @Override
    public final String toString() {
        StringBuilder sb = AppUtils.appendFive("CopyRow(label=", this.label, ", mode=", this.mode, "");
        sb.append(this.flags);
        sb.append(")");
        return sb.toString();
    }
}
