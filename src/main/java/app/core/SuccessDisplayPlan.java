/*
 * Immutable value describing how a successful or aborted result is shown: hints, two display
 * grids, three totals, the input text and whether the editor stays open. The constructor applies
 * defaults chosen by bits in defaultFlags. equals, hashCode and toString each cover all ten
 * fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class SuccessDisplayPlan {
    public final boolean ok;
    public final String abortHint;
    public final DisplayGrid data;
    public final DisplayGrid summaryGrid;
    public final String totalCash;
    public final String manualTotal;
    public final String checkValue;
    public final String inputDisplayText;
    public final boolean keepEditor;
    public final String successHint;

    public SuccessDisplayPlan(boolean ok, String abortHint, DisplayGrid data, DisplayGrid summaryGrid, String totalCash, String manualTotal, String checkValue, String inputDisplayText, boolean keepEditor, String successHint, int defaultFlags) {
        // Each set bit replaces the passed argument with its default, from bit 2 for abortHint up
        // to bit 512 for successHint. Bit 1 is never tested, and ok has no default. For example,
        // defaultFlags 6 makes abortHint empty and data null and keeps every other argument.
        if ((defaultFlags & 2) != 0) {
            abortHint = "";
        }

        if ((defaultFlags & 4) != 0) {
            data = null;
        }

        if ((defaultFlags & 8) != 0) {
            summaryGrid = null;
        }

        if ((defaultFlags & 16) != 0) {
            totalCash = "";
        }

        if ((defaultFlags & 32) != 0) {
            manualTotal = "";
        }

        if ((defaultFlags & 64) != 0) {
            checkValue = "";
        }

        if ((defaultFlags & 128) != 0) {
            inputDisplayText = "";
        }

        if ((defaultFlags & 256) != 0) {
            keepEditor = false;
        }

        if ((defaultFlags & 512) != 0) {
            // The default successHint is produced by Strings.fog rather than written as a literal.
            successHint = Strings.fog.decrypt(new byte[]{}, new byte[]{});
        }

        this.ok = ok;
        this.abortHint = abortHint;
        this.data = data;
        this.summaryGrid = summaryGrid;
        this.totalCash = totalCash;
        this.manualTotal = manualTotal;
        this.checkValue = checkValue;
        this.inputDisplayText = inputDisplayText;
        this.keepEditor = keepEditor;
        this.successHint = successHint;
    }

    @Override
    public final boolean equals(Object other) {
        // The same instance is equal at once, and a non-SuccessDisplayPlan is never equal.
        // Otherwise every field must match, with Intrinsics.areEqual treating two nulls as equal.
        if (this != other) {
            if (other instanceof SuccessDisplayPlan) {
                SuccessDisplayPlan other1 = (SuccessDisplayPlan) other;
                if (this.ok != other1.ok
                        || !Intrinsics.areEqual(this.abortHint, other1.abortHint)
                        || !Intrinsics.areEqual(this.data, other1.data)
                        || !Intrinsics.areEqual(this.summaryGrid, other1.summaryGrid)
                        || !Intrinsics.areEqual(this.totalCash, other1.totalCash)
                        || !Intrinsics.areEqual(this.manualTotal, other1.manualTotal)
                        || !Intrinsics.areEqual(this.checkValue, other1.checkValue)
                        || !Intrinsics.areEqual(
                        this.inputDisplayText,
                        other1.inputDisplayText
                )
                        || this.keepEditor != other1.keepEditor
                        || !Intrinsics.areEqual(
                        this.successHint,
                        other1.successHint
                )) {
                    return false;
                }
            } else {
                return false;
            }
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Fields are folded in declaration order, with 31 passed to the AppUtils helpers at each
        // step. Null grids contribute 0, and successHint's hash is added last.
        int hash = AppUtils.combineStringHash(Boolean.hashCode(this.ok) * 31, 31, this.abortHint);
        int withData = (hash + (this.data == null ? 0 : this.data.hashCode())) * 31;
        int combined = AppUtils.combineBoolHash(AppUtils.combineStringHash(AppUtils.combineStringHash(AppUtils.combineStringHash(AppUtils.combineStringHash((withData + (this.summaryGrid != null ? this.summaryGrid.hashCode() : 0)) * 31, 31, this.totalCash), 31, this.manualTotal), 31, this.checkValue), 31, this.inputDisplayText), 31, this.keepEditor);
        return this.successHint.hashCode() + combined;
    }

    @Override
    public final String toString() {
        // Output takes the form SuccessDisplayPlan(ok=..., abortHint=..., ..., successHint=...),
        // with fields in declaration order.
        StringBuilder builder = AppUtils.buildBoolSequence("SuccessDisplayPlan(ok=", ", abortHint=", this.abortHint, ", data=", this.ok);
        builder.append(this.data);
        builder.append(", summaryGrid=");
        builder.append(this.summaryGrid);
        builder.append(", totalCash=");

        AppUtils.appendFour(builder, this.totalCash, ", manualTotal=", this.manualTotal, ", checkValue=");

        AppUtils.appendFour(builder, this.checkValue, ", inputDisplayText=", this.inputDisplayText, ", keepEditor=");

        return builder.append(this.keepEditor).append(", successHint=").append(this.successHint).append(")").toString();
    }

}
