/*
 * Immutable result of a name save, made of a success flag and a message, with equality based on
 * both.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class SaveNameResult {
    public final boolean ok;
    public final String message;

    public SaveNameResult(String str, boolean z) {
        Strings.decrypt(new byte[]{}, new byte[]{});
        // A null message fails here with NullPointerException, so message is never null later when
        // hashCode or display use it.
        str.getClass();
        this.ok = z;
        this.message = str;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SaveNameResult) {
                if (this.ok == ((SaveNameResult) other).ok) {
                    if (Intrinsics.areEqual(this.message, ((SaveNameResult) other).message)) {
                        return true;
                    }
                    return false;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The flag's hash times 31 plus the message hash, which matches equals comparing both
        // fields.
        int result = Boolean.hashCode(this.ok) * 31;
        return this.message.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "SaveNameResult(ok=" + this.ok + ", message=" + this.message + ")";
    }
}
