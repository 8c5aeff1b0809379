/*
 * Immutable server result carrying a success flag, a message, a normalized date and two normalized
 * draws, duplicate numbers and a settlement hint, with drawPeriod always equal to normalizedDraw.
 * Equality and hashing use every field except drawPeriod, which follows normalizedDraw anyway. The
 * three-argument constructor builds a failed result with empty strings.
 */
package app.core;

import java.util.LinkedHashSet;
import kotlin.jvm.internal.Intrinsics;

public final class ServerResponse {
    public final boolean ok;
    public final String message;
    public final String normalizedDate;
    public final String normalizedDraw;
    public final String otherNormalizedDraw;
    public final java.util.Set duplicateNumbers;
    public final String settlementHint;
    // The saved draw under the name the draw page hands to saveAndRefresh.
    public final String drawPeriod;

    public ServerResponse(boolean ok, String message, String normalizedDate, String normalizedDraw, String otherNormalizedDraw, java.util.Set duplicateNumbers, String settlementHint) {
        this.ok = ok;
        this.message = message;
        this.normalizedDate = normalizedDate;
        this.normalizedDraw = normalizedDraw;
        this.otherNormalizedDraw = otherNormalizedDraw;
        this.duplicateNumbers = duplicateNumbers;
        this.settlementHint = settlementHint;
        // Copied from normalizedDraw, so the two never differ.
        this.drawPeriod = normalizedDraw;
    }

    @Override
    public final boolean equals(Object other) {
        // Identical references skip the field checks and fall through to true.
        if (this != other) {
            if (!(other instanceof ServerResponse)) {
                return false;
            }
            ServerResponse that = (ServerResponse) other;
            if (this.ok != that.ok ||
                !Intrinsics.areEqual(this.message, that.message) ||
                !Intrinsics.areEqual(this.normalizedDate, that.normalizedDate) ||
                !Intrinsics.areEqual(this.normalizedDraw, that.normalizedDraw) ||
                !Intrinsics.areEqual(this.otherNormalizedDraw, that.otherNormalizedDraw) ||
                !Intrinsics.areEqual(this.duplicateNumbers, that.duplicateNumbers) ||
                !Intrinsics.areEqual(this.settlementHint, that.settlementHint)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = Boolean.hashCode(this.ok);
        // settlementHint and duplicateNumbers are dereferenced directly, so hashing requires both
        // non-null; their hashes are added after the string fields are folded in.
        return this.settlementHint.hashCode() +
               (this.duplicateNumbers.hashCode() +
               AppUtils.combineStringHash(AppUtils.combineStringHash(AppUtils.combineStringHash(AppUtils.combineStringHash(result * 31, 31, this.message), 31, this.normalizedDate), 31, this.normalizedDraw), 31, this.otherNormalizedDraw)) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder builder = AppUtils.buildBoolSequence("DrawSaveCommitResult(ok=", ", message=", this.message, ", normalizedDate=", this.ok);
        AppUtils.appendFour(builder, this.normalizedDate, ", normalizedDraw=", this.normalizedDraw, ", otherNormalizedDraw=");
        return AppUtils.appendAndGet(builder.append(this.otherNormalizedDraw).append(", duplicateNumbers=").append(this.duplicateNumbers).append(", settlementHint="), this.settlementHint, ")");
    }

    // Failed result; bit 0x20 of flags selects the shared empty set instead of the given one.
    public ServerResponse(String message, LinkedHashSet duplicateNumbers, int flags) {
        // ok is false and the date, both draws and settlementHint are empty; flags 0x21 keeps bit
        // 0x20 and gives AccessLevel.EMPTY, while flags 0x01 keeps the given set.
        this(false,
             message,
             "",
             "",
             "",
             ((flags & 0x20) != 0) ? AccessLevel.EMPTY : duplicateNumbers,
             "");
    }
}
