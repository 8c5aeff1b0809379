/*
 * Value object holding one customer's projection row for a record date: counts and cash as ints, a
 * draw flag, and every text, JSON and version column as a String marked non-null. Fields are final
 * and set in a single constructor call, so instances compare and hash by content. equals, hashCode
 * and toString each cover all 26 fields in declaration order.
 */
package app.core;

import androidx.annotation.NonNull;

/**
 * Immutable projection of one customer's records for a record date.
 */
public class NameProjection {
  /**
   * DbOperation uses the same date and name pair as the WHERE key when it updates projection
   * tables.
   */
  @NonNull public final String recordDate;
  @NonNull public final String customerName;
  public final int recordCount;
  public final int totalCash;
  @NonNull public final String displayText;

  @NonNull public final String summaryTotal;
  @NonNull public final String summaryWin;
  @NonNull public final String summaryRebate;
  @NonNull public final String summaryProfit;
  @NonNull public final String summaryProfitStatus;
  @NonNull public final String summaryProfitSuffix;
  public final boolean hasDraw;
  @NonNull public final String detailDisplayText;
  /**
   * The JSON fields hold serialized text, not parsed structures; DbOperation's settling reset
   * writes "[]" to the columns of the same names.
   */
  @NonNull public final String detailStreamJson;
  @NonNull public final String detailNumberRowsJson;
  @NonNull public final String detailTextRowsJson;
  @NonNull public final String summaryGridJson;
  @NonNull public final String winLossTag;
  @NonNull public final String inputLastAt;
  /**
   * DbOperation's reset writes "SETTLING" to the projection_status column.
   */
  @NonNull public final String projectionStatus;
  /**
   * Version fields are compared as plain strings; no ordering between versions is applied in this
   * class.
   */
  @NonNull public final String drawVersion;
  @NonNull public final String rebateVersion;
  @NonNull public final String formatterVersion;
  @NonNull public final String oddsVersion;
  @NonNull public final String projectionVersion;
  @NonNull public final String settledAt;

  /**
   * Stores each argument as given. The NonNull annotations are checked only by tooling, so a null
   * argument is not rejected here, and equals or hashCode would later throw NullPointerException
   * on it.
   */
  public NameProjection(
      @NonNull String recordDate,
      @NonNull String customerName,
      int recordCount,
      int totalCash,
      @NonNull String displayText,
      @NonNull String summaryTotal,
      @NonNull String summaryWin,
      @NonNull String summaryRebate,
      @NonNull String summaryProfit,
      @NonNull String summaryProfitStatus,
      @NonNull String summaryProfitSuffix,
      boolean hasDraw,
      @NonNull String detailDisplayText,
      @NonNull String detailStreamJson,
      @NonNull String detailNumberRowsJson,
      @NonNull String detailTextRowsJson,
      @NonNull String summaryGridJson,
      @NonNull String winLossTag,
      @NonNull String inputLastAt,
      @NonNull String projectionStatus,
      @NonNull String drawVersion,
      @NonNull String rebateVersion,
      @NonNull String formatterVersion,
      @NonNull String oddsVersion,
      @NonNull String projectionVersion,
      @NonNull String settledAt) {
    this.recordDate = recordDate;
    this.customerName = customerName;
    this.recordCount = recordCount;
    this.totalCash = totalCash;
    this.displayText = displayText;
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
    this.winLossTag = winLossTag;
    this.inputLastAt = inputLastAt;
    this.projectionStatus = projectionStatus;
    this.drawVersion = drawVersion;
    this.rebateVersion = rebateVersion;
    this.formatterVersion = formatterVersion;
    this.oddsVersion = oddsVersion;
    this.projectionVersion = projectionVersion;
    this.settledAt = settledAt;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Because the class is not final, the instanceof test lets a subclass instance compare equal
    // when all fields match.
    if (!(o instanceof NameProjection)) return false;
    NameProjection that = (NameProjection) o;
    // Primitive fields are compared first, so cheap mismatches short-circuit before the string
    // comparisons.
    return recordCount == that.recordCount
        && totalCash == that.totalCash
        && hasDraw == that.hasDraw
        && recordDate.equals(that.recordDate)
        && customerName.equals(that.customerName)
        && displayText.equals(that.displayText)
        && summaryTotal.equals(that.summaryTotal)
        && summaryWin.equals(that.summaryWin)
        && summaryRebate.equals(that.summaryRebate)
        && summaryProfit.equals(that.summaryProfit)
        && summaryProfitStatus.equals(that.summaryProfitStatus)
        && summaryProfitSuffix.equals(that.summaryProfitSuffix)
        && detailDisplayText.equals(that.detailDisplayText)
        && detailStreamJson.equals(that.detailStreamJson)
        && detailNumberRowsJson.equals(that.detailNumberRowsJson)
        && detailTextRowsJson.equals(that.detailTextRowsJson)
        && summaryGridJson.equals(that.summaryGridJson)
        && winLossTag.equals(that.winLossTag)
        && inputLastAt.equals(that.inputLastAt)
        && projectionStatus.equals(that.projectionStatus)
        && drawVersion.equals(that.drawVersion)
        && rebateVersion.equals(that.rebateVersion)
        && formatterVersion.equals(that.formatterVersion)
        && oddsVersion.equals(that.oddsVersion)
        && projectionVersion.equals(that.projectionVersion)
        && settledAt.equals(that.settledAt);
  }

