/*
 * Carries one per-date, per-region projection row: the summary totals, a draw flag, stored detail
 * and grid JSON text, the projection status, four version strings and the settlement time. The
 * constructor copies its twenty-one arguments one to one and then fills six alias fields from
 * summary values. equals, hashCode and toString run over the twenty-one constructor fields only,
 * so the aliases never change a comparison. The summary strings correspond to the total, win,
 * rebate, profit, profitStatus and profitSuffix parameters of QueryController.bindSummary, where a
 * status of win or lose picks the profit color.
 */
package app.core;

import java.util.Objects;

// One row of proj_stats_by_region, the per-date per-region projection (data class).
public final class RegionStats {
    public final String recordDate;
    public final String regionCode;
    public final String summaryText;
    /**
     * Total, win, rebate and profit are kept as display text, not numbers, so no arithmetic is
     * done on them here.
     */
    public final String summaryTotal;
    public final String summaryWin;
    public final String summaryRebate;
    public final String summaryProfit;
    /**
     * Status word for the profit line; in bindSummary only win and lose change its color.
     */
    public final String summaryProfitStatus;
    public final String summaryProfitSuffix;
    public final boolean hasDraw;
    public final String detailDisplayText;
    /**
     * The four JSON columns are held as raw strings and never parsed here; equals compares them as
     * text, so the same content with different spacing or key order makes two rows unequal.
     */
    public final String detailStreamJson;
    public final String detailNumberRowsJson;
    public final String detailTextRowsJson;
    public final String summaryGridJson;
    /**
     * Status text such as SETTLING, which RegionBatchWriter sets; no value is checked here.
     */
    public final String projectionStatus;
    /**
     * The draw, formatter, odds and projection versions all take part in equals, so a row with any
     * changed version compares unequal even when its content is the same.
     */
    public final String drawVersion;
    public final String formatterVersion;
    public final String oddsVersion;
    public final String projectionVersion;
    public final String settledAt;
    // The same values under the names other callers read them by.
    public final String issueText;
    public final String playType;
    public final boolean betText;
    public final String status;
    public final String resultText;
    public final String rebatePercent;

