/*
 * Writes entries, bet lines and customers to the database and runs those writes. A write task goes
 * from execute to runWithTimeout, which runs it on a single-thread executor with a 30-second wait,
 * and then to applyToWriteDatabase, which holds AppDatabase.writeLock around the write connection,
 * so writes sent this way run one at a time. insertEntry writes an entries row and then, through
 * insertEntryDetails, its region stats, bet lines and segments. enqueueSettlement queues one
 * projection task per date-and-customer key while that key stays in pendingKeys.
 */
package app.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.io.CloseableKt;

public abstract class TaskRunner {
    /**
     * Tasks run one after another in submission order, so a long or timed-out task delays every
     * later one.
     */
    public static ExecutorService executor = Executors.newSingleThreadExecutor(new NamedThreadFactory(10));
    public static ExecutorService queueExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory(9));

    // Runs the task on the executor, waits up to 30 seconds and rethrows any failure.
    public static Object runWithTimeout(Task task) {
        try {
            Future future = executor.submit(new TaskCallable(task));
            Object result;
            try {
                // Whatever get throws becomes an ErrorResult, whether a timeout, an interruption
                // or the ExecutionException wrapping the task's failure, so that one path below
                // rethrows it. A timed-out task is not cancelled and keeps the thread until it
                // ends.
                result = future.get(30L, TimeUnit.SECONDS);
            } catch (Throwable e) {
                result = new ErrorResult(e);
            }
            Throwable error = ResultUtils.exceptionOrNull(result);
            if (error != null) {
                throw error;
            }
            return result;
        } catch (Throwable thrown) {
            // The error thrown above also lands here unchanged, and sneakyThrow lets checked
            // exceptions escape with no throws clause.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Collects an entry's distinct region codes, trimmed, skipping null and blank ones, in cursor
     * order. Trimming comes after SQL DISTINCT, so "HK " and "HK" both come back from the query
     * but the set keeps one.
     */
    public static LinkedHashSet queryRegionCodesByEntry(SQLiteDatabase db, long entryId) {
        LinkedHashSet<String> result = new LinkedHashSet<>();
        Cursor rawQuery = db.rawQuery("SELECT DISTINCT region_code FROM bet_lines WHERE entry_id = ?", new String[]{String.valueOf(entryId)});
        try {
            while (rawQuery.moveToNext()) {
                String rawCode = rawQuery.getString(0);
                String code = rawCode != null ? StringUtils.trim(rawCode).toString() : null;
                String code2 = code != null ? code : "";
                if (code2.length() > 0) {
                    result.add(code2);
                }
            }
        } catch (Throwable th) {
            // On failure the cursor is closed with the error attached and the error rethrown; on
            // success it is closed after the loop.
            try {
                throw th;
            } catch (Throwable th2) {
                CloseableKt.closeFinally(rawQuery, th);
                throw th2;
            }
        }
        rawQuery.close();
        return result;
    }

    /**
     * Works like queryRegionCodesByEntry over all bet_lines of one date and customer, where the
     * join keeps only lines whose entry_id has an entries row. Both parameters are matched exactly
     * as given, with no trimming.
     */
    public static LinkedHashSet queryRegionCodesByDateAndCustomer(SQLiteDatabase db, String recordDate, String customerName) {
        LinkedHashSet<String> result = new LinkedHashSet<>();
        Cursor rawQuery = db.rawQuery("SELECT DISTINCT b.region_code\nFROM bet_lines b\nJOIN entries e ON e.id = b.entry_id\nWHERE b.record_date = ? AND b.customer_name = ?", new String[]{recordDate, customerName});
        try {
            while (rawQuery.moveToNext()) {
                String rawCode = rawQuery.getString(0);
                String code = rawCode != null ? StringUtils.trim(rawCode).toString() : null;
                String code2 = code != null ? code : "";
                if (code2.length() > 0) {
                    result.add(code2);
                }
            }
        } catch (Throwable th) {
            try {
                throw th;
            } catch (Throwable th2) {
                CloseableKt.closeFinally(rawQuery, th);
                throw th2;
            }
        }
        rawQuery.close();
        return result;
    }

    /**
     * Writes one row per region stat, bet line and segment, each stamped with the entry id, date
     * and customer. No transaction is opened here, and insertOrThrow stops at the first failing
     * row, leaving the earlier rows unless a caller's transaction rolls them back.
     */
    public static void insertEntryDetails(SQLiteDatabase db, long entryId, EntryDraft entry) {
        for (app.core.BetItem item : (List<BetItem>) entry.regionStats) {
            ContentValues cv = new ContentValues();
            cv.put("entry_id", entryId);
            cv.put("record_date", entry.recordDate);
            cv.put("customer_name", entry.customerName);
            cv.put("region_code", item.regionCode);
            cv.put("total_cash", item.totalCash);
            JsonObject jfs = new JsonObject();
            for (Map.Entry entry2 : (Set<Map.Entry>) item.finalResults.entrySet()) {
                // Integer keys are stored as their decimal text, so lotto 7 counted 3 goes in
                // under key "7" with value 3.
                int lotto = ((Number) entry2.getKey()).intValue();
                int count = ((Number) entry2.getValue()).intValue();
                jfs.putInt(String.valueOf(lotto), count);
            }
            cv.put("final_results_json", jfs.toString());
            JsonObject jn = new JsonObject();
            for (Map.Entry entry3 : (Set<Map.Entry>) item.normalResults.entrySet()) {
                String code = (String) entry3.getKey();
                int count = ((Number) entry3.getValue()).intValue();
                jn.putInt(code, count);
            }
            cv.put("normal_results_json", jn.toString());
            JsonObject jp = new JsonObject();
            // Each position maps to an array of its codes, keyed by the position's decimal text,
            // so position 2 with codes A and B goes under "2".
            for (Map.Entry entry4 : (Set<Map.Entry>) item.positionSummary.entrySet()) {
                int pos = ((Number) entry4.getKey()).intValue();
                List codes = (List) entry4.getValue();
                JsonArray ja = new JsonArray();
                for (String code : (Iterable<String>) codes) {
                    ja.put(code);
                }
                jp.putArray(ja, String.valueOf(pos));
            }
            cv.put("position_summary_json", jp.toString());
            cv.put("display_body", item.displayBody);
            db.insertOrThrow("entry_region_stats", null, cv);
        }
        for (app.core.BetLine line : (List<BetLine>) entry.betLines) {
            ContentValues cv = new ContentValues();
            cv.put("entry_id", entryId);
            cv.put("record_date", entry.recordDate);
            cv.put("customer_name", entry.customerName);
            cv.put("region_code", line.regionCode);
            cv.put("play_type", line.playType);
            cv.put("base_play_type", line.basePlayType);
            cv.put("target_kind", line.targetKind);
            JsonArray jt = new JsonArray();
            for (String target : (Iterable<String>) line.targets) {
                jt.put(target);
            }
            cv.put("targets_json", jt.toString());
            cv.put("target_attr", line.targetAttr);
            cv.put("target_value", line.targetValue);
            cv.put("group_type", line.groupType);
            cv.put("settle_pool", line.settlePool);
            if (line.betPosition != null) cv.put("bet_position", line.betPosition);
            else cv.putNull("bet_position");
            cv.put("amount", line.amount);
            cv.put("source_text", line.sourceText);
            cv.put("seq_in_entry", line.seqInEntry);
            db.insertOrThrow("bet_lines", null, cv);
        }
        for (app.core.EntrySegment segment : (List<EntrySegment>) entry.segments) {
            ContentValues cv = new ContentValues();
            cv.put("entry_id", entryId);
            cv.put("record_date", entry.recordDate);
            cv.put("customer_name", entry.customerName);
            cv.put("seq", segment.seq);
            cv.put("fragment_text", segment.fragmentText);
            cv.put("score", segment.score);
            db.insertOrThrow("entry_segments", null, cv);
        }
    }

    /**
     * Trims date and name, and returns if either is empty. KeyedCache.remove runs before the
     * paused check, so the entry is dropped even while projections are paused and nothing gets
     * queued.
     */
    public static void enqueueSettlement(String recordDate, String customerName, Set regionCodes) {
        String normalizedDate = StringUtils.trim(recordDate).toString();
        String normalizedName = StringUtils.trim(customerName).toString();
        if (normalizedDate.length() == 0 || normalizedName.length() == 0) {
            return;
        }
        KeyedCache.remove(normalizedDate, normalizedName);
        if (!ProjectionFlags.paused) {
            String cleanDate = StringUtils.trim(normalizedDate).toString();
            String cleanName = StringUtils.trim(normalizedName).toString();
            if (cleanDate.length() != 0 && cleanName.length() != 0) {
                String pendingKey = PendingTasks.joinKey(cleanDate, cleanName);

                List mapped = new ArrayList(CollectionUtils.collectionSizeOrDefault(regionCodes, 10));
                for (String code : (Iterable<String>) regionCodes) {
                    AppUtils.addTrimmed(code, mapped);
                }

                // Only MACAU and HONGKONG are kept; MACAU is used when none remain.
                List filtered = new ArrayList();
                for (String code : (List<String>) mapped) {
                    if (Intrinsics.areEqual(code, "MACAU") || Intrinsics.areEqual(code, "HONGKONG")) {
                        filtered.add(code);
                    }
                }

                // If the mapped codes are HONGKONG, TW and HONGKONG, targetCodes is {HONGKONG}; if
                // only TW, it becomes {MACAU}.
                Set targetCodes = CollectionUtils2.toSet(filtered);
                if (targetCodes.isEmpty()) {
                    targetCodes = EntryQueries.singletonSet("MACAU");
                }
                FunctionApplier migrationQueue = new FunctionApplier(new RegionHolder(0, targetCodes), 0);
                // The map entry is updated on every call, even when a task for the key is already
                // queued.
                PendingTasks.pendingMap.compute(pendingKey, migrationQueue);
                // add returns false while the key is already pending, so only a newly added key
                // queues a task and starts the background runner.
                if (PendingTasks.pendingKeys.add(pendingKey)) {
                    PendingTasks.pendingQueue.offer(new ProjectionMaterializeTask(cleanDate, cleanName, targetCodes));
                    BackgroundRunner.runOnce();
                }
            }
        }
    }
    /**
     * Sets last_input_at on the row for the trimmed name. If no row matches, it inserts one with
     * rebate 0.0 and created_at set to that same time. A blank name does nothing, and this plain
     * insert returns -1 on failure rather than throwing.
     */
    public static void upsertCustomer(SQLiteDatabase db, String customerName, String lastInputAt) {
        String trimmed = StringUtils.trim(customerName).toString();
        if (trimmed.length() != 0) {
            ContentValues cv = new ContentValues();
            cv.put("last_input_at", lastInputAt);
            int updated = db.update("customer_directory", cv, "name = ?", new String[]{trimmed});
            if (updated == 0) {
                ContentValues cv2 = new ContentValues();
                cv2.put("name", trimmed);
                cv2.put("rebate_percent", 0.0);
                cv2.put("created_at", lastInputAt);
                cv2.put("last_input_at", lastInputAt);
                db.insert("customer_directory", null, cv2);
            }
        }
    }

    /**
     * Writes the entries row, then its detail rows under the new id, and returns that id. The
     * boolean is stored as 1 or 0 and null totals as SQL NULL; a blank source becomes "manual" and
     * a blank status "". insertOrThrow throws rather than returning -1, so details never go in
     * under -1.
     */
    public static long insertEntry(SQLiteDatabase db, EntryDraft entry) {
        ContentValues cv = new ContentValues();
        cv.put("record_date", entry.recordDate);
        cv.put("customer_name", entry.customerName);
        cv.put("raw_input_text", entry.rawInputText);
        cv.put("processed_text", entry.processedText);
        cv.put("display_text", entry.displayText);
        cv.put("lottery_mode", entry.lotteryMode);
        cv.put("manually_confirmed", entry.manuallyConfirmed ? 1 : 0);
        cv.put("total_cash", entry.totalCash);
        if (entry.manualTotalPeeled != null) cv.put("manual_total_peeled", entry.manualTotalPeeled);
        else cv.putNull("manual_total_peeled");
        if (entry.amountDiff != null) cv.put("amount_diff", entry.amountDiff);
        else cv.putNull("amount_diff");
        cv.put("created_at", entry.createdAt);
        cv.put("order_label", entry.orderLabel);
        String source = entry.entrySource;
        if (StringUtils.isBlank(source)) source = "manual";
        cv.put("entry_source", source);
        String status = entry.entryStatus;
        if (StringUtils.isBlank(status)) status = "";
        cv.put("entry_status", status);
        long id = db.insertOrThrow("entries", null, cv);
        insertEntryDetails(db, id, entry);
        return id;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so the
        // original throwable is thrown as is. The method never returns, and its return type only
        // lets callers write throw.
        throw (T) thrown;
    }

    // Applies a write task to the write connection, holding the write lock.
    public static Object applyToWriteDatabase(Transform task) {
        // The lock is taken before the connection is read and released in finally, so a throwing
        // task or a missing connection still unlocks it.
        AppDatabase.writeLock.lock();
        try {
            SQLiteDatabase db = AppDatabase.writeDatabase;
            if (db == null) {
                throw new IllegalStateException("AppDatabase is not initialized");
            }
            return task.apply(db);
        } finally {
            AppDatabase.writeLock.unlock();
        }
    }

    // Runs a write task on the writer thread and waits for it (its callers read back what it wrote); a failure is
    // logged.
    public static void submit(Transform task) {
        try {
            execute(task);
        } catch (Throwable e) {
            // The failure is swallowed, so the caller cannot tell a failed or timed-out write from
            // a successful one.
            Log.w("TaskRunner", "write task failed", e);
        }
    }

    // Runs a write task on the writer thread and returns its result (rethrowing its failure).
    public static Object execute(Transform task) {
        // The lambda runs on the executor thread, so the write lock is taken there and held only
        // while the task runs.
        return runWithTimeout(() -> applyToWriteDatabase(task));
    }

    public static Object run(Transform task) {
        return execute(task);
    }

    public static void enqueue(String recordDate, String customerName, Collection regionCodes) {
        // Copies the codes into a LinkedHashSet, dropping duplicates and keeping first-seen order.
        enqueueSettlement(recordDate, customerName, new LinkedHashSet(regionCodes));
    }

    public static void settleProjections(String recordDate, String customerName, Set regionCodes) {
        enqueueSettlement(recordDate, customerName, regionCodes);
    }

    public static LinkedHashSet loadNames(SQLiteDatabase db, String recordDate, String customerName) {
        return queryRegionCodesByDateAndCustomer(db, recordDate, customerName);
    }

    public static long writeEntry(SQLiteDatabase db, EntryDraft entry) {
        return insertEntry(db, entry);
    }

    public static void updateLastEntry(SQLiteDatabase db, String customerName, String lastInputAt) {
        upsertCustomer(db, customerName, lastInputAt);
    }
}
