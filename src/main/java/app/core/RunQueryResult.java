/*
 * Immutable outcome of running a query: a flag, a message, a result object, a failure hint and
 * whether the UI clears on failure. Each value is stored twice, under two sets of names, and
 * equality, hashing and text use only the first set.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class RunQueryResult {
    public final boolean guardOk;
    public final String guardMessage;
    public final ResultObject resultObj;
    public final String failureHint;
    public final boolean clearUiOnFailure;
    // the names QueryUpdateTask reads the same values by
    public final boolean success;
    public final String errorMessage;
    public final ResultObject data;
    public final String message;
    public final boolean showInDetail;

    // Bits in defaults select the default value of the matching parameter
    public RunQueryResult(boolean z, String message, ResultObject resultObj, String failureHint, boolean clearUiOnFailure, int defaults) {
        // Bit 1 is never tested, so the flag always comes from z. For defaults 6, message becomes
        // empty and resultObj becomes null, while failureHint and clearUiOnFailure keep the values
        // passed in.
        if ((defaults & 2) != 0) {
            message = "";
        }
        if ((defaults & 4) != 0) {
            resultObj = null;
        }
        if ((defaults & 8) != 0) {
            failureHint = "";
        }
        ByteDecoder.decode(new byte[]{}, new byte[]{});
        ByteDecoder.decode(new byte[]{}, new byte[]{});
        // Bit 0x10 forces false, whatever clearUiOnFailure was passed.
        boolean clear = (defaults & 0x10) != 0 ? false : clearUiOnFailure;
        this.guardOk = z;
        this.guardMessage = message;
        this.resultObj = resultObj;
        this.failureHint = failureHint;
        this.clearUiOnFailure = clear;
        this.success = z;
        this.errorMessage = message;
        this.data = resultObj;
        // The names cross over here: message holds failureHint, not guardMessage, and showInDetail
        // holds clearUiOnFailure.
        this.message = failureHint;
        this.showInDetail = clear;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RunQueryResult)) return false;
        RunQueryResult that = (RunQueryResult) other;
        // Comparing the first set is enough, because the constructor gives each alias field the
        // same value.
        if (guardOk != that.guardOk) return false;
        if (!Intrinsics.areEqual(guardMessage, that.guardMessage)) return false;
        if (!Intrinsics.areEqual(resultObj, that.resultObj)) return false;
        if (!Intrinsics.areEqual(failureHint, that.failureHint)) return false;
        return clearUiOnFailure == that.clearUiOnFailure;
    }

    public int hashCode() {
        int result = AppUtils.hashWith(Boolean.hashCode(guardOk) * 31, 31, guardMessage);
        ResultObject obj = resultObj;
        result = AppUtils.hashWith((result + (obj == null ? 0 : obj.hashCode())) * 31, 31, failureHint);
        return Boolean.hashCode(clearUiOnFailure) + result;
    }

    public String toString() {
        return AppUtils.beginToString("RunQueryResult(guardOk=", ", guardMessage=", guardMessage, ", resultObj=", guardOk)
            .append(resultObj)
            .append(", failureHint=").append(failureHint)
            .append(", clearUiOnFailure=").append(clearUiOnFailure).append(")")
            .toString();
    }
}
