/*
 * Pairs a mode with two strings, recordDate and key, and runs one operation when apply is called.
 * Modes 0 and 1 transform a string argument using the two strings. Modes 2 to 4 change
 * projection_status on rows matched by the two strings in a given SQLiteDatabase. Every other mode
 * issues the next sequence number for the pair from order_ticket_seq. apply throws on a null
 * argument or on one of the wrong type for the mode.
 */
package app.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.time.Instant;
import kotlin.jvm.internal.Intrinsics;
import kotlin.io.CloseableKt;

public class ProjectionUpdater implements SizeSource {
    public final int mode;
    public final String recordDate;
    public final String key;

    public ProjectionUpdater(int i, String str, String str2) {
        this.mode = i;
        this.recordDate = str;
        this.key = str2;
    }

    // The mode picks the operation: string handling for 0 and 1, database updates otherwise.
    @Override
    public final Object apply(Object obj) {
        switch (mode) {
            case 0:
                String str = (String) obj;
                str.getClass();
                return str.startsWith("") ? (str + " " + recordDate + key) : AppUtils.joinThree(str, recordDate, key);
            case 1:
                String str2 = (String) obj;
                str2.getClass();
                // The normalized form is returned only when it equals recordDate or key. Any input
                // that normalizes to neither comes back unchanged.
                String strNormalizeToken = TextNormalizer2.normalizeToken(str2);
                return (Intrinsics.areEqual(strNormalizeToken, recordDate) || Intrinsics.areEqual(strNormalizeToken, key)) ? strNormalizeToken : str2;
            case 2:
                SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
                sQLiteDatabase.getClass();
                ContentValues contentValues = new ContentValues();
                contentValues.put("projection_status", "FAILED");
                contentValues.put("updated_at", Instant.now().toString());
                // Returns the boxed count of rows the update changed, so 0 means no region row
                // matched.
                return sQLiteDatabase.update("proj_stats_by_region", contentValues, "record_date = ? AND region_code = ?", new String[]{recordDate, key});
            case 3:
                SQLiteDatabase sQLiteDatabase2 = (SQLiteDatabase) obj;
                sQLiteDatabase2.getClass();
                ContentValues contentValues2 = new ContentValues();
                contentValues2.put("projection_status", "FAILED");
                contentValues2.put("updated_at", Instant.now().toString());
                sQLiteDatabase2.update("proj_query_summary", contentValues2, "record_date = ? AND customer_name = ?", new String[]{recordDate, key});
                // Both tables get the same FAILED values, but only the second update's row count
                // is returned.
                return sQLiteDatabase2.update("proj_query_by_name", contentValues2, "record_date = ? AND customer_name = ?", new String[]{recordDate, key});
            case 4:
                SQLiteDatabase sQLiteDatabase3 = (SQLiteDatabase) obj;
                sQLiteDatabase3.getClass();
                ContentValues contentValues3 = new ContentValues();
                contentValues3.put("projection_status", "UNSETTLED");
                // Only rows still in SETTLING move to UNSETTLED. Unlike the FAILED cases,
                // updated_at is left as it was.
                return sQLiteDatabase3.update("proj_stats_by_region", contentValues3, "record_date = ? AND region_code = ? AND projection_status = ?", new String[]{recordDate, key, "SETTLING"});
            default:
                SQLiteDatabase sQLiteDatabase4 = (SQLiteDatabase) obj;
                sQLiteDatabase4.getClass();
                sQLiteDatabase4.beginTransaction();
                try {
                    Cursor cursorRawQuery = sQLiteDatabase4.rawQuery("SELECT next_seq FROM order_ticket_seq WHERE record_date = ? AND chat_key = ?", new String[]{recordDate, key});
                    int i2;
                    try {
                        // A missing row counts as 0, so the first number issued for a date and key
                        // is 1. A stored 7 yields 8.
                        i2 = cursorRawQuery.moveToFirst() ? cursorRawQuery.getInt(0) : 0;
                    } catch (Throwable th) {
                        CloseableKt.closeFinally(cursorRawQuery, th);
                        throw th;
                    }
                    cursorRawQuery.close();
                    int i3 = i2 + 1;
                    ContentValues contentValues4 = new ContentValues();
                    contentValues4.put("record_date", recordDate);
                    contentValues4.put("chat_key", key);
                    contentValues4.put("next_seq", Integer.valueOf(i3));
                    // Conflict algorithm 5 is CONFLICT_REPLACE, so the row is inserted or
                    // overwritten. next_seq then holds the last number issued.
                    sQLiteDatabase4.insertWithOnConflict("order_ticket_seq", null, contentValues4, 5);
                    // The read and the write share one transaction. If anything throws before this
                    // point, endTransaction in the finally block rolls both back and no number is
                    // issued.
                    sQLiteDatabase4.setTransactionSuccessful();
                    return Integer.valueOf(i3);
                } finally {
                    sQLiteDatabase4.endTransaction();
                }
        }
    }
}
