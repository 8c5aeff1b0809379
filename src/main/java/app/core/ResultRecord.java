/*
 * Keeps every EntryDraft field and adds drawDate and drawNumber. The constructor fills these from
 * recordDate and customerName, so they always equal those two arguments.
 */
package app.core;

import java.util.List;

// A result entry saved by the diagnostics pipeline: the entry-draft record under another name.
public final class ResultRecord extends EntryDraft {
    public final String drawDate;
    public final String drawNumber;

    public ResultRecord(String recordDate, String customerName, String rawInputText, String processedText,
            String displayText, String lotteryMode, boolean manuallyConfirmed, int totalCash,
            Integer manualTotalPeeled, Integer amountDiff, String createdAt, List regionStats, List betLines,
            List segments, String orderLabel, String entrySource, String entryStatus) {
        super(recordDate, customerName, rawInputText, processedText, displayText, lotteryMode, manuallyConfirmed,
                totalCash, manualTotalPeeled, amountDiff, createdAt, regionStats, betLines, segments, orderLabel,
                entrySource, entryStatus);
        // A copy of the record date, not a separately supplied draw date.
        this.drawDate = recordDate;
        // Holds the customer name as passed; nothing here reads it as a number.
        this.drawNumber = customerName;
    }
}
