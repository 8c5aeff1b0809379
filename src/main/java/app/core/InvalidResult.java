/*
 * A LicenseInput value that carries the reason an input was rejected. Two instances are equal when
 * their reasons are equal, compared with Intrinsics.areEqual, and hashCode and toString come from
 * the reason too.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class InvalidResult extends LicenseInput {
    public final String reason;

    public InvalidResult(String str) {
        Strings.decrypt(new byte[0], new byte[0]);
        this.reason = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InvalidResult)) {
            return false;
        }
        InvalidResult invalidResult = (InvalidResult) obj;
        // areEqual compares with equals and also accepts two null reasons as equal.
        if (!Intrinsics.areEqual(this.reason, invalidResult.reason)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.reason.hashCode();
    }

    @Override
    public final String toString() {
        // Produces the form "Invalid(reason=" plus the reason plus ")".
        return AppUtils.appendTwo("Invalid(reason=", this.reason, ")");
    }
}
