/*
 * Immutable value holding two int bounds and two strings, with equality, hashing and a debug
 * string built from all four fields. equals and hashCode agree, so instances with the same start,
 * endExclusive, play and fushi compare equal and hash alike and can serve as map keys or set
 * members.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class Candidate2 {
    public final int start;
    public final int endExclusive;
    public final String play;
    public final String fushi;

    public Candidate2(int start, int endExclusive, String play, String fushi) {
        StringCipher.decode(new byte[]{}, new byte[]{});
        this.start = start;
        this.endExclusive = endExclusive;
        this.play = play;
        this.fushi = fushi;
    }

    /**
     * Strings are compared with Intrinsics.areEqual, which treats two nulls as equal, so a null
     * play or fushi never throws here.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Candidate2)) {
            return false;
        }
        Candidate2 candidate2 = (Candidate2) obj;
        if (this.start != candidate2.start) {
            return false;
        }
        if (this.endExclusive != candidate2.endExclusive) {
            return false;
        }
        if (!Intrinsics.areEqual(this.play, candidate2.play)) {
            return false;
        }
        return Intrinsics.areEqual(this.fushi, candidate2.fushi);
    }

    /**
     * The hash starts from start times 31 and folds in endExclusive and then play through
     * AppUtils; fushi adds 0 when it is null.
     */
    @Override
    public final int hashCode() {
        int hashCode = Integer.hashCode(this.start) * 31;
        int hashCode2 = AppUtils.combineStringHash(AppUtils.combineIntHash(this.endExclusive, hashCode, 31), 31, this.play);
        return hashCode2 + (this.fushi == null ? 0 : this.fushi.hashCode());
    }

    @Override
    public final String toString() {
        return "Cand(start=" + this.start + ", endExclusive=" + this.endExclusive + ", play=" + this.play + ", fushi=" + this.fushi + ")";
    }
}
