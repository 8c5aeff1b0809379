/*
 * Holds in final fields the figures of one stats result: draw label, total, win, rebate, profit
 * with its status and suffix, an optional summary grid and the detail text. The constructor stores
 * its nine arguments. equals, hashCode and toString each cover all nine fields in declaration
 * order.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class StatsSuccessPlan {
    public final String drawLabel;
    public final String total;
    public final String win;
    public final String rebate;
    public final String profit;
    public final String profitStatus;
    public final String profitSuffix;
    public final JsonObject summaryGrid;
    public final String detailDisplayText;

    public StatsSuccessPlan(String drawLabel, String total, String win, String rebate, String profit, String profitStatus, String profitSuffix, JsonObject summaryGrid, String detailDisplayText) {
        StringDecoder.decode(new byte[]{},
                new byte[]{});
        // drawLabel is the only argument checked for null; a null one throws a
        // NullPointerException here.
        drawLabel.getClass();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{},
                new byte[]{});
        StringDecoder.decode(new byte[]{},
                new byte[]{});
        StringDecoder.decode(new byte[]{},
                new byte[]{});
        this.drawLabel = drawLabel;
        this.total = total;
        this.win = win;
        this.rebate = rebate;
        this.profit = profit;
        // summaryGrid may be null; hashCode and equals both handle that case.
        this.summaryGrid = summaryGrid;
        this.detailDisplayText = detailDisplayText;
        this.profitSuffix = profitSuffix;
        this.profitStatus = profitStatus;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StatsSuccessPlan)) {
            return false;
        }
        StatsSuccessPlan other = (StatsSuccessPlan) obj;
        // Intrinsics.areEqual treats two nulls as equal and calls equals otherwise, so fields are
        // compared by value.
        if (!Intrinsics.areEqual(this.drawLabel, other.drawLabel)) return false;
        if (!Intrinsics.areEqual(this.total, other.total)) return false;
        if (!Intrinsics.areEqual(this.win, other.win)) return false;
        if (!Intrinsics.areEqual(this.rebate, other.rebate)) return false;
        if (!Intrinsics.areEqual(this.profit, other.profit)) return false;
        if (!Intrinsics.areEqual(this.profitStatus, other.profitStatus)) return false;
        if (!Intrinsics.areEqual(this.profitSuffix, other.profitSuffix)) return false;
        if (!Intrinsics.areEqual(this.summaryGrid, other.summaryGrid)) return false;
        if (!Intrinsics.areEqual(this.detailDisplayText, other.detailDisplayText)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // drawLabel is dereferenced directly, which the constructor's null check makes possible.
        int result = this.drawLabel.hashCode() * 31;
        result = AppUtils.combineStringHash(result, 31, this.total);
        result = AppUtils.combineStringHash(result, 31, this.win);
        result = AppUtils.combineStringHash(result, 31, this.rebate);
        result = AppUtils.combineStringHash(result, 31, this.profit);
        result = AppUtils.combineStringHash(result, 31, this.profitStatus);
        result = AppUtils.combineStringHash(result, 31, this.profitSuffix);
        JsonObject summaryGrid = this.summaryGrid;
        // A null grid contributes 0, and the sum is still multiplied by 31 before the final field
        // is added.
        result = (result + (summaryGrid == null ? 0 : summaryGrid.hashCode())) * 31;
        // detailDisplayText is added without a further multiply. It is dereferenced directly, so
        // hashing needs it non-null, though the constructor does not check it.
        return this.detailDisplayText.hashCode() + result;
    }

    @Override
    public final String toString() {
        // Labels are passed interleaved with values, so the text reads as name=value pairs in
        // declaration order and ends with ")".
        StringBuilder sb = AppUtils.appendFive("StatsSuccessPlan(drawLabel=",
                this.drawLabel,
                ", total=",
                this.total,
                ", win=");
        AppUtils.appendFour(sb, this.win, ", rebate=", this.rebate, ", profit=");
        AppUtils.appendFour(sb,
                this.profit,
                ", profitStatus=",
                this.profitStatus,
                ", profitSuffix=");
        sb.append(this.profitSuffix);
        sb.append(", summaryGrid=");
        sb.append(this.summaryGrid);
        sb.append(", detailDisplayText=");
        return AppUtils.appendAndGet(sb, this.detailDisplayText, ")");
    }
}
