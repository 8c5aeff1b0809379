/*
 * Answers six operations over a ledger of customer entries, each taking three loosely typed
 * arguments. Most branches return a JSON string whose "ok" flag says whether the call succeeded.
 * invoke picks the operation from kind: ranking candidates, checking that a customer has an
 * accepted entry on a date, setting a customer's rebate, picking one entry for editing, building a
 * day summary, or rendering and queueing a diagnostic report. Shared state lives in
 * CandidateStore, whose lock guards localSettings and scores. Database reads borrow a connection
 * from AppDatabase and hand it back to readPool, and background work runs through TaskRunner or
 * CandidateStore.executor.
 */
package app.core;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.github.megatronking.stringfog.xor.StringFogImpl;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Pattern;
import kotlin.jvm.internal.Intrinsics;
import kotlin.io.CloseableKt;

/**
 * invoke and transform give the same result, so callers of either interface reach the same
 * dispatch on kind.
 */
public final class EntryReporter extends BaseCall implements Invocable {
    /**
     * Selects the branch of invoke and is fixed at construction: 0 to 4 reach the numbered cases,
     * and every other value falls to the diagnostic default.
     */
    public final int kind;

    public EntryReporter(int kind, Object target) {
        // Passes 3 and CandidateStore.class to BaseCall; buildSummary later casts target to
        // CandidateStore, so that branch needs a target of that type.
        super(3, target, CandidateStore.class,
                StringDecryptor.fog.decrypt(new byte[]{}, new byte[]{}),
                StringDecryptor.fog.decrypt(new byte[]{}, new byte[]{}));
        this.kind = kind;
    }

