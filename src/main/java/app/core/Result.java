/*
 * Immutable outcome value holding a success flag, a message and a clearNames flag, which are
 * compared and hashed on all three. It also carries asLong, a static helper that parses optional
 * decimal text into a Long.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class Result {
    public final boolean ok;
    public final boolean clearNames;
    public final String message;

    public Result(String message, boolean ok, boolean clearNames) {
    ByteCodec.decode(new byte[]{}, new byte[]{});
    this.ok = ok;
    this.message = message;
    this.clearNames = clearNames;
}


    @Override
    public boolean equals(Object other) {
    if (this != other) {
            if (other instanceof Result) {
                Result that = (Result) other;
                if (this.ok == that.ok && Intrinsics.areEqual(this.message, that.message) && this.clearNames == that.clearNames) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
    int hash = Boolean.hashCode(this.ok);
    int hash2 = AppUtils.combineStringHash(hash * 31, 31, this.message);
    return hash2 + Boolean.hashCode(this.clearNames);
    }
    @Override
    public String toString() {
        // The text is labelled ClearBusinessResult, not with the class name.
        StringBuilder builder = AppUtils.buildBoolSequence("ClearBusinessResult(ok=", ", message=", this.message, ", clearNames=", this.ok);
        return builder.append(this.clearNames)
                .append(")").toString();
    }

    // StringsKt.toLongOrNull: the text as a decimal long, or null.
    public static Long asLong(String text) {
        // Gives null for null, empty or non-numeric text, and for values outside the long range
        // such as 9223372036854775808; a leading + or - is accepted.
        if (text == null) {
            return null;
        }
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
