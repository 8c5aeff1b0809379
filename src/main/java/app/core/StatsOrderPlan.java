/*
 * Immutable plan holding a run flag, a next mode, a next label and a toast hint, compared and
 * hashed on all four. The constructor's last argument is a bit mask: each set bit replaces the
 * matching string argument with a default before the fields are stored.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class StatsOrderPlan {
    public final boolean shouldRun;
    public final String nextMode;
    public final String nextLabel;
    public final String toastHint;

    public StatsOrderPlan(boolean shouldRun, String str, String str2, String str3, int i) {
        // Bit 2 replaces nextMode, bit 4 nextLabel and bit 8 toastHint. Example: mask 6 sets
        // defaults for the first two and keeps the given hint.
        if ((i & 2) != 0) {
            str = StringDecryptor.fog.decrypt(new byte[0], new byte[0]);
        }
        if ((i & 4) != 0) {
            str2 = StringDecryptor.fog.decrypt(new byte[0], new byte[0]);
        }
        if ((i & 8) != 0) {
            str3 = "";
        }
        StringDecryptor.decode(new byte[0], new byte[0]);
        // After the defaults are applied, each string must be non-null, otherwise getClass throws
        // NullPointerException.
        str.getClass();
        StringDecryptor.decode(new byte[0], new byte[0]);
        str2.getClass();
        StringDecryptor.decode(new byte[0], new byte[0]);
        str3.getClass();
        this.shouldRun = shouldRun;
        this.nextMode = str;
        this.nextLabel = str2;
        this.toastHint = str3;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StatsOrderPlan)) {
            return false;
        }
        StatsOrderPlan statsOrderPlan = (StatsOrderPlan) obj;
        return this.shouldRun == statsOrderPlan.shouldRun && Intrinsics.areEqual(this.nextMode, statsOrderPlan.nextMode) && Intrinsics.areEqual(this.nextLabel, statsOrderPlan.nextLabel) && Intrinsics.areEqual(this.toastHint, statsOrderPlan.toastHint);
    }

    @Override
    public final int hashCode() {
        // Mixes shouldRun, nextMode and nextLabel through AppUtils.combineStringHash with factor
        // 31, then adds the hash of toastHint.
        return this.toastHint.hashCode() + AppUtils.combineStringHash(AppUtils.combineStringHash(Boolean.hashCode(this.shouldRun) * 31, 31, this.nextMode), 31, this.nextLabel);
    }

    @Override
    public final String toString() {
        boolean z = this.shouldRun;
        String str = this.nextMode;
        String str2 = this.nextLabel;
        String str3 = this.toastHint;
        StringBuilder sbBuildBoolSequence = AppUtils.buildBoolSequence("StatsOrderPlan(shouldRun=", ", nextMode=", str, ", nextLabel=", z);
        sbBuildBoolSequence.append(str2);
        sbBuildBoolSequence.append(", toastHint=");
        sbBuildBoolSequence.append(str3);
        sbBuildBoolSequence.append(")");
        return sbBuildBoolSequence.toString();
    }
}