    /**
     * Expects a date string, a customer string and a Number threshold, and other types fail with a
     * ClassCastException. Returns either an ok=false error string or an envelope holding the
     * report, hedge lines, rounded threshold, related value, metrics and a date list.
     */
    private final Object buildSummary(Object date, Object customerName, Object price) {
        String dateText = (String) date;
        String customerText = (String) customerName;
        double liveThreshold = ((Number) price).doubleValue();
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        CandidateStore store = (CandidateStore) this.target;
        ReentrantLock lock = CandidateStore.lock;
        // Holding CandidateStore.lock while copying localSettings gives one snapshot, so json and
        // mark come from the same settings state even if another thread edits them. The lock is
        // released before the query and analysis work.
        lock.lock();
        double mark;
        JsonObject json;
        try {
            json = new JsonObject(CandidateStore.localSettings.toString());
            // te_ma_odds falls back to 1.0 when absent and goes to LotteryAnalyzer.analyze as its
            // third argument.
            mark = CandidateStore.localSettings.optDouble(
                    "te_ma_odds", 1.0);
        } finally {
            lock.unlock();
        }
        String keyPrefix = CandidateStore.keyPrefix;
        String suffix = CandidateStore.suffix;
        String findKey = StringDecryptor.fog.decrypt(new byte[]{}, new byte[]{});
        String findFn = StringDecryptor.fog.decrypt(new byte[]{}, new byte[]{});
        // The three dispatchers wrap calls on the same store and are told apart by ids 19, 20 and
        // 21. findTwin and findRelated are used again after the query, while relatedSwitch is used
        // only inside buildQuery.
        CallDispatcher findTwin = new CallDispatcher(1, store, CandidateStore.class, findKey, findFn, 19);
        String decToken = StringDecryptor.fog.decrypt(new byte[]{}, new byte[]{});
        String decFn = StringDecryptor.fog.decrypt(new byte[]{}, new byte[]{});
        CallDispatcher findRelated = new CallDispatcher(1, store, CandidateStore.class, decToken, decFn, 20);
        String ansKey = StringDecryptor.fog.decrypt(new byte[]{}, new byte[]{});
        String ansFn = StringDecryptor.fog.decrypt(new byte[]{}, new byte[]{});
        CallDispatcher relatedSwitch = new CallDispatcher(1, store, CandidateStore.class, ansKey, ansFn, 21);
        StringDecryptor.decrypt(new byte[]{}, new byte[]{}); StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        StringDecryptor.decrypt(new byte[]{}, new byte[]{}); keyPrefix.getClass();
        StringDecryptor.decrypt(new byte[]{}, new byte[]{}); suffix.getClass();
        StringDecryptor.decrypt(new byte[]{}, new byte[]{}); StringDecryptor.decrypt(new byte[]{}, new byte[]{}); StringDecryptor.decrypt(new byte[]{}, new byte[]{}); StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        // buildQuery returns JSON text whose summary_text field carries the rows to analyse. A
        // missing field gives an empty string, which the blank check below turns into an error
        // response.
        String stateJson = new JsonObject(ListUtils.buildQuery(
                dateText, customerText,
                keyPrefix, suffix, findTwin, findRelated, json, relatedSwitch))
                .optString("summary_text", "");
        stateJson.getClass();
        if (StringUtils.isBlank(stateJson)) {
            JsonObject json22 = new JsonObject();
            json22.putBoolean("ok", false);
            String errorText = AppUtils.appendDecrypted(
                    StringDecryptor.fog, new byte[]{}, new byte[]{}, json22,
                    StringDecryptor.fog.decrypt(new byte[]{}, new byte[]{}));
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            errorText.getClass();
            return errorText;
        } else {
            // The negated test also catches NaN, so a threshold of 0, -50 or NaN becomes 3000,
            // while 2500.4 stays as it is.
            if (!(liveThreshold > 0.0)) {
                liveThreshold = 3000.0;
            }
            // a won line's hit word and win mark follow its stake: the analysis reads every stake
            stateJson = stateJson.replaceAll(" {2}.*" + Pattern.quote(keyPrefix), "");
            JsonObject json4 = LotteryAnalyzer.analyze(stateJson, liveThreshold, mark);
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            // over_rows may be absent, and the empty array then makes the loop below do nothing
            // and leaves hedge_text empty.
            JsonArray wins = json4.optArray("over_rows");
            if (wins == null) {
                wins = new JsonArray();
            }
            StringBuilder businessBuilder = new StringBuilder();
            int i = 0;
            int size = wins.items.size();
            // Each kept row adds one line, and lines are joined by newlines with none at the end.
            // Rows that are null, have reduce below 1, or give a blank number are skipped. A row
            // with reduce 3 ends its line with 各3.
            while (i < size) {
                JsonObject itemSummary = wins.getObject(i);
                i++;
                if (itemSummary != null) {
                    int itemUnits = itemSummary.optInt(
                            "reduce", 0);
                    if (itemUnits >= 1) {
                        String itemName = itemSummary.optString(
                                "number", "");
                        String requireTrimmedKey = AppUtils.requireTrimmed(
                                new byte[]{}, new byte[]{}, itemName, itemName);
                        if (requireTrimmedKey.length() != 0) {
                            if (businessBuilder.length() > 0) {
                                businessBuilder.append('\n');
                            }
                            businessBuilder.append(StringUtils.truncate(
                                    requireTrimmedKey, 2));
                            businessBuilder.append('各');
                            businessBuilder.append(itemUnits);
                        }
                    }
                }
            }
            String businessNote = businessBuilder.toString();
            // ansValue is looked up from customerName and then fed to findRelated, so the related
            // field comes from a two-step lookup starting at the customer.
            String ansValue = (String) findTwin.mapValue(customerName);
            JsonArray dateNames = json4.optArray(StringDecryptor.fog.decrypt(new byte[]{}, new byte[]{}));
            if (dateNames == null) {
                dateNames = new JsonArray();
            }
            JsonArray seasonBlock = json4.optArray(StringDecryptor.fog.decrypt(new byte[]{}, new byte[]{}));
            // Counts seasonBlock objects whose field is exactly 0. The default of -1 keeps objects
            // that lack the field out of the count, and an absent array leaves the count at 0.
            int dryStreak = 0;
            if (seasonBlock != null) {
                int i2 = 0;
                int size2 = seasonBlock.items.size();
                while (i2 < size2) {
                    JsonObject cutoverTag = seasonBlock.getObject(i2);
                    i2++;
                    if (cutoverTag != null
                            && cutoverTag.optInt(StringDecryptor.fog.decrypt(new byte[]{}, new byte[]{}), -1) == 0) {
                        dryStreak++;
                    }
                }
            }
            // Each metric copies one integer from the analysis, with 0 for a missing field. put
            // takes the value first and the key second, while putInt and putBoolean take the key
            // first.
            JsonObject metrics = new JsonObject();
            metrics.putInt(StringDecryptor.fog.decrypt(new byte[]{}, new byte[]{}),
                    json4.optInt(StringDecryptor.fog.decrypt(new byte[]{}, new byte[]{}), 0));
            metrics.putInt(StringDecryptor.fog.decrypt(new byte[]{}, new byte[]{}),
                    json4.optInt(StringDecryptor.fog.decrypt(new byte[]{}, new byte[]{}), 0));
            metrics.putInt(StringDecryptor.fog.decrypt(new byte[]{}, new byte[]{}),
                    json4.optInt(StringDecryptor.fog.decrypt(new byte[]{}, new byte[]{}), 0));
            metrics.putInt(StringDecryptor.fog.decrypt(new byte[]{}, new byte[]{}),
                    json4.optInt(StringDecryptor.fog.decrypt(new byte[]{}, new byte[]{}), 0));
            String noteKey = StringDecryptor.fog.decrypt(new byte[]{}, new byte[]{});
            metrics.put(json4.optString(StringDecryptor.fog.decrypt(new byte[]{}, new byte[]{}), ""),
                    noteKey);
            metrics.putInt(StringDecryptor.fog.decrypt(new byte[]{}, new byte[]{}),
                    json4.optInt(StringDecryptor.fog.decrypt(new byte[]{}, new byte[]{}), 0));
            metrics.putInt(StringDecryptor.fog.decrypt(new byte[]{}, new byte[]{}), dryStreak);
            JsonObject envelope = new JsonObject();
            envelope.putBoolean("ok", true);
            String reportKey = "report";
            // The report text is built from the whole analysis object, not from the filtered hedge
            // lines.
            envelope.put(LotteryAnalyzer.buildReport(json4), reportKey);
            envelope.put(businessNote,
                    "hedge_text");
            // Math.rint rounds half to even, so 2500.5 is sent as 2500 and 2501.5 as 2502.
            envelope.putInt(StringDecryptor.fog.decrypt(new byte[]{}, new byte[]{}),
                    (int) Math.rint(liveThreshold));
            String relatedKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            envelope.put(findRelated.mapValue(ansValue), relatedKey);
            envelope.put(metrics,
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            envelope.put(dateNames,
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            String envelopeJson = envelope.toString();
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            envelopeJson.getClass();
            return envelopeJson;
        }
    }

    /**
     * Picks one editable entry of a customer on a day by its 1-based position. When that entry's
     * row can be settled, it returns the entry's fields for an editor, and every failure returns
     * an ok=false error string.
     */
    private final Object listEntries(Object dateKey, Object customerKey, Object rowLimit) {
        String dateText = (String) dateKey;
        String customerText = (String) customerKey;
        int limit = ((Number) rowLimit).intValue();
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        ReportBuilder.INSTANCE.getClass();
        StringDecryptor.fog.decrypt(new byte[]{}, new byte[]{});
        StringDecryptor.fog.decrypt(new byte[]{}, new byte[]{});
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String safeDate = AppUtils.decryptTrimmed(new byte[]{}, new byte[]{}, dateText);
        String safeCustomer = StringUtils.trim(customerText).toString();
        // Both keys must be non-blank after trimming and the position must be at least 1, which
        // keeps the later get(limit - 1) from reading index -1.
        if (safeDate.length() == 0 || safeCustomer.length() == 0 || limit < 1) {
            JsonObject payload = new JsonObject();
            payload.putBoolean("ok", false);
            String decryptedError = AppUtils.appendDecrypted(
                    StringDecryptor.fog, new byte[]{}, new byte[]{}, payload,
                    StringDecryptor.fog.decrypt(new byte[]{}, new byte[]{}));
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            decryptedError.getClass();
            return decryptedError;
        } else {
            QueryThreadGuard.beginSection("listEntriesForEditor");
            ArrayList loaded = EntryQueries.loadEntriesForDay(safeDate, safeCustomer);
            ArrayList editable = new ArrayList();
            int i = 0;
            int size = loaded.size();
            // Only entries whose code passes CodeNormalizer.isSpecialCode and whose text is not
            // blank count as editable. They keep their loaded order, so positions count within
            // this filtered list.
            while (i < size) {
                Object candidate = loaded.get(i);
                i++;
                EntryRecord entryRecord = (EntryRecord) candidate;
                CodeNormalizer.INSTANCE.getClass();
                if (CodeNormalizer.isSpecialCode(entryRecord.code)
                        && AppUtils.trimmedLength(entryRecord.text) > 0) {
                    editable.add(candidate);
                }
            }
            if (editable.isEmpty()) {
                JsonObject json2 = new JsonObject();
                json2.putBoolean("ok", false);
                String wireErrorText = AppUtils.appendDecrypted(
                        StringDecryptor.fog, new byte[]{}, new byte[]{}, json2,
                        StringDecryptor.fog.decrypt(new byte[]{}, new byte[]{}));
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                wireErrorText.getClass();
                return wireErrorText;
            } else if (limit > editable.size()) {
                JsonObject json3 = new JsonObject();
                json3.putBoolean("ok", false);
                String encryptedError = AppUtils.appendDecrypted(
                        StringDecryptor.fog, new byte[]{}, new byte[]{}, json3,
                        StringDecryptor.fog.decrypt(new byte[]{}, new byte[]{}));
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                encryptedError.getClass();
                return encryptedError;
            } else {
                // limit is 1-based, so a limit of 1 picks the first editable entry.
                EntryRecord picked = (EntryRecord) editable.get(limit - 1);
                // The fixed key void is both sent to EntryDbOperation and echoed in the response.
                String searchKey = "void";
                long entryId = picked.entryId;
                searchKey.getClass();
                ExecutorService executor = TaskRunner.executor;
                // An entry id of 0 or less skips the database step and falls through to the final
                // error response, as does a null result from TaskRunner.execute.
                if (entryId > 0L) {
                    String keyTag = StringUtils.trim(searchKey).toString();
                    String keyStamp = StringUtils.isBlank(keyTag) ? "" : keyTag;
                    // The result of TaskRunner.execute is treated as a RowTriple: its first and
                    // second parts as strings, and its third part as an iterable of region names.
                    RowTriple settledRow = (RowTriple) TaskRunner.execute(new EntryDbOperation(entryId, keyStamp));
                    if (settledRow != null) {
                        Iterable regionRows = (Iterable) settledRow.third;
                        ArrayList filteredRows = new ArrayList();
                        // Only the names MACAU and HONGKONG are kept, compared exactly and
                        // case-sensitively. Converting the list to a set removes duplicates before
                        // settleProjections runs.
                        for (Object mapKey : regionRows) {
                            String mainEntry = (String) mapKey;
                            if (Intrinsics.areEqual(mainEntry, "MACAU")
                                    || Intrinsics.areEqual(mainEntry, "HONGKONG")) {
                                filteredRows.add(mapKey);
                            }
                        }
                        Set networkProjection = CollectionUtils2.toSet(filteredRows);
                        TaskRunner.settleProjections(
                                (String) settledRow.first,
                                (String) settledRow.second,
                                networkProjection);
                        String storedTag = StringUtils.trim(picked.detail).toString();
                        // A blank detail gets a default label from the position counted from the
                        // end. With 5 editable entries and limit 2 the argument is 4, and with
                        // limit 5 it is 1.
                        if (StringUtils.isBlank(storedTag)) {
                            storedTag = DefaultValues.defaultLabel(
                                    editable.size() - limit + 1);
                        }
                        JsonObject keyedJson = new JsonObject();
                        keyedJson.putBoolean("ok", true);
                        keyedJson.putBoolean(StringDecryptor.fog.decrypt(new byte[]{}, new byte[]{}), false);
                        keyedJson.putBoolean(StringDecryptor.fog.decrypt(new byte[]{}, new byte[]{}), true);
                        keyedJson.put(picked.entryId,
                                StringDecryptor.fog.decrypt(new byte[]{}, new byte[]{}));
                        keyedJson.put(storedTag,
                                StringDecryptor.fog.decrypt(new byte[]{}, new byte[]{}));
                        keyedJson.put(searchKey,
                                StringDecryptor.fog.decrypt(new byte[]{}, new byte[]{}));
                        String countKey = StringDecryptor.fog.decrypt(new byte[]{}, new byte[]{});
                        // The count is sent as text, made by appending an empty string to the
                        // result of defaultCount.
                        keyedJson.put(DefaultValues.defaultCount(storedTag) + "", countKey);
                        keyedJson.put(picked.text,
                                StringDecryptor.fog.decrypt(new byte[]{}, new byte[]{}));
                        // Reports how many editable entries there are besides the picked one, for
                        // example 4 when 5 were editable.
                        keyedJson.putInt(StringDecryptor.fog.decrypt(new byte[]{}, new byte[]{}),
                                editable.size() - 1);
                        String keyedResponse = keyedJson.toString();
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                        keyedResponse.getClass();
                        return keyedResponse;
                    }
                }
                JsonObject json5 = new JsonObject();
                json5.putBoolean("ok", false);
                String fallbackEncryptedError = AppUtils.appendDecrypted(
                        StringDecryptor.fog, new byte[]{}, new byte[]{}, json5,
                        StringDecryptor.fog.decrypt(new byte[]{}, new byte[]{}));
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                fallbackEncryptedError.getClass();
                return fallbackEncryptedError;
            }
        }
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        // Cases 3 and 4 hand the raw arguments to the private methods, which cast them. The other
        // cases cast them here, so a wrong type fails with a ClassCastException.
        switch (kind) {
            case 0: {
                String ansFn = (String) p1;
                int days = ((Number) p2).intValue();
                String name = (String) p3;
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}); ansFn.getClass();
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}); name.getClass();
                // p2 must be a Number, and rankCandidates takes it first, followed by p1 and p3.
                return CandidateStore.rankCandidates(days, ansFn, name);
            }
            case 1: {
                String fn = (String) p1;
                String commit = (String) p2;
                String decSwitch = (String) p3;
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}); fn.getClass();
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}); commit.getClass();
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}); decSwitch.getClass();
                String statusText;
                // All three inputs are trimmed. The status is uppercased with Locale.ROOT so the
                // comparisons below do not depend on the device language; a Turkish locale, for
                // example, would change how the letter i is uppercased.
                String recordDate = StringUtils.trim(fn).toString();
                String customer = StringUtils.trim(commit).toString();
                statusText = StringUtils.trim(decSwitch).toString();
                String upperStatus = statusText.toUpperCase(Locale.ROOT);
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}); upperStatus.getClass();
                // A blank date fails first, whatever the other inputs are.
                if (recordDate.length() == 0) {
                    JsonObject unsys = new JsonObject();
                    unsys.putBoolean("ok", false);
                    String str = AppUtils.appendDecrypted(
                            StringDecryptor.fog, new byte[]{}, new byte[]{}, unsys,
                            StringDecryptor.fog.decrypt(new byte[]{}, new byte[]{}));
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    str.getClass();
                    return str;
                } else if (customer.length() != 0) {
                    SQLiteDatabase db = AppDatabase.borrowReadDatabase();
                    boolean found;
                    // The borrowed connection goes back to the pool on every path.
                    try {
                        // COALESCE counts a row with no entry_status as 'ok', so only rows with
                        // some other status are left out. LIMIT 1 stops at the first match, since
                        // only existence matters, and both values are bound as parameters.
                        Cursor cursor = db.rawQuery(
                                "SELECT 1 FROM entries\nWHERE record_date = ? AND customer_name = ?\n  AND COALESCE(entry_status, 'ok') = 'ok'\nLIMIT 1",
                                new String[]{recordDate, customer});
                        try {
                            // moveToFirst is true exactly when the query produced a row. If it
                            // throws, closeFinally closes the cursor while keeping the first
                            // error, which is then rethrown.
                            found = cursor.moveToFirst();
                        } catch (Throwable failure) {
                            CloseableKt.closeFinally(cursor, failure);
                            throw failure;
                        }
                        cursor.close();
                    } finally {
                        AppDatabase.readPool.offerLast(db);
                    }
                    if (!found) {
                        JsonObject json = new JsonObject();
                        json.putBoolean("ok", false);
                        String str = AppUtils.appendDecrypted(
                                StringDecryptor.fog, new byte[]{}, new byte[]{}, json,
                                StringDecryptor.fog.decrypt(new byte[]{}, new byte[]{}));
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                        str.getClass();
                        return str;
                    }
                    JsonObject json41 = new JsonObject();
                    json41.putBoolean("ok", true);
                    json41.put("",
                            StringDecryptor.fog.decrypt(new byte[]{}, new byte[]{}));
                    String str = json41.toString();
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    str.getClass();
                    return str;
                } else {
                    // Two specific status values each pick their own hint, and any other status
                    // picks the third.
                    String hint = upperStatus.equals(
                            StringDecryptor.fog.decrypt(new byte[]{}, new byte[]{}))
                            ? StringDecryptor.fog.decrypt(new byte[]{}, new byte[]{})
                            : upperStatus.equals(
                            StringDecryptor.fog.decrypt(new byte[]{}, new byte[]{}))
                            ? StringDecryptor.fog.decrypt(new byte[]{}, new byte[]{})
                            : StringDecryptor.fog.decrypt(new byte[]{}, new byte[]{});
                    // The pending response carries the hint together with a false flag.
                    JsonObject pending = new JsonObject();
                    pending.putBoolean(StringDecryptor.fog.decrypt(new byte[]{}, new byte[]{}), false);
                    pending.put(hint, StringDecryptor.fog.decrypt(new byte[]{}, new byte[]{}));
                    String pendingStr = pending.toString();
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    pendingStr.getClass();
                    return pendingStr;
                }
            }
            case 2: {
                String ansToken = (String) p1;
                double diff = ((Number) p2).doubleValue();
                String daysKey = (String) p3;
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}); ansToken.getClass();
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}); daysKey.getClass();
                // The trimmed first argument names the score entry. A blank name fails first, then
                // a value outside -5 to 5 inclusive.
                String diffPoints = StringUtils.trim(ansToken).toString();
                if (diffPoints.length() == 0) {
                    JsonObject jsonD = new JsonObject();
                    jsonD.putBoolean("ok", false);
                    String str = AppUtils.appendDecrypted(
                            StringDecryptor.fog, new byte[]{}, new byte[]{}, jsonD,
                            StringDecryptor.fog.decrypt(new byte[]{}, new byte[]{}));
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    str.getClass();
                    return str;
                } else if (diff < -5.0 || diff > 5.0) {
                    JsonObject out = new JsonObject();
                    out.putBoolean("ok", false);
                    String str = AppUtils.appendDecrypted(
                            StringDecryptor.fog, new byte[]{}, new byte[]{}, out,
                            StringDecryptor.fog.decrypt(new byte[]{}, new byte[]{}));
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    str.getClass();
                    return str;
                } else {
                    // Rounds to the nearest half, with ties going to even through rint: 1.3
                    // becomes 1.5, 1.2 becomes 1.0, and 1.25 becomes 1.0 because 2.5 rounds to 2.
                    double rounded = Math.rint(diff * 2.0) / 2.0;
                    ReentrantLock lock41 = CandidateStore.lock;
                    lock41.lock();
                    // The score is stored and saveState is run under CandidateStore.lock, so no
                    // other writer holding that lock changes the map during the save. This happens
                    // before SaveTask, so a failed SaveTask below returns an error without undoing
                    // the in-memory score or the saved state.
                    try {
                        CandidateStore.scores.put(diffPoints, Double.valueOf(rounded));
                        CandidateStore.INSTANCE.getClass();
                        CandidateStore.saveState();
                    } finally {
                        lock41.unlock();
                    }
                    ExecutorService executor = TaskRunner.executor;
                    String persistFailure = StringUtils.trim(diffPoints).toString();
                    // SaveTask runs through TaskRunner.execute, and its Boolean result decides
                    // success; false gives an error response.
                    boolean failed = persistFailure.length() == 0
                            || !((Boolean) TaskRunner.execute(new SaveTask(persistFailure, rounded))).booleanValue();
                    if (failed) {
                        JsonObject json75 = new JsonObject();
                        json75.putBoolean("ok", false);
                        String str = AppUtils.appendDecrypted(
                                StringDecryptor.fog, new byte[]{}, new byte[]{}, json75,
                                StringDecryptor.fog.decrypt(new byte[]{}, new byte[]{}));
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                        str.getClass();
                        return str;
                    } else {
                        String settleName = StringUtils.trim(daysKey).toString();
                        if (settleName.length() > 0) {
                            // Failures of settleNameProjection are swallowed, so the rebate still
                            // counts as saved and tagging goes on.
                            try {
                                SettlementProjector.settleNameProjection(settleName, diffPoints);
                            } catch (Throwable ignored) {
                            }
                        }
                        // The customer's dates are loaded once and reused both for tagging and for
                        // the count returned below.
                        ArrayList dateEntry = EntryQueries.loadDatesForCustomer(diffPoints);
                        boolean unknownName = settleName.length() == 0;
                        // With no name, every date is tagged. With a name, dates that are blank
                        // after trimming or equal to the trimmed name are skipped.
                        if (unknownName) {
                            int j = 0;
                            int dateSize = dateEntry.size();
                            while (j < dateSize) {
                                Object dateKey41 = dateEntry.get(j);
                                j++;
                                TagStore.addTag((String) dateKey41, diffPoints);
                            }
                        } else {
                            LinkedHashSet tagKey = TagStore.tags;
                            String safeDays = StringUtils.trim(diffPoints).toString();
                            if (safeDays.length() != 0) {
                                String ans = StringUtils.trim(settleName).toString();
                                int k = 0;
                                int dateSize = dateEntry.size();
                                while (k < dateSize) {
                                    Object key41 = dateEntry.get(k);
                                    k++;
                                    String usage = StringUtils.trim((String) key41).toString();
                                    if (usage.length() != 0 && !usage.equals(ans)) {
                                        TagStore.addTag(usage, safeDays);
                                    }
                                }
                            }
                        }
                        JsonObject sealed = new JsonObject();
                        sealed.putBoolean("ok", true);
                        sealed.put(diffPoints,
                                StringDecryptor.fog.decrypt(new byte[]{}, new byte[]{}));
                        sealed.putDouble("rebate", rounded);
                        sealed.put(settleName,
                                StringDecryptor.fog.decrypt(new byte[]{}, new byte[]{}));
                        String amountText = StringDecryptor.fog.decrypt(new byte[]{}, new byte[]{});
                        // Counts dates not equal to settleName, comparing untrimmed text, unlike
                        // the tagging loop. With dates a, b, a and the name a, the count is 1. The
                        // negative check guards against int overflow and throws through
                        // ListUtils.throwOverflow.
                        int aliasCount = 0;
                        if (!dateEntry.isEmpty()) {
                            int moneySize = dateEntry.size();
                            int m = 0;
                            while (m < moneySize) {
                                Object item = dateEntry.get(m);
                                m++;
                                if (!Intrinsics.areEqual((String) item, settleName) && ++aliasCount < 0) {
                                    ListUtils.throwOverflow();
                                    throw null;
                                }
                            }
                        }
                        sealed.putInt(amountText, aliasCount);
                        String result = sealed.toString();
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                        result.getClass();
                        return result;
                    }
                }
            }
            case 3: {
                return listEntries(p1, p2, p3);
            }
            case 4: {
                return buildSummary(p1, p2, p3);
            }
            // Any kind other than 0 to 4 renders a diagnostic from the three strings and queues a
            // ReportTask with it on CandidateStore.executor. The text is returned at once, without
            // waiting for the task.
            default: {
                String forecastDate = (String) p1;
                String forecastantCode = (String) p2;
                String win = (String) p3;
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}); forecastDate.getClass();
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}); forecastantCode.getClass();
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}); win.getClass();
                String rendered = DiagnosticRenderer.renderWith(DiagnosticRenderer.INSTANCE,
                        "", StringDecryptor.fog.decrypt(new byte[]{}, new byte[]{}), win,
                        "", forecastDate, forecastantCode);
                CandidateStore.executor.execute(new ReportTask(rendered, 0, forecastantCode));
                return rendered;
            }
        }
    }

    /**
     * Passes the call details straight to BaseCall and uses id as kind.
     */
    public EntryReporter(int i, Object t, Class type, String token, String fn, int id) {
        super(i, t, type, token, fn);
        kind = id;
    }

    @Override
    public final Object transform(Object p1, Object p2, Object p3) {
        // transform runs the same dispatch as invoke.
        return invoke(p1, p2, p3);
    }
}