    public RegionStats(String recordDate, String regionCode, String summaryText, String summaryTotal, String summaryWin, String summaryRebate, String summaryProfit, String summaryProfitStatus, String summaryProfitSuffix, boolean hasDraw, String detailDisplayText, String detailStreamJson, String detailNumberRowsJson, String detailTextRowsJson, String summaryGridJson, String projectionStatus, String drawVersion, String formatterVersion, String oddsVersion, String projectionVersion, String settledAt) {
        this.recordDate = recordDate;
        this.regionCode = regionCode;
        this.summaryText = summaryText;
        this.summaryTotal = summaryTotal;
        this.summaryWin = summaryWin;
        this.summaryRebate = summaryRebate;
        this.summaryProfit = summaryProfit;
        this.summaryProfitStatus = summaryProfitStatus;
        this.summaryProfitSuffix = summaryProfitSuffix;
        this.hasDraw = hasDraw;
        this.detailDisplayText = detailDisplayText;
        this.detailStreamJson = detailStreamJson;
        this.detailNumberRowsJson = detailNumberRowsJson;
        this.detailTextRowsJson = detailTextRowsJson;
        this.summaryGridJson = summaryGridJson;
        this.projectionStatus = projectionStatus;
        this.drawVersion = drawVersion;
        this.formatterVersion = formatterVersion;
        this.oddsVersion = oddsVersion;
        this.projectionVersion = projectionVersion;
        this.settledAt = settledAt;
        // These copies are taken once at construction; because every field is final, they always
        // stay equal to their sources.
        this.issueText = summaryTotal;
        this.playType = summaryWin;
        this.betText = hasDraw;
        this.status = summaryProfit;
        this.resultText = summaryProfitStatus;
        this.rebatePercent = summaryProfitSuffix;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RegionStats)) {
            return false;
        }
        RegionStats that = (RegionStats) other;
        // Compares field by field, treating two nulls as equal; hasDraw is compared directly as a
        // boolean.
        return Objects.equals(recordDate, that.recordDate)
                && Objects.equals(regionCode, that.regionCode)
                && Objects.equals(summaryText, that.summaryText)
                && Objects.equals(summaryTotal, that.summaryTotal)
                && Objects.equals(summaryWin, that.summaryWin)
                && Objects.equals(summaryRebate, that.summaryRebate)
                && Objects.equals(summaryProfit, that.summaryProfit)
                && Objects.equals(summaryProfitStatus, that.summaryProfitStatus)
                && Objects.equals(summaryProfitSuffix, that.summaryProfitSuffix)
                && hasDraw == that.hasDraw
                && Objects.equals(detailDisplayText, that.detailDisplayText)
                && Objects.equals(detailStreamJson, that.detailStreamJson)
                && Objects.equals(detailNumberRowsJson, that.detailNumberRowsJson)
                && Objects.equals(detailTextRowsJson, that.detailTextRowsJson)
                && Objects.equals(summaryGridJson, that.summaryGridJson)
                && Objects.equals(projectionStatus, that.projectionStatus)
                && Objects.equals(drawVersion, that.drawVersion)
                && Objects.equals(formatterVersion, that.formatterVersion)
                && Objects.equals(oddsVersion, that.oddsVersion)
                && Objects.equals(projectionVersion, that.projectionVersion)
                && Objects.equals(settledAt, that.settledAt);
    }

    @Override
    public final int hashCode() {
        // Follows the field order of equals in the 31-multiplier chain so equal rows hash alike;
        // Boolean.hashCode gives 1231 for true and 1237 for false.
        int h = Objects.hashCode(recordDate);
        h = h * 31 + Objects.hashCode(regionCode);
        h = h * 31 + Objects.hashCode(summaryText);
        h = h * 31 + Objects.hashCode(summaryTotal);
        h = h * 31 + Objects.hashCode(summaryWin);
        h = h * 31 + Objects.hashCode(summaryRebate);
        h = h * 31 + Objects.hashCode(summaryProfit);
        h = h * 31 + Objects.hashCode(summaryProfitStatus);
        h = h * 31 + Objects.hashCode(summaryProfitSuffix);
        h = h * 31 + Boolean.hashCode(hasDraw);
        h = h * 31 + Objects.hashCode(detailDisplayText);
        h = h * 31 + Objects.hashCode(detailStreamJson);
        h = h * 31 + Objects.hashCode(detailNumberRowsJson);
        h = h * 31 + Objects.hashCode(detailTextRowsJson);
        h = h * 31 + Objects.hashCode(summaryGridJson);
        h = h * 31 + Objects.hashCode(projectionStatus);
        h = h * 31 + Objects.hashCode(drawVersion);
        h = h * 31 + Objects.hashCode(formatterVersion);
        h = h * 31 + Objects.hashCode(oddsVersion);
        h = h * 31 + Objects.hashCode(projectionVersion);
        h = h * 31 + Objects.hashCode(settledAt);
        return h;
    }

    @Override
    public String toString() {
        // Lists only the constructor fields, so the aliases never show in logs.
        return "RegionStats(" + "recordDate=" + recordDate
                + ", regionCode=" + regionCode
                + ", summaryText=" + summaryText
                + ", summaryTotal=" + summaryTotal
                + ", summaryWin=" + summaryWin
                + ", summaryRebate=" + summaryRebate
                + ", summaryProfit=" + summaryProfit
                + ", summaryProfitStatus=" + summaryProfitStatus
                + ", summaryProfitSuffix=" + summaryProfitSuffix
                + ", hasDraw=" + hasDraw
                + ", detailDisplayText=" + detailDisplayText
                + ", detailStreamJson=" + detailStreamJson
                + ", detailNumberRowsJson=" + detailNumberRowsJson
                + ", detailTextRowsJson=" + detailTextRowsJson
                + ", summaryGridJson=" + summaryGridJson
                + ", projectionStatus=" + projectionStatus
                + ", drawVersion=" + drawVersion
                + ", formatterVersion=" + formatterVersion
                + ", oddsVersion=" + oddsVersion
                + ", projectionVersion=" + projectionVersion
                + ", settledAt=" + settledAt + ")";
    }
}
