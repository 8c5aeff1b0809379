/*
 * Immutable value that pairs an allow/deny flag with a message and compares and hashes them field
 * by field; the no-argument constructor gives an allowed result with an empty message.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class AccessResult {
    public final boolean allowed;
    public final String message;

    public AccessResult(String message, boolean allowed) {
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        // Dereferencing message makes a null message fail here with a NullPointerException before
        // any field is set.
        message.getClass();
        this.allowed = allowed;
        this.message = message;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof AccessResult) {
                AccessResult that = (AccessResult) other;
                if (allowed == that.allowed && Intrinsics.areEqual(message, that.message)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so an allowed result with an
        // empty message hashes to 1231*31 + 0 = 38161.
        int base = Boolean.hashCode(allowed) * 31;
        return message.hashCode() + base;
    }

    @Override
    public final String toString() {
        return "Result(allowed=" + allowed + ", message=" + message + ")";
    }

    public AccessResult() {
        this("", true);
    }
}
