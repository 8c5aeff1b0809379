/*
 * Carries one parsed entry in memory until it is written. It holds the date and customer, the
 * input text in raw, processed and display forms, and the lottery mode. It also holds cash totals,
 * the creation time, the lists of region stats, segments and bet lines, and the order label,
 * source and status. The object is immutable; withMeta builds a copy that changes only createdAt,
 * orderLabel and entrySource. Equality, hashing and toString cover all the named fields but leave
 * out parts, which refers to the same list as regionStats.
 */
package app.core;

import java.util.List;
import java.util.Objects;

// A parsed entry ready to be written to the entries table and its detail tables (data class).
public class EntryDraft {
    public final String recordDate;
    public final String customerName;
    public final String rawInputText;
    public final String processedText;
    public final String displayText;
    public final String lotteryMode;
    public final boolean manuallyConfirmed;
    public final int totalCash;
    public final Integer manualTotalPeeled;
    public final Integer amountDiff;
    public final String createdAt;
    public final List regionStats;
    public final List segments;
    public final List betLines;
    public final String orderLabel;
    public final String entrySource;
    public final String entryStatus;
    // The same values under the names other callers read them by.
    public final List parts;

    /**
     * The parameters take betLines before segments, unlike the field order, so callers passing the
     * two lists by position must follow this signature. manualTotalPeeled and amountDiff are
     * nullable Integers, while totalCash is a plain int.
     */
    public EntryDraft(String recordDate, String customerName, String rawInputText, String processedText, String displayText, String lotteryMode, boolean manuallyConfirmed, int totalCash, Integer manualTotalPeeled, Integer amountDiff, String createdAt, List regionStats, List betLines, List segments, String orderLabel, String entrySource, String entryStatus) {
        this.recordDate = recordDate;
        this.customerName = customerName;
        this.rawInputText = rawInputText;
        this.processedText = processedText;
        this.displayText = displayText;
        this.lotteryMode = lotteryMode;
        this.manuallyConfirmed = manuallyConfirmed;
        this.totalCash = totalCash;
        this.manualTotalPeeled = manualTotalPeeled;
        this.amountDiff = amountDiff;
        this.createdAt = createdAt;
        this.regionStats = regionStats;
        this.segments = segments;
        this.betLines = betLines;
        this.orderLabel = orderLabel;
        this.entrySource = entrySource;
        this.entryStatus = entryStatus;
        // parts is assigned the very reference held by regionStats, so both names see one list
        // object.
        this.parts = regionStats;
    }

    // copy(createdAt = ..., orderLabel = ..., entrySource = ...)
    public static EntryDraft withMeta(EntryDraft draft, String createdAt, String orderLabel, String entrySource) {
        // Passes betLines before segments to match the constructor and keeps entryStatus, the
        // texts and totals from the source. For example, copying a draft with orderLabel "A" gives
        // a draft that differs only in the three new values. A null draft throws
        // NullPointerException.
        return new EntryDraft(draft.recordDate, draft.customerName, draft.rawInputText, draft.processedText,
                draft.displayText, draft.lotteryMode, draft.manuallyConfirmed, draft.totalCash,
                draft.manualTotalPeeled, draft.amountDiff, createdAt, draft.regionStats, draft.betLines,
                draft.segments, orderLabel, entrySource, draft.entryStatus);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EntryDraft)) {
            return false;
        }
        EntryDraft that = (EntryDraft) other;
        // manuallyConfirmed and totalCash are primitives compared with ==; every other field goes
        // through Objects.equals, which compares the lists by their own equals.
        return Objects.equals(recordDate, that.recordDate)
                && Objects.equals(customerName, that.customerName)
                && Objects.equals(rawInputText, that.rawInputText)
                && Objects.equals(processedText, that.processedText)
                && Objects.equals(displayText, that.displayText)
                && Objects.equals(lotteryMode, that.lotteryMode)
                && manuallyConfirmed == that.manuallyConfirmed
                && totalCash == that.totalCash
                && Objects.equals(manualTotalPeeled, that.manualTotalPeeled)
                && Objects.equals(amountDiff, that.amountDiff)
                && Objects.equals(createdAt, that.createdAt)
                && Objects.equals(regionStats, that.regionStats)
                && Objects.equals(segments, that.segments)
                && Objects.equals(betLines, that.betLines)
                && Objects.equals(orderLabel, that.orderLabel)
                && Objects.equals(entrySource, that.entrySource)
                && Objects.equals(entryStatus, that.entryStatus);
    }

    @Override
    public int hashCode() {
        // Folds the seventeen compared fields in the order equals checks them, so equal drafts
        // hash alike; parts adds nothing, since it repeats regionStats.
        int h = Objects.hashCode(recordDate);
        h = h * 31 + Objects.hashCode(customerName);
        h = h * 31 + Objects.hashCode(rawInputText);
        h = h * 31 + Objects.hashCode(processedText);
        h = h * 31 + Objects.hashCode(displayText);
        h = h * 31 + Objects.hashCode(lotteryMode);
        h = h * 31 + Boolean.hashCode(manuallyConfirmed);
        h = h * 31 + Integer.hashCode(totalCash);
        h = h * 31 + Objects.hashCode(manualTotalPeeled);
        h = h * 31 + Objects.hashCode(amountDiff);
        h = h * 31 + Objects.hashCode(createdAt);
        h = h * 31 + Objects.hashCode(regionStats);
        h = h * 31 + Objects.hashCode(segments);
        h = h * 31 + Objects.hashCode(betLines);
        h = h * 31 + Objects.hashCode(orderLabel);
        h = h * 31 + Objects.hashCode(entrySource);
        h = h * 31 + Objects.hashCode(entryStatus);
        return h;
    }

    @Override
    public String toString() {
        // Lists every field except parts, which would only repeat regionStats.
        return "EntryDraft(" + "recordDate=" + recordDate
                + ", customerName=" + customerName
                + ", rawInputText=" + rawInputText
                + ", processedText=" + processedText
                + ", displayText=" + displayText
                + ", lotteryMode=" + lotteryMode
                + ", manuallyConfirmed=" + manuallyConfirmed
                + ", totalCash=" + totalCash
                + ", manualTotalPeeled=" + manualTotalPeeled
                + ", amountDiff=" + amountDiff
                + ", createdAt=" + createdAt
                + ", regionStats=" + regionStats
                + ", segments=" + segments
                + ", betLines=" + betLines
                + ", orderLabel=" + orderLabel
                + ", entrySource=" + entrySource
                + ", entryStatus=" + entryStatus + ")";
    }
}
