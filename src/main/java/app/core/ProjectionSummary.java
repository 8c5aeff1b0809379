/*
 * Immutable record of one customer's projection summary for a record date, with the totals kept as
 * display text and the draw, status and timestamp fields beside them. equals and hashCode cover
 * the sixteen constructor values in the same order. count is a copy of recordCount and adds
 * nothing to either. toString prints the fields under the label NameProjectionSummary.
 */
package app.core;

public class ProjectionSummary {

    public final String recordDate;

    public final String customerName;

    public final int recordCount;

    public final int totalCash;

    /**
     * The summary amounts and the profit status are kept as text exactly as supplied, not parsed
     * as numbers.
     */
    public final String summaryTotal;

    public final String summaryWin;

    public final String summaryRebate;

    public final String summaryProfit;

    public final String summaryProfitStatus;

    public final String summaryProfitSuffix;

    public final String shortDisplayText;

    public final boolean hasDraw;

    public final String winLossTag;

    public final String projectionStatus;

    public final String updatedAt;

    public final String settledAt;

    // recordCount under the name other callers read it by.
    public final int count;

    /**
     * Every String argument should be non-null: hashCode, and equals called on such an object,
     * dereference these fields and throw NullPointerException when one is null.
     */
    public ProjectionSummary(String recordDate, String customerName, int recordCount,
                             int totalCash, String summaryTotal, String summaryWin,
                             String summaryRebate, String summaryProfit,
                             String summaryProfitStatus, String summaryProfitSuffix,
                             String shortDisplayText, boolean hasDraw, String winLossTag,
                             String projectionStatus, String updatedAt, String settledAt) {
        this.recordDate = recordDate;
        this.customerName = customerName;
        this.recordCount = recordCount;
        this.totalCash = totalCash;
        this.summaryTotal = summaryTotal;
        this.summaryWin = summaryWin;
        this.summaryRebate = summaryRebate;
        this.summaryProfit = summaryProfit;
        this.summaryProfitStatus = summaryProfitStatus;
        this.summaryProfitSuffix = summaryProfitSuffix;
        this.shortDisplayText = shortDisplayText;
        this.hasDraw = hasDraw;
        this.winLossTag = winLossTag;
        this.projectionStatus = projectionStatus;
        this.updatedAt = updatedAt;
        this.settledAt = settledAt;
        // count always mirrors recordCount, since it is set only here and from the same argument.
        this.count = recordCount;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ProjectionSummary)) return false;
        ProjectionSummary that = (ProjectionSummary) o;
        // Strings compare by content and the int and boolean fields by value; the instanceof check
        // lets a subclass instance compare equal.
        return recordDate.equals(that.recordDate) && customerName.equals(that.customerName) && recordCount == that.recordCount && totalCash == that.totalCash && summaryTotal.equals(that.summaryTotal) && summaryWin.equals(that.summaryWin) && summaryRebate.equals(that.summaryRebate) && summaryProfit.equals(that.summaryProfit) && summaryProfitStatus.equals(that.summaryProfitStatus) && summaryProfitSuffix.equals(that.summaryProfitSuffix) && shortDisplayText.equals(that.shortDisplayText) && hasDraw == that.hasDraw && winLossTag.equals(that.winLossTag) && projectionStatus.equals(that.projectionStatus) && updatedAt.equals(that.updatedAt) && settledAt.equals(that.settledAt);
    }

    @Override
    public int hashCode() {
        // Each step is result = 31 * result + fieldHash, starting from recordDate, so objects that
        // are equal under equals get the same hash.
        int result = recordDate.hashCode();
        result = 31 * result + customerName.hashCode();
        result = 31 * result + recordCount;
        result = 31 * result + totalCash;
        result = 31 * result + summaryTotal.hashCode();
        result = 31 * result + summaryWin.hashCode();
        result = 31 * result + summaryRebate.hashCode();
        result = 31 * result + summaryProfit.hashCode();
        result = 31 * result + summaryProfitStatus.hashCode();
        result = 31 * result + summaryProfitSuffix.hashCode();
        result = 31 * result + shortDisplayText.hashCode();
        result = 31 * result + Boolean.hashCode(hasDraw);
        result = 31 * result + winLossTag.hashCode();
        result = 31 * result + projectionStatus.hashCode();
        result = 31 * result + updatedAt.hashCode();
        result = 31 * result + settledAt.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "NameProjectionSummary(recordDate=" + recordDate + ", customerName=" + customerName + ", recordCount=" + recordCount + ", totalCash=" + totalCash + ", summaryTotal=" + summaryTotal + ", summaryWin=" + summaryWin + ", summaryRebate=" + summaryRebate + ", summaryProfit=" + summaryProfit + ", summaryProfitStatus=" + summaryProfitStatus + ", summaryProfitSuffix=" + summaryProfitSuffix + ", shortDisplayText=" + shortDisplayText + ", hasDraw=" + hasDraw + ", winLossTag=" + winLossTag + ", projectionStatus=" + projectionStatus + ", updatedAt=" + updatedAt + ", settledAt=" + settledAt + ")";
    }

}
