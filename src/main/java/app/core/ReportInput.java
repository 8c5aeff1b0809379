package app.core;

// A report body and the totals whose summary line may be appended to it (LotteryRecords.formatReport).
public final class ReportInput {
    public final String text;
    public final Status status;

    public ReportInput(String text, Status status) {
        this.text = text;
        this.status = status;
    }
}
