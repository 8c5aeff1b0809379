package app.core;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

// Write task of save_query_edit when the number of bet segments changed: in one transaction it removes the
// customer's live entries of the date (those the editor showed: status ok and some digit in the text) with
// their detail rows, then writes the new drafts. Returns (region codes the removed entries had, committed,
// ids of the new entries).
public final class EntryCommitTask implements Transform {
    public final String recordDate;
    public final String customerName;
    public final List drafts;

    public EntryCommitTask(String recordDate, String customerName, List drafts) {
        this.recordDate = recordDate;
        this.customerName = customerName;
        this.drafts = drafts;
    }

    @Override
    public Object apply(Object database) {
        SQLiteDatabase db = (SQLiteDatabase) database;
        db.beginTransaction();
        try {
            ArrayList<Long> replaced = new ArrayList<>();
            Cursor cursor = db.rawQuery("SELECT id, raw_input_text, entry_status FROM entries"
                    + " WHERE record_date = ? AND customer_name = ?", new String[]{recordDate, customerName});
            try {
                while (cursor.moveToNext()) {
                    String text = cursor.getString(1);
                    if (RegionFilter.accepts(cursor.getString(2)) && text != null && StringUtils.countDigits(text) > 0) {
                        replaced.add(cursor.getLong(0));
                    }
                }
            } finally {
                cursor.close();
            }
            LinkedHashSet removedRegions = new LinkedHashSet();
            for (long id : replaced) {
                removedRegions.addAll(TaskRunner.queryRegionCodesByEntry(db, id));
                String[] idArg = {String.valueOf(id)};
                db.delete("bet_lines", "entry_id = ?", idArg);
                db.delete("entry_region_stats", "entry_id = ?", idArg);
                db.delete("entry_segments", "entry_id = ?", idArg);
                db.delete("entries", "id = ?", idArg);
            }
            ArrayList<Long> ids = new ArrayList<>();
            for (Object item : drafts) {
                ids.add(TaskRunner.insertEntry(db, (EntryDraft) item));
            }
            String now = Instant.now().toString();
            TaskRunner.upsertCustomer(db, customerName, now);
            db.execSQL("INSERT OR IGNORE INTO query_name_daily_snapshot(record_date, customer_name, profit_status,"
                    + " has_draw, updated_at)\nVALUES(?, ?, 'none', 0, ?)", new String[]{recordDate, customerName, now});
            db.setTransactionSuccessful();
            return new Triplet(removedRegions, Boolean.TRUE, ids);
        } finally {
            db.endTransaction();
        }
    }
}
