/*
 * Immutable value holding the seven text results of one score calculation, with equals, hashCode
 * and toString over all seven fields. Only summaryRebate and summaryProfit must be non-null. The
 * other five may be null, and each method handles them null-safely.
 */
package app.core;

import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;

public final class SummaryOutput
{
    public final String summaryTotal;
    public final String summaryWin;
    public final String summaryRebate;
    public final String summaryProfit;
    public final String summaryProfitStatus;
    public final String summaryProfitSuffix;
    public final String winLossTag;

    public SummaryOutput(String summaryTotal, String summaryWin, String summaryRebate, String summaryProfit, String summaryProfitStatus, String summaryProfitSuffix, String winLossTag)
    {
        // Fails with NullPointerException at construction, which lets hashCode call hashCode() on
        // these two fields directly.
        Objects.requireNonNull(summaryRebate);
        Objects.requireNonNull(summaryProfit);
        this.summaryTotal = summaryTotal;
        this.summaryWin = summaryWin;
        this.summaryRebate = summaryRebate;
        this.summaryProfit = summaryProfit;
        this.summaryProfitStatus = summaryProfitStatus;
        this.summaryProfitSuffix = summaryProfitSuffix;
        this.winLossTag = winLossTag;
    }

    @Override
    public boolean equals(Object other)
    {
        if (this != other) {
            if (other instanceof SummaryOutput) {
                SummaryOutput oth = (SummaryOutput) other;
                // Intrinsics.areEqual is null-safe, so two null fields compare equal.
                return Intrinsics.areEqual(summaryTotal, oth.summaryTotal)
                        && Intrinsics.areEqual(summaryWin, oth.summaryWin)
                        && Intrinsics.areEqual(summaryRebate, oth.summaryRebate)
                        && Intrinsics.areEqual(summaryProfit, oth.summaryProfit)
                        && Intrinsics.areEqual(summaryProfitStatus, oth.summaryProfitStatus)
                        && Intrinsics.areEqual(summaryProfitSuffix, oth.summaryProfitSuffix)
                        && Intrinsics.areEqual(winLossTag, oth.winLossTag);
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode()
    {
        // Combines fields in declaration order with the usual multiplier 31. Objects.hashCode
        // gives 0 for a null field, which matches equals treating two nulls as equal.
        int result = Objects.hashCode(summaryTotal);
        result = 31 * result + Objects.hashCode(summaryWin);
        result = 31 * result + summaryRebate.hashCode();
        result = 31 * result + summaryProfit.hashCode();
        result = 31 * result + Objects.hashCode(summaryProfitStatus);
        result = 31 * result + Objects.hashCode(summaryProfitSuffix);
        result = 31 * result + Objects.hashCode(winLossTag);
        return result;
    }

    @Override
    public String toString()
    {
        // The label reads "Output(", not the class name, and null fields print as "null".
        StringBuilder sb = new StringBuilder();
        sb.append("Output(summaryTotal=");
        sb.append(summaryTotal);
        sb.append(", summaryWin=");
        sb.append(summaryWin);
        sb.append(", summaryRebate=");
        sb.append(summaryRebate);
        sb.append(", summaryProfit=");
        sb.append(summaryProfit);
        sb.append(", summaryProfitStatus=");
        sb.append(summaryProfitStatus);
        sb.append(", summaryProfitSuffix=");
        sb.append(summaryProfitSuffix);
        sb.append(", winLossTag=");
        sb.append(winLossTag);
        sb.append(")");
        return sb.toString();
    }
}
