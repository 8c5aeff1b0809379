/*
 * Immutable result holding a success flag, a required message and a rebate percentage, with value
 * equality over all three.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class SaveRebateResult {
    public final boolean ok;
    public final String message;
    public final double rebatePercent;

    public SaveRebateResult(boolean ok, String message, double rebatePercent) {
        StringCipher.decode(new byte[]{}, new byte[]{});
        // getClass on a null message throws NullPointerException, so construction requires a
        // non-null message.
        message.getClass();
        this.ok = ok;
        this.message = message;
        this.rebatePercent = rebatePercent;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SaveRebateResult)) {
            return false;
        }
        SaveRebateResult saveRebateResult = (SaveRebateResult) obj;
        if (this.ok != saveRebateResult.ok) {
            return false;
        }
        if (!Intrinsics.areEqual(this.message, saveRebateResult.message)) {
            return false;
        }
        // Double.compare makes NaN equal to NaN and tells 0.0 apart from -0.0, which matches the
        // Double.hashCode used below.
        return Double.compare(this.rebatePercent, saveRebateResult.rebatePercent) == 0;
    }

    @Override
    public final int hashCode() {
        int hash = AppUtils.combineStringHash(Boolean.hashCode(this.ok) * 31, 31, this.message);
        return Double.hashCode(this.rebatePercent) + hash;
    }

    @Override
    public final String toString() {
        return "SaveRebateResult(ok=" + this.ok + ", message=" + this.message + ", rebatePercent=" + this.rebatePercent + ")";
    }
}
