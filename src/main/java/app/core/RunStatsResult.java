/*
 * Immutable result of a stats run, holding a success flag, two optional result objects and ten
 * display strings such as total, profit and an error line. The constructor takes a bitmask whose
 * bits mark omitted arguments and fills those with defaults. equals, hashCode and toString all
 * cover the twelve fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class RunStatsResult {
    public final boolean ok;
    public final ResultObject resultObj;
    public final String drawLabel;
    public final ResultObject summaryGrid;
    public final String total;
    public final String win;
    public final String rebate;
    public final String profit;
    public final String profitStatus;
    public final String profitSuffix;
    public final String errorLine;
    public final String orderLabel;

    /**
     * Only bits 2, 8, 16, 32, 64, 128, 256, 512 and 1024 select defaults; ok, drawLabel and
     * orderLabel are always taken as given.
     */
    public RunStatsResult(boolean ok, ResultObject resultObj, String drawLabel, ResultObject summaryGrid, String total, String win, String rebate, String profit, String profitStatus, String profitSuffix, String errorLine, String orderLabel, int i) {
        // Example: i = 24 sets bits 8 and 16, so summaryGrid becomes null and total becomes an
        // empty string, while the other arguments keep their passed values.
        summaryGrid = (i & 8) != 0 ? null : summaryGrid;
        total = (i & 16) != 0 ? "" : total;
        win = (i & 32) != 0 ? "" : win;
        rebate = (i & 64) != 0 ? "" : rebate;
        profit = (i & 128) != 0 ? "" : profit;
        // The profitStatus default comes from StringDecryptor.cipher rather than from a literal.
        profitStatus = (i & 256) != 0 ? StringDecryptor.cipher.decrypt(new byte[]{}, new byte[]{}) : profitStatus;
        profitSuffix = (i & 512) != 0 ? "" : profitSuffix;
        errorLine = (i & 1024) != 0 ? "" : errorLine;
        StringDecryptor.decode(new byte[]{}, new byte[]{});
        // Each getClass call throws NullPointerException on a null string; these run after the
        // defaults are applied, so a null argument is accepted when its default bit is set.
        drawLabel.getClass();
        StringDecryptor.decode(new byte[]{}, new byte[]{});
        total.getClass();
        StringDecryptor.decode(new byte[]{}, new byte[]{});
        win.getClass();
        StringDecryptor.decode(new byte[]{}, new byte[]{});
        rebate.getClass();
        StringDecryptor.decode(new byte[]{}, new byte[]{});
        profit.getClass();
        StringDecryptor.decode(new byte[]{}, new byte[]{});
        profitStatus.getClass();
        StringDecryptor.decode(new byte[]{}, new byte[]{});
        profitSuffix.getClass();
        StringDecryptor.decode(new byte[]{}, new byte[]{});
        errorLine.getClass();
        StringDecryptor.decode(new byte[]{}, new byte[]{});
        orderLabel.getClass();
        // The resultObj default is applied last, but still before any field is written.
        resultObj = (i & 2) != 0 ? null : resultObj;
        this.ok = ok;
        this.resultObj = resultObj;
        this.drawLabel = drawLabel;
        this.summaryGrid = summaryGrid;
        this.total = total;
        this.win = win;
        this.rebate = rebate;
        this.profit = profit;
        this.profitStatus = profitStatus;
        this.profitSuffix = profitSuffix;
        this.errorLine = errorLine;
        this.orderLabel = orderLabel;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RunStatsResult)) {
            return false;
        }
        RunStatsResult that = (RunStatsResult) other;
        // Intrinsics.areEqual compares null-safely, so the nullable resultObj and summaryGrid
        // fields count as equal when both are null.
        return this.ok == that.ok && Intrinsics.areEqual(this.resultObj, that.resultObj) && Intrinsics.areEqual(this.drawLabel, that.drawLabel) && Intrinsics.areEqual(this.summaryGrid, that.summaryGrid) && Intrinsics.areEqual(this.total, that.total) && Intrinsics.areEqual(this.win, that.win) && Intrinsics.areEqual(this.rebate, that.rebate) && Intrinsics.areEqual(this.profit, that.profit) && Intrinsics.areEqual(this.profitStatus, that.profitStatus) && Intrinsics.areEqual(this.profitSuffix, that.profitSuffix) && Intrinsics.areEqual(this.errorLine, that.errorLine) && Intrinsics.areEqual(this.orderLabel, that.orderLabel);
    }

    @Override
    public final int hashCode() {
        // Chains the fields in declaration order with multiplier 31, counting a null result object
        // as 0.
        int result = Boolean.hashCode(this.ok) * 31;
        ResultObject resultObj = this.resultObj;
        int hash = DataClassSupport.combineHash((result + (resultObj == null ? 0 : resultObj.hashCode())) * 31, 31, this.drawLabel);
        ResultObject summaryGrid = this.summaryGrid;
        int hash1 = DataClassSupport.combineHash(DataClassSupport.combineHash(DataClassSupport.combineHash(DataClassSupport.combineHash(DataClassSupport.combineHash(DataClassSupport.combineHash(DataClassSupport.combineHash((hash
                + (summaryGrid != null ? summaryGrid.hashCode() : 0)) * 31, 31, this.total), 31, this.win), 31, this.rebate), 31, this.profit), 31,
                this.profitStatus), 31, this.profitSuffix), 31, this.errorLine);
        // orderLabel is added last without a further multiply; its direct hashCode call relies on
        // the constructor's null check.
        return this.orderLabel.hashCode() + hash1;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("RunStatsResult(ok=");
        builder.append(this.ok);
        builder.append(", resultObj=");
        builder.append(this.resultObj);
        builder.append(", drawLabel=");
        builder.append(this.drawLabel);
        builder.append(", summaryGrid=");
        builder.append(this.summaryGrid);
        builder.append(", total=");
        DataClassSupport.appendValues(builder, this.total, ", win=", this.win, ", rebate=");
        DataClassSupport.appendValues(builder, this.rebate, ", profit=", this.profit, ", profitStatus=");
        DataClassSupport.appendValues(builder, this.profitStatus, ", profitSuffix=", this.profitSuffix, ", errorLine=");
        return builder.append(this.errorLine).append(", orderLabel=").append(this.orderLabel).append(")").toString();
    }
}
