package app.core;

// A query_name_daily_snapshot row: a customer's win/loss state on a date (read as a DrawRecord: label = name,
// region = profit status, hit = has draw).
public final class DailySnapshot extends DrawRecord {
    public final String recordDate;
    public final String text;
    public final String profitStatus;
    public final String updatedAt;
    public final boolean hasDraw;

    public DailySnapshot(String recordDate, String text, String profitStatus, String updatedAt, boolean hasDraw) {
        super(text, profitStatus, hasDraw);
        this.recordDate = recordDate;
        this.text = text;
        this.profitStatus = profitStatus;
        this.updatedAt = updatedAt;
        this.hasDraw = hasDraw;
    }

    @Override
    public String toString() {
        return "QueryNameDailySnapshot(recordDate=" + recordDate + ", customerName=" + text + ", profitStatus="
                + profitStatus + ", updatedAt=" + updatedAt + ", hasDraw=" + hasDraw + ")";
    }
}
