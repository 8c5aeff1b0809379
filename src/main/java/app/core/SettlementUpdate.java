/*
 * A Transform applied to an open SQLiteDatabase that writes one customer's re-scored day totals
 * into four projection tables, each row matched on the same record_date and customer_name.
 * proj_query_summary gets the totals. proj_query_by_name gets the totals plus the summary grid and
 * the current rebate rate. proj_query_detail gets the grid, and query_name_daily_snapshot gets the
 * win/loss tag, each with updatedAt.
 */
package app.core;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

// Writes a customer's day summary re-scored for a changed rebate into the projection tables.
public final class SettlementUpdate implements Transform {
    public final String recordDate;
    public final String customerName;
    public final SummaryOutput scored;
    public final String updatedAt;
    public final JsonObject summaryGrid;

    public SettlementUpdate(String recordDate, String customerName, SummaryOutput scored, String updatedAt, JsonObject summaryGrid) {
        this.recordDate = recordDate;
        this.customerName = customerName;
        this.scored = scored;
        this.updatedAt = updatedAt;
        this.summaryGrid = summaryGrid;
    }

    @Override
    public Object apply(Object input) {
        SQLiteDatabase db = (SQLiteDatabase) input;
        String[] key = {this.recordDate, this.customerName};
        String where = "record_date = ? AND customer_name = ?";
        // A blank win/loss tag is stored as "none", both in the summary rows and in the snapshot's
        // profit_status.
        String tag = StringUtils.isBlank(this.scored.winLossTag) ? "none" : this.scored.winLossTag;
        ContentValues summary = new ContentValues();
        summary.put("summary_total", this.scored.summaryTotal);
        summary.put("summary_win", this.scored.summaryWin);
        summary.put("summary_rebate", this.scored.summaryRebate);
        summary.put("summary_profit", this.scored.summaryProfit);
        summary.put("summary_profit_status", this.scored.summaryProfitStatus);
        summary.put("summary_profit_suffix", this.scored.summaryProfitSuffix);
        summary.put("win_loss_tag", tag);
        summary.put("updated_at", this.updatedAt);
        // One transaction covers all four updates; if any update throws, setTransactionSuccessful
        // is skipped and endTransaction rolls every table back.
        db.beginTransaction();
        try {
            // update only changes rows that already exist; a missing row is not created and no
            // error is raised.
            db.update("proj_query_summary", summary, where, key);
            // Copies the summary values so the by-name row gets the same totals; the keys added to
            // it leave summary itself untouched.
            ContentValues byName = new ContentValues(summary);
            byName.put("summary_grid_json", this.summaryGrid.toString());
            String name = StringUtils.trim(this.customerName).toString();
            // The rebate rate looked up for the trimmed name is stored as text, e.g. a rate of 1.5
            // becomes "1.5".
            byName.put("rebate_version", String.valueOf(((Number) NullChecks.rateProvider.apply(name)).doubleValue()));
            db.update("proj_query_by_name", byName, where, key);
            ContentValues detail = new ContentValues();
            detail.put("summary_grid_json", this.summaryGrid.toString());
            detail.put("updated_at", this.updatedAt);
            db.update("proj_query_detail", detail, where, key);
            ContentValues snapshot = new ContentValues();
            snapshot.put("profit_status", tag);
            snapshot.put("updated_at", this.updatedAt);
            db.update("query_name_daily_snapshot", snapshot, where, key);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return Unit.INSTANCE;
    }
}
