package app.core;

import android.database.sqlite.SQLiteDatabase;

// Write task of clear_business_data: empties the entries, their detail rows, the draws, the projections and
// snapshots in one transaction; with clearNames also the customer directory. Returns Boolean.TRUE.
public final class ResetTask implements Transform {
    private static final String[] BUSINESS_TABLES = {
            "bet_lines", "entry_region_stats", "entry_segments", "entries", "draws",
            "proj_query_by_name", "proj_stats_by_region", "proj_query_summary", "proj_query_detail",
            "query_name_daily_snapshot", "order_ticket_seq"
    };

    public final boolean clearNames;

    public ResetTask(boolean clearNames) {
        this.clearNames = clearNames;
    }

    @Override
    public Object apply(Object database) {
        SQLiteDatabase db = (SQLiteDatabase) database;
        db.beginTransaction();
        try {
            for (String table : BUSINESS_TABLES) {
                db.delete(table, null, null);
            }
            if (clearNames) {
                db.delete("customer_directory", null, null);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return Boolean.TRUE;
    }
}