  @Override
  public int hashCode() {
    // 31-multiplier hash over all fields, consistent with equals; int overflow wraps silently.
    // Example: recordDate hash 1 and customerName hash 2 give 31*1+2 = 33, then recordCount 3
    // gives 31*33+3 = 1026.
    int h = recordDate.hashCode();
    h = 31 * h + customerName.hashCode();
    h = 31 * h + recordCount;
    h = 31 * h + totalCash;
    h = 31 * h + displayText.hashCode();
    h = 31 * h + summaryTotal.hashCode();
    h = 31 * h + summaryWin.hashCode();
    h = 31 * h + summaryRebate.hashCode();
    h = 31 * h + summaryProfit.hashCode();
    h = 31 * h + summaryProfitStatus.hashCode();
    h = 31 * h + summaryProfitSuffix.hashCode();
    // Boolean.hashCode contributes 1231 for true and 1237 for false.
    h = 31 * h + Boolean.hashCode(hasDraw);
    h = 31 * h + detailDisplayText.hashCode();
    h = 31 * h + detailStreamJson.hashCode();
    h = 31 * h + detailNumberRowsJson.hashCode();
    h = 31 * h + detailTextRowsJson.hashCode();
    h = 31 * h + summaryGridJson.hashCode();
    h = 31 * h + winLossTag.hashCode();
    h = 31 * h + inputLastAt.hashCode();
    h = 31 * h + projectionStatus.hashCode();
    h = 31 * h + drawVersion.hashCode();
    h = 31 * h + rebateVersion.hashCode();
    h = 31 * h + formatterVersion.hashCode();
    h = 31 * h + oddsVersion.hashCode();
    h = 31 * h + projectionVersion.hashCode();
    h = 31 * h + settledAt.hashCode();
    return h;
  }

  @Override
  @NonNull
  public String toString() {
    // Emits every field unescaped, so JSON and display text appear verbatim and the result can be
    // long.
    return "NameProjection("
        + "recordDate=" + recordDate
        + ", customerName=" + customerName
        + ", recordCount=" + recordCount
        + ", totalCash=" + totalCash
        + ", displayText=" + displayText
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
        + ", winLossTag=" + winLossTag
        + ", inputLastAt=" + inputLastAt
        + ", projectionStatus=" + projectionStatus
        + ", drawVersion=" + drawVersion
        + ", rebateVersion=" + rebateVersion
        + ", formatterVersion=" + formatterVersion
        + ", oddsVersion=" + oddsVersion
        + ", projectionVersion=" + projectionVersion
        + ", settledAt=" + settledAt
        + ")";
  }
}
