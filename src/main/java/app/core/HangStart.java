/*
 * Immutable value holding a play, a need count, a trailing string and an optional fushiPrefix,
 * with equals, hashCode and toString built from all four fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class HangStart {
    public final String play;
    public final int need;
    public final String trailing;
    public final String fushiPrefix;

    /**
     * The constructor takes need first, unlike the field and toString order, where play comes
     * first.
     */
    public HangStart(int need, String play, String trailing, String fushiPrefix) {
        StringCipher.decrypt(new byte[]{}, new byte[]{});
        StringCipher.decrypt(new byte[]{}, new byte[]{});
        this.play = play;
        this.need = need;
        this.trailing = trailing;
        this.fushiPrefix = fushiPrefix;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HangStart)) {
            return false;
        }
        HangStart hangStart = (HangStart) obj;
        // Intrinsics.areEqual compares null-safely, so two instances whose string fields are both
        // null still compare equal.
        return Intrinsics.areEqual(this.play, hangStart.play) && this.need == hangStart.need && Intrinsics.areEqual(this.trailing, hangStart.trailing) && Intrinsics.areEqual(this.fushiPrefix, hangStart.fushiPrefix);
    }

    @Override
    public final int hashCode() {
        // Uses the usual multiply-by-31 hash; play and trailing are dereferenced directly and must
        // be non-null, while a null fushiPrefix adds 0.
        return (((((this.play.hashCode() * 31) + Integer.hashCode(this.need)) * 31) + this.trailing.hashCode()) * 31) + (this.fushiPrefix == null ? 0 : this.fushiPrefix.hashCode());
    }

    @Override
    public final String toString() {
        return "HangStart(play=" + this.play + ", need=" + this.need + ", trailing=" + this.trailing + ", fushiPrefix=" + this.fushiPrefix + ')';
    }
}
