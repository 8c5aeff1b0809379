/*
 * Applies one of two entry edits to a SQLiteDatabase, chosen by the constructor that built the
 * operation: kind 0 sets an entry's status, and any other kind rewrites the entry from an
 * EntryDraft. apply receives the database as its Object argument and runs all reads and writes
 * inside one transaction, which the finally blocks end on every path. Both branches first read the
 * entry's record date and customer name, and they return null without changing the row when either
 * is empty. On success they return an EntryChange with the date, the customer and the region
 * codes, gathered before the row is changed.
 */
package app.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;
import kotlin.io.CloseableKt;

public final class EntryDbOperation implements Transform {
    /**
     * 0 selects the status update in apply. The draft constructor sets 1, and any non-zero value
     * takes the rewrite branch.
     */
    public final int kind;
    public final long entryId;
    /**
     * Holds the status String for kind 0 and the EntryDraft for kind 1; apply casts it according
     * to kind.
     */
    public final Object payload;

    /**
     * Builds a status update: j is the entry id, and str is the value written to entry_status.
     */
    public EntryDbOperation(long j, String str) {
        this.kind = 0;
        this.entryId = j;
        this.payload = str;
    }

    /**
     * Builds a full rewrite of entry j from the draft's texts, amounts and bet lines.
     */
    public EntryDbOperation(EntryDraft entryDraft, long j) {
        this.kind = 1;
        this.payload = entryDraft;
        this.entryId = j;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0: {
                String entryStatus = (String) this.payload;
                SQLiteDatabase database = (SQLiteDatabase) obj;
                // Dereferences the database so that a null argument throws NullPointerException
                // before any transaction begins.
                database.getClass();
                database.beginTransaction();
                try {
                    Cursor cursor = database.rawQuery("SELECT record_date, customer_name FROM entries WHERE id = ? LIMIT 1",
                            new String[]{String.valueOf(this.entryId)});
                    // Both stay empty when no row has this id, which leads to the early null
                    // return below.
                    String recordDate = "";
                    String customerName = "";
                    try {
                        if (cursor.moveToFirst()) {
                            String date = cursor.getString(0);
                            if (date == null) {
                                date = "";
                            }
                            String customer = cursor.getString(1);
                            recordDate = date;
                            customerName = customer != null ? customer : "";
                        }
                    } catch (Throwable th) {
                        // Closes the cursor without hiding the original error. The error is then
                        // rethrown, and the transaction rolls back because it was never marked
                        // successful.
                        CloseableKt.closeFinally(cursor, th);
                        throw th;
                    }
                    cursor.close();
                    // Only zero length counts as missing here, so a whitespace-only date or name
                    // still goes ahead. Marking success here commits a transaction with no writes.
                    if (recordDate.length() == 0 || customerName.length() == 0) {
                        database.setTransactionSuccessful();
                        return null;
                    }
                    // Region codes are queried by date and customer before the new status is
                    // written.
                    LinkedHashSet affectedKeys = TaskRunner.queryRegionCodesByDateAndCustomer(database, recordDate, customerName);
                    ContentValues values = new ContentValues();
                    values.put("entry_status", entryStatus);
                    int updated = database.update("entries", values, "id = ?",
                            new String[]{String.valueOf(this.entryId)});
                    database.setTransactionSuccessful();
                    // Null means no row matched the id; a positive count yields the change record.
                    return updated > 0 ? new EntryChange(recordDate, customerName, affectedKeys) : null;
                } finally {
                    database.endTransaction();
                }
            }
            default: {
                EntryDraft entryDraft = (EntryDraft) this.payload;
                SQLiteDatabase database = (SQLiteDatabase) obj;
                database.getClass();
                database.beginTransaction();
                try {
                    // The draft's metadata is the starting point; non-blank stored values replace
                    // it below.
                    String createdAt = entryDraft.createdAt;
                    String entrySource = entryDraft.entrySource;
                    String orderLabel = entryDraft.orderLabel;
                    Cursor cursor = database.rawQuery("SELECT record_date, customer_name, created_at, order_label, entry_source,\n       COALESCE(entry_status, 'ok')\nFROM entries WHERE id = ? LIMIT 1",
                            new String[]{String.valueOf(this.entryId)});
                    String recordDate = "";
                    String customerName = "";
                    try {
                        if (cursor.moveToFirst()) {
                            String date = cursor.getString(0);
                            if (date == null) {
                                date = "";
                            }
                            String customer = cursor.getString(1);
                            if (customer == null) {
                                customer = "";
                            }
                            // Stored values win over the draft's unless they are blank.
                            String storedCreatedAt = cursor.getString(2);
                            // Example: a stored created_at of three spaces is blank, so the
                            // draft's createdAt is kept.
                            createdAt = (storedCreatedAt != null && !TextChecks.isBlank(storedCreatedAt)) ? storedCreatedAt : entryDraft.createdAt;
                            String storedLabel = cursor.getString(3);
                            if (storedLabel != null && !TextChecks.isBlank(storedLabel)) {
                                orderLabel = storedLabel;
                            }
                            String storedSource = cursor.getString(4);
                            if (storedSource != null && !TextChecks.isBlank(storedSource)) {
                                entrySource = storedSource;
                            }
                            // COALESCE in the query already turns SQL NULL into 'ok', and the Java
                            // null check covers the same case.
                            String status = cursor.getString(5);
                            // Date and customer are kept only for status 'ok'. Any other status
                            // leaves both empty, so the entry is not rewritten and null is
                            // returned.
                            if ((status == null ? "ok" : status).equals("ok")) {
                                recordDate = date;
                                customerName = customer;
                            }
                        }
                    } catch (Throwable th) {
                        CloseableKt.closeFinally(cursor, th);
                        throw th;
                    }
                    cursor.close();
                    if (recordDate.length() == 0 || customerName.length() == 0) {
                        database.setTransactionSuccessful();
                        return null;
                    }
                    // Codes are read before the deletes below remove this entry's rows from three
                    // child tables.
                    LinkedHashSet affectedKeys = TaskRunner.queryRegionCodesByEntry(database, this.entryId);
                    // The old child rows are removed before insertEntryDetails writes the draft's
                    // details further down.
                    database.delete("bet_lines", "entry_id = ?", new String[]{String.valueOf(this.entryId)});
                    database.delete("entry_region_stats", "entry_id = ?", new String[]{String.valueOf(this.entryId)});
                    database.delete("entry_segments", "entry_id = ?", new String[]{String.valueOf(this.entryId)});
                    ContentValues values = new ContentValues();
                    values.put("raw_input_text", entryDraft.rawInputText);
                    values.put("processed_text", entryDraft.processedText);
                    values.put("display_text", entryDraft.displayText);
                    values.put("lottery_mode", entryDraft.lotteryMode);
                    // SQLite has no boolean type, so the flag is stored as 1 or 0.
                    values.put("manually_confirmed", Integer.valueOf(entryDraft.manuallyConfirmed ? 1 : 0));
                    values.put("total_cash", Integer.valueOf(entryDraft.totalCash));
                    Integer manualTotalPeeled = entryDraft.manualTotalPeeled;
                    // A null optional total is written as SQL NULL, so the previous value is
                    // cleared rather than kept; amount_diff below works the same way.
                    if (manualTotalPeeled != null) {
                        values.put("manual_total_peeled", manualTotalPeeled);
                    } else {
                        values.putNull("manual_total_peeled");
                    }
                    Integer amountDiff = entryDraft.amountDiff;
                    if (amountDiff != null) {
                        values.put("amount_diff", amountDiff);
                    } else {
                        values.putNull("amount_diff");
                    }
                    values.put("order_label", orderLabel);
                    // entrySource holds either the stored value or the draft's; if it is still
                    // blank, 'manual' is written.
                    values.put("entry_source", TextChecks.isBlank(entrySource) ? "manual" : entrySource);
                    // A rewrite resets the status to 'ok' and clears prize_won.
                    values.put("entry_status", "ok");
                    values.putNull("prize_won");
                    if (database.update("entries", values, "id = ?", new String[]{String.valueOf(this.entryId)}) <= 0) {
                        database.setTransactionSuccessful();
                        return null;
                    }
                    // Details are inserted with the merged createdAt, orderLabel and entrySource,
                    // not the draft's raw values.
                    TaskRunner.insertEntryDetails(database, this.entryId, EntryDraft.withMeta(entryDraft, createdAt, orderLabel, entrySource));
                    // Instant.toString gives an ISO-8601 UTC timestamp, which is passed to
                    // upsertCustomer along with the customer name.
                    String now = Instant.now().toString();
                    now.getClass();
                    TaskRunner.upsertCustomer(database, customerName, now);
                    database.setTransactionSuccessful();
                    Iterable betLines = entryDraft.betLines;
                    ArrayList keys = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(betLines, 10));
                    for (BetLine betLine : (Iterable<BetLine>) betLines) {
                        keys.add(betLine.regionCode);
                    }
                    Set lineKeys = IterableUtils.toSet(keys);
                    // Joins the codes read before the rewrite with the new bet lines' codes.
                    // Example: stored codes A and B plus new lines in B and C give A, B and C.
                    return new EntryChange(recordDate, customerName, SetUtils.plus(affectedKeys, lineKeys));
                } finally {
                    database.endTransaction();
                }
            }
        }
    }
}
