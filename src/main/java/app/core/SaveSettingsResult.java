/*
 * Result of a settings save: a success flag, stored in both ok and success, plus a message.
 * equals, hashCode and toString read only ok and message, so success never affects comparison; the
 * constructor always sets it equal to ok.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public class SaveSettingsResult {
    public final boolean ok;
    // The same flag under the name OperationResult's caller reads.
    public final boolean success;
    public final String message;

    public SaveSettingsResult(String message, boolean ok) {
        Strings.decrypt(new byte[0], new byte[0]);
        this.ok = ok;
        this.success = ok;
        this.message = message;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SaveSettingsResult)) {
            return false;
        }
        SaveSettingsResult saveSettingsResult = (SaveSettingsResult) obj;
        if (this.ok != saveSettingsResult.ok) {
            return false;
        }
        if (!Intrinsics.areEqual(this.message, saveSettingsResult.message)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // message is dereferenced directly, so a null message throws here, while equals compares
        // it null-tolerantly through Intrinsics.areEqual.
        return this.message.hashCode() + (Boolean.hashCode(this.ok) * 31);
    }

    @Override
    public final String toString() {
        return "SaveSettingsResult(ok=" + this.ok + ", message=" + this.message + ")";
    }
}
