/*
 * Bundles several keyed text and database jobs into one ActivityContext: the constructor fixes a
 * key and a task type, and apply runs the job that type selects on the object it receives. Types 0
 * to 2 put the key in front of text. Type 3 resets settlement status and type 4 adds to the
 * customer directory. Type 5 purges rows dated before the key. Any other type deletes every row
 * tied to a customer name in one transaction and reports a DeleteCustomerCascadeResult. Callers
 * must pass the input type the chosen branch casts to, or a ClassCastException follows.
 */
package app.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.time.Instant;
import java.util.LinkedHashSet;
import kotlin.io.CloseableKt;

public class DatabaseTask implements ActivityContext {
    /**
     * Selects the branch in apply; every value outside 0 to 5 falls to the customer deletion.
     */
    public final int taskType;
    /**
     * Shared by every branch, it serves as a text prefix, a record date, a customer name or a
     * cutoff, depending on taskType.
     */
    public final String key;

    public DatabaseTask(String key, int taskType) {
        this.taskType = taskType;
        this.key = key;
    }

    @Override
    public final Object apply(Object input) {
        String key = this.key;
        switch (this.taskType) {
            case 0:
                MatchResult matchResult = (MatchResult) input;
                matchResult.getClass();
                // Joins the key, a space and whatever get(1) and get(2) return, with no separator
                // between the two groups.
                return key + " " + ((MatchGroups) matchResult.groups()).get(1) + ((MatchGroups) matchResult.groups()).get(2);
            case 1:
                String unit = (String) input;
                unit.getClass();
                return key + " " + unit;
            case 2:
                String line = (String) input;
                line.getClass();
                return key + " " + line;
            case 3:
                SQLiteDatabase db = (SQLiteDatabase) input;
                db.getClass();
                ContentValues updateVal = new ContentValues();
                updateVal.put("projection_status", "UNSETTLED");
                // Only rows for this record date still marked SETTLING are reset to UNSETTLED, in
                // both projection tables. The returned count covers proj_query_by_name alone,
                // because the summary update's count is not kept.
                db.update("proj_query_summary", updateVal, "record_date = ? AND projection_status = ?", new String[]{key, "SETTLING"});
                return db.update("proj_query_by_name", updateVal, "record_date = ? AND projection_status = ?", new String[]{key, "SETTLING"});
            case 4:
                SQLiteDatabase dbWrite = (SQLiteDatabase) input;
                dbWrite.getClass();
                // Instant.toString gives an ISO-8601 UTC timestamp, used only if a new directory
                // row is created.
                String nowStr = Instant.now().toString();
                nowStr.getClass();
                Cursor nameCursor = dbWrite.rawQuery("SELECT 1 FROM customer_directory WHERE name = ? LIMIT 1",
                        new String[]{key});
                boolean exists;
                try {
                    exists = nameCursor.moveToFirst();
                } catch (Throwable th) {
                    try {
                        // Rethrowing inside try/finally lets closeFinally close the cursor while
                        // the original throwable is still the one propagated. On the normal path
                        // the cursor is closed explicitly below.
                        throw th;
                    } finally {
                        CloseableKt.closeFinally(nameCursor, th);
                    }
                }
                nameCursor.close();
                // A new name gets a zero rebate and an empty last_input_at. The result is true
                // when the name already existed or insert did not return -1, and false when the
                // insert failed.
                if (!exists) {
                    ContentValues insertVal = new ContentValues();
                    insertVal.put("name", key);
                    insertVal.put("rebate_percent", 0.0);
                    insertVal.put("created_at", nowStr);
                    insertVal.put("last_input_at", "");
                    return Boolean.valueOf(dbWrite.insert("customer_directory", null, insertVal) != -1L);
                }
                return true;
            case 5:
                SQLiteDatabase db2 = (SQLiteDatabase) input;
                db2.getClass();
                // All ten deletes share one transaction: if any throws, endTransaction runs
                // without setTransactionSuccessful and every deletion is rolled back.
                db2.beginTransaction();
                int cascadeTotal = 0;
                try {
                    // Each table is filtered on record_date except draws, which uses draw_date.
                    // The return value is the total of rows removed from all ten tables, 0 when
                    // nothing is older than the key.
                    cascadeTotal = db2.delete("bet_lines", "record_date < ?", new String[]{key})
                            + db2.delete("entry_region_stats", "record_date < ?", new String[]{key})
                            + db2.delete("entry_segments", "record_date < ?", new String[]{key})
                            + db2.delete("entries", "record_date < ?", new String[]{key})
                            + db2.delete("draws", "draw_date < ?", new String[]{key})
                            + db2.delete("proj_query_by_name", "record_date < ?", new String[]{key})
                            + db2.delete("proj_query_summary", "record_date < ?", new String[]{key})
                            + db2.delete("proj_query_detail", "record_date < ?", new String[]{key})
                            + db2.delete("proj_stats_by_region", "record_date < ?", new String[]{key})
                            + db2.delete("query_name_daily_snapshot", "record_date < ?", new String[]{key});
                    db2.setTransactionSuccessful();
                } finally {
                    db2.endTransaction();
                }
                return cascadeTotal;
            default:
                // Deletes one customer, named by the key, from every table that stores customer
                // names.
                String chunk = key;
                SQLiteDatabase db3 = (SQLiteDatabase) input;
                db3.getClass();
                db3.beginTransaction();
                try {
                    Cursor cursor = db3.rawQuery("SELECT 1 FROM customer_directory WHERE name = ? LIMIT 1",
                            new String[]{chunk});
                    boolean nameFound;
                    try {
                        nameFound = cursor.moveToFirst();
                    } catch (Throwable th) {
                        try {
                            throw th;
                        } finally {
                            CloseableKt.closeFinally(cursor, th);
                        }
                    }
                    cursor.close();
                    // LinkedHashSet drops repeated dates while keeping first-seen order. Values
                    // are trimmed and empty ones skipped, so " d1 " and "d1" count once.
                    LinkedHashSet dates = new LinkedHashSet<>();
                    Cursor dateCursor = db3.rawQuery("SELECT DISTINCT record_date FROM entries WHERE customer_name = ?",
                            new String[]{chunk});
                    try {
                        while (dateCursor.moveToNext()) {
                            String entry = dateCursor.getString(0);
                            if (entry != null) {
                                entry = StringUtils.trim(entry).toString();
                                if (entry != null) {
                                    if (entry.length() <= 0) {
                                        entry = null;
                                    }
                                    if (entry != null) {
                                        dates.add(entry);
                                    }
                                }
                            }
                        }
                    } catch (Throwable th) {
                        try {
                            throw th;
                        } finally {
                            CloseableKt.closeFinally(dateCursor, th);
                        }
                    }
                    dateCursor.close();
                    Cursor countCursor = db3.rawQuery("SELECT COUNT(*) FROM entries WHERE customer_name = ?",
                            new String[]{chunk});
                    int entryCount;
                    try {
                        // The count is read before any deletion so it can be reported as the
                        // number of entries removed.
                        entryCount = countCursor.moveToFirst() ? countCursor.getInt(0) : 0;
                    } catch (Throwable th) {
                        try {
                            throw th;
                        } finally {
                            CloseableKt.closeFinally(countCursor, th);
                        }
                    }
                    countCursor.close();
                    // A name absent from the directory with no entries yields a not-found result
                    // with ok false. Returning here skips setTransactionSuccessful, so
                    // endTransaction leaves the database unchanged.
                    if (!nameFound && entryCount == 0 && dates.isEmpty()) {
                        return new DeleteCustomerCascadeResult(12, chunk, "未找到该客户");
                    }
                    // Nine tables are cleared by name inside the transaction, so a failure part
                    // way restores every one of them.
                    db3.delete("bet_lines", "customer_name = ?", new String[]{chunk});
                    db3.delete("entry_region_stats", "customer_name = ?", new String[]{chunk});
                    db3.delete("entry_segments", "customer_name = ?", new String[]{chunk});
                    db3.delete("entries", "customer_name = ?", new String[]{chunk});
                    db3.delete("proj_query_by_name", "customer_name = ?", new String[]{chunk});
                    db3.delete("proj_query_summary", "customer_name = ?", new String[]{chunk});
                    db3.delete("proj_query_detail", "customer_name = ?", new String[]{chunk});
                    db3.delete("query_name_daily_snapshot", "customer_name = ?", new String[]{chunk});
                    db3.delete("customer_directory", "name = ?", new String[]{chunk});
                    db3.setTransactionSuccessful();
                    // The success result carries the entry count taken before deletion, the name,
                    // the distinct dates and ok true.
                    return new DeleteCustomerCascadeResult(entryCount, chunk, "删除成功",
                            CollectionUtils2.toList(dates), true);
                } finally {
                    db3.endTransaction();
                }
        }
    }
}
