/*
 * Runs against an open SQLiteDatabase in one of two modes, fixed by which constructor was used.
 * Mode 0, from the (items, date, customer) constructor, treats items as region codes. For each
 * code it replaces one proj_stats_by_region row with a SETTLING placeholder that keeps the
 * region's stored total and rebate. Mode 1, from the (date, customer, items) constructor, treats
 * items as EntryDraft objects and, in one transaction, swaps the customer's ok entries for that
 * date for the drafts. It returns a Triple of the names loaded first, TRUE, and whether anything
 * was written.
 */
package app.core;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public class ProjectionWriter implements Transform {
    public final int mode;
    public final ArrayList items;
    public final String customerName;
    public final String recordDate;

    @Override
    public final Object apply(Object obj) {
        int i = this.mode;
        ArrayList items = this.items;
        String customerName = this.customerName;
        String recordDate = this.recordDate;
        // Any mode other than 0 takes the default branch; the constructors only ever set 0 or 1.
        switch (i) {
            case 0: {
                SQLiteDatabase database = (SQLiteDatabase) obj;
                int size = items.size();
                int index = 0;
                while (index < size) {
                    Object item = items.get(index);
                    index++;
                    String regionCode = (String) item;
                    // A missing RegionStats, or a null total or rebate inside it, becomes an empty
                    // string, so neither the ContentValues nor the grid builder receives null for
                    // these two values.
                    RegionStats stats = EntryQueries.loadRegionSummary(recordDate, regionCode);
                    String summaryTotal = stats != null ? stats.summaryTotal : null;
                    if (summaryTotal == null) {
                        summaryTotal = "";
                    }
                    String summaryRebate = stats != null ? stats.summaryRebate : null;
                    if (summaryRebate == null) {
                        summaryRebate = "";
                    }
                    // The grid JSON is built from the same total and rebate that are stored in
                    // their own columns.
                    String summaryGrid = SettlementProjector.buildTwoByTwoBlock(summaryTotal, summaryRebate).toString();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("record_date", recordDate);
                    contentValues.put("region_code", regionCode);
                    contentValues.put("projection_status", "SETTLING");
                    contentValues.put("has_draw", 0);
                    contentValues.put("summary_text", "");
                    contentValues.put("summary_total", summaryTotal);
                    contentValues.put("summary_win", "");
                    contentValues.put("summary_rebate", summaryRebate);
                    contentValues.put("summary_profit", "");
                    contentValues.put("summary_profit_status", "none");
                    contentValues.put("summary_profit_suffix", "");
                    contentValues.put("detail_display_text", "");
                    contentValues.put("detail_stream_json", "[]");
                    contentValues.put("detail_number_rows_json", "[]");
                    contentValues.put("detail_text_rows_json", "[]");
                    contentValues.put("summary_grid_json", summaryGrid);
                    contentValues.put("updated_at", customerName);
                    contentValues.put("settled_at", "");
                    // fillProjectionValues runs after the explicit puts, so any key it puts
                    // replaces the value set above.
                    SettlementProjector.fillProjectionValues(contentValues, recordDate, regionCode, "SETTLING", "");
                    // Conflict algorithm 5 is SQLiteDatabase.CONFLICT_REPLACE: a row clashing on a
                    // unique key is deleted and replaced instead of failing the insert.
                    database.insertWithOnConflict("proj_stats_by_region", (String) null, contentValues, 5);
                }
                return FallbackDeviceId.KIND_SEVEN;
            }
            default: {
                SQLiteDatabase database = (SQLiteDatabase) obj;
                // The transaction makes the name lookup, delete and rewrite one unit. If any step
                // throws, endTransaction in finally rolls all of it back, because
                // setTransactionSuccessful was never reached.
                database.beginTransaction();
                try {
                    // Names are loaded before the delete, so the lookup still sees the old
                    // entries.
                    LinkedHashSet names = TaskRunner.loadNames(database, recordDate, customerName);
                    // COALESCE treats a null entry_status as 'ok', so rows that are 'ok' or null
                    // are removed, and rows with any other status stay.
                    database.delete("entries", "record_date = ? AND customer_name = ? AND COALESCE(entry_status, 'ok') = 'ok'", new String[]{recordDate, customerName});
                    int size = items.size();
                    boolean written = false;
                    int index = 0;
                    while (index < size) {
                        Object item = items.get(index);
                        index++;
                        TaskRunner.writeEntry(database, (EntryDraft) item);
                        written = true;
                    }
                    // With an empty item list nothing is written, the last-entry time is left
                    // alone and the Triple carries false. Otherwise the createdAt of the final
                    // draft in list order is recorded.
                    if (written) {
                        TaskRunner.updateLastEntry(database, customerName, ((EntryDraft) CollectionUtils2.last(items)).createdAt);
                    }
                    database.setTransactionSuccessful();
                    Boolean valueOf = Boolean.TRUE;
                    return new Triple(names, valueOf, Boolean.valueOf(written));
                } finally {
                    database.endTransaction();
                }
            }
        }
    }

    public ProjectionWriter(ArrayList items, String recordDate, String customerName) {
        this.mode = 0;
        this.recordDate = recordDate;
        this.customerName = customerName;
        this.items = items;
    }

    public ProjectionWriter(String recordDate, String customerName, ArrayList items) {
        this.mode = 1;
        this.recordDate = recordDate;
        this.customerName = customerName;
        this.items = items;
    }
}
