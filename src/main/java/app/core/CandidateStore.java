/*
 * Keeps a process-wide cache of customer rebate percentages and two settings objects, and builds
 * the JSON strings that a bridge layer hands back to the app's pages. One ReentrantLock guards the
 * score map and the start-up sequence. initializeStore opens the database, rebuilding it once if
 * opening fails, restores saved settings and scores, and then sets ready; ensureInitialized wraps
 * it with a delete-and-retry. Reads merge database customer records with the cached scores, and a
 * database record wins over the cache. saveState writes the settings and scores back as a single
 * JSON file, and the tail of the class exposes aliases under the names the bridge lambdas call.
 */
package app.core;

import android.content.Context;

import com.github.megatronking.stringfog.xor.StringFogImpl;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;
import kotlin.jvm.internal.Intrinsics;

public final class CandidateStore {
    /**
     * Holds the application context, not the caller's own context; ensureInitialized returns false
     * for as long as this is still null.
     */
    public static volatile Context appContext;

    /**
     * Becomes true only after the database and the saved state have loaded in initializeStore, and
     * goes back to false when that fails. It is volatile so ensureInitialized can read it without
     * taking the lock.
     */
    public static volatile boolean ready;

    /**
     * Passed with the region to TextHelper.resolveKey and to EntryEditor.formatEntries in
     * submitEntries; it is also exposed as drawPrizeTokens.
     */
    public static final String keyPrefix;

    public static final String secondaryPrefix;

    /**
     * The instance that initializeStore hands to both CallDispatchers as their call target.
     */
    public static final CandidateStore INSTANCE;

    public static volatile LotteryRecords state;

    /**
     * Guards the score map, the copy of remoteSettings in refreshRecentHistory, and the whole of
     * initializeStore, so two start-ups cannot interleave.
     */
    public static final ReentrantLock lock;

    /**
     * A single-thread executor, so the one ToggleTask it ever receives runs off the caller's
     * thread.
     */
    public static ExecutorService executor;

    /**
     * Whichever of recordEntry or initializeStore wins compareAndSet schedules the ToggleTask.
     * Later calls schedule nothing, so the task's flag comes from whichever caller ran first.
     */
    public static final AtomicBoolean startScheduled;

    // 缓存（线程安全，由 lock 保护）
    public static final LinkedHashMap<String, Double> scores;

    /**
     * initializeStore replaces this with a fresh object and copies the saved keys into it;
     * saveState writes it under "local", and buffer reads it at call time.
     */
    public static JsonDict localSettings;

    /**
     * Starts as the createSettings defaults, so refreshRecentHistory finds retention and cleanup
     * values even before start-up; initializeStore lays the saved remote keys over a fresh set of
     * defaults.
     */
    public static JsonDict remoteSettings;

    /**
     * A LazyHolder around ContentProvider kind 5, exposed to the bridge as cache.
     */
    public static final LazyHolder lazyProvider;

    static {
        StringFogImpl fog = StringDecryptor.IMPL;
        fog.decrypt(new byte[]{}, new byte[]{});
        keyPrefix = "[[WIN_MARK]]";
        secondaryPrefix = "[[HK_SECTION]]";
        INSTANCE = new CandidateStore();
        state = LotteryRecords.KIND_THREE;
        lock = new ReentrantLock();
        // NamedThreadFactory kind 0 supplies the single worker thread.
        executor = Executors.newSingleThreadExecutor(new NamedThreadFactory(0));
        startScheduled = new AtomicBoolean(false);
        scores = new LinkedHashMap<>();
        localSettings = NullChecks.newJsonObject();
        // Built from the defaults here, and rebuilt the same way by initializeStore before saved
        // keys are applied.
        remoteSettings = createSettings();
        lazyProvider = new LazyHolder(new ContentProvider(5));
    }

    /**
     * Compares global_rebate_percent in the two settings, treating a missing key as 0.0, and posts
     * ScoresChangedEvent only when the doubles differ. For example, missing before and 0 after
     * posts nothing, while 0.0 before and 5.0 after posts once. Other keys never trigger the
     * event.
     */
    public static void notifyIfChanged(JsonDict before, JsonDict after) {
        StringFogImpl fog = StringDecryptor.IMPL;
        if (before.optDouble("global_rebate_percent", 0.0)
                == after.optDouble("global_rebate_percent", 0.0)) {
            return;
        }
        EventBus.post(ScoresChangedEvent.INSTANCE);
    }

    // ==================== 批量导出 ====================

    public static String exportTopEntries(int len) {
        // Clamps the requested count to at least 1, so a count of 0 or less still yields up to one
        // entry.
        if (len < 1) {
            len = 1;
        }
        // Database customers are added first, so their order leads the key set and their scores
        // fill the map. Keys that are blank after trimming are skipped.
        ArrayList<CustomerRecord> dbRecords = LotteryRecords.listCustomers();
        LinkedHashSet<String> allKeys = new LinkedHashSet<>();
        LinkedHashMap<String, Double> dbScoreMap = new LinkedHashMap<>();
        for (CustomerRecord r : dbRecords) {
            String t = ToolService.trim(r.key).toString();
            if (t.length() > 0) {
                allKeys.add(t);
                dbScoreMap.put(t, r.score);
            }
        }
        // Cached names are added under the lock, and putIfAbsent keeps the database score for any
        // duplicate. Example: the database has A→2.0 and the cache has A→0.0 and B→0.0; the result
        // is A 2.0 then B 0.0.
        lock.lock();
        try {
            for (Map.Entry<String, Double> entry : scores.entrySet()) {
                String k = entry.getKey();
                double s = entry.getValue();
                String t = ToolService.trim(k).toString();
                if (t.length() > 0) {
                    allKeys.add(t);
                    dbScoreMap.putIfAbsent(t, s);
                }
            }
        } finally {
            lock.unlock();
        }
        JsonList dataArray = new JsonList();
        // takeFirst cuts the insertion-ordered set to len names, so in the example above a len of
        // 1 returns only A.
        for (String k : ListConverter.takeFirst(allKeys, len)) {
            JsonDict item = new JsonDict();
            StringFogImpl fog = StringDecryptor.IMPL;
            item.putValue(k, "name");
            String scoreKey = "rebate";
            Double sVal = dbScoreMap.get(k);
            // Falls back to 0.0 when the map holds no value for the name.
            item.putDouble(scoreKey, sVal != null ? sVal : 0.0);
            dataArray.put(item);
        }
        JsonDict root = new JsonDict();
        StringFogImpl fog = StringDecryptor.IMPL;
        root.putBoolean("ok", true);
        root.putValue(dataArray, "data");
        // The result has the form {"ok":true,"data":[{"name":…,"rebate":…}]}.
        return root.toString();
    }

    /**
     * Looks up a rebate by trimmed name. A blank name returns 0.0, a database customer record
     * wins, the cache comes next, and an unknown name returns 0.0.
     */
    public static double getScore(String key) {
        String k = ToolService.trim(key).toString();
        if (k.length() == 0) {
            return 0.0;
        }

        // 优先从数据库记录获取
        CustomerRecord record = LotteryRecords.findCustomer(k);
        if (record != null) {
            return record.score;
        }

        // The cache is a plain LinkedHashMap shared with recordEntry and initializeStore, so it is
        // read only while holding the lock.
        lock.lock();
        try {
            Double score = scores.get(k);
            return score != null ? score : 0.0;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Acts on a save response. Only when the JSON in entry has both "ok" and "saved" set to true
     * does it register the trimmed name from letins; a parse failure counts as false.
     */
    public static void recordEntry(String entry, String letins) {
        Object parsed;
        try {
            JsonDict jsonObj = new JsonDict(entry);
            StringFogImpl fog = StringDecryptor.IMPL;
            parsed = jsonObj.optBoolean("ok", false)
                    && jsonObj.optBoolean("saved", false);
        } catch (Throwable e) {
            parsed = new ResultFailure(e);
        }
        // A parse failure maps to false, so malformed JSON skips every later step, including
        // scheduling the ToggleTask.
        if ((Boolean) (parsed instanceof ResultFailure ? Boolean.FALSE : parsed)) {
            String key = ToolService.trim(letins).toString();
            if (key.length() != 0) {
                lock.lock();
                try {
                    // A name already in the cache keeps its rebate. Only a first insertion adds
                    // 0.0 and persists, and saveState runs while the lock is still held.
                    if (!scores.containsKey(key)) {
                        scores.put(key, 0.0);
                        // 立即保存以持久化记录
                        saveState();
                    }
                } finally {
                    lock.unlock();
                }
                String entryKey = ToolService.trim(key).toString();
                if (entryKey.length() != 0) {
                    // DbExecutor.await blocks the caller until DbTask kind 4 has finished for this
                    // name.
                    DbExecutor.await(new DbTask(entryKey, 4));
                }
            }
            // Reached only after a confirmed save, including when the name was blank.
            if (startScheduled.compareAndSet(false, true)) {
                executor.execute(new ToggleTask(false));
            }
        }
    }

    /**
     * Turns null into "" and calls toString on anything else.
     */
    public static String toStringOrEmpty(Object value) {
        return (value == null ? "" : value).toString();
    }

    /**
     * Replaces a customer's entries for a region key and a date with the entries parsed from
     * rawTokens, and returns the formatted entry list or an error JSON string. allowOverwrite is
     * passed through to EntryEditor.prepareEntry for each draft.
     */
    public static final String submitEntries(CandidateStore store, String region, String lotteryKey, String rawTokens,
                                             boolean allowOverwrite) {
        String regionKey = TextHelper.resolveKey(new byte[]{}, new byte[]{}, keyPrefix, region);
        String dateKey = ToolService.trim(lotteryKey).toString();
        String normalized = TokenParser.normalize(rawTokens);
        // A blank region key or date fails before the tokens are parsed.
        if (regionKey.length() == 0 || dateKey.length() == 0) {
            JsonDict error = new JsonDict();
            StringFogImpl fog = StringDecryptor.IMPL;
            error.putBoolean("ok", false);
            String messageKey = fog.decrypt(new byte[]{}, new byte[]{});
            return TextHelper.errorJson(fog, new byte[]{}, new byte[]{}, error, messageKey);
        }
        // Token text that is blank after normalizing fails with its own error before parsing.
        if (ToolService.isBlank(normalized)) {
            JsonDict error = new JsonDict();
            StringFogImpl fog = StringDecryptor.IMPL;
            error.putBoolean("ok", false);
            String messageKey = fog.decrypt(new byte[]{}, new byte[]{});
            return TextHelper.errorJson(fog, new byte[]{}, new byte[]{}, error, messageKey);
        }
        // A parse exception is captured as a ResultFailure and answered in the final else branch
        // with the exception's message.
        Object parsed;
        try {
            parsed = TokenParser.parse(normalized);
        } catch (Throwable e) {
            parsed = new ResultFailure(e);
        }
        Throwable failure = ResultUtils.exceptionOrNull(parsed);
        String result;
        if (failure == null) {
            Iterable tokens = (List) parsed;
            // Each token is normalized, and then tokens that are blank after normalizing are
            // dropped.
            ArrayList<String> normalizedTokens = new ArrayList<>(CollectionUtils.sizeOrDefault(tokens, 10));
            for (String token : (Iterable<String>) tokens) {
                normalizedTokens.add(TokenParser.normalizeToken(token));
            }
            ArrayList<String> entries = new ArrayList<>();
            for (String token : normalizedTokens) {
                if (!ToolService.isBlank(token)) {
                    entries.add(token);
                }
            }
            // If every token is blank after normalizing, the result is an error rather than a
            // deletion of all entries.
            if (entries.isEmpty()) {
                JsonDict error = new JsonDict();
                StringFogImpl fog = StringDecryptor.IMPL;
                error.putBoolean("ok", false);
                String messageKey = fog.decrypt(new byte[]{}, new byte[]{});
                result = TextHelper.errorJson(fog, new byte[]{}, new byte[]{}, error, messageKey);
            } else {
                Trace.begin("listEntriesForEditor");
                // Only stored entries that RegionFilter accepts and whose text contains at least
                // one digit count as editable; all others are left out of both the matching and
                // the count.
                ArrayList existing = EntryQueries.listEntriesForEditor(regionKey, dateKey);
                ArrayList<EntryRecord> editable = new ArrayList<>();
                for (Object o : existing) {
                    EntryRecord record = (EntryRecord) o;
                    if (RegionFilter.accepts(record.status) && TextHelper.countDigits(record.text) > 0) {
                        editable.add(record);
                    }
                }
                // When the counts differ, entries cannot be paired by index. Each new entry
                // instead looks for the first editable record with the same trimmed text, and the
                // position passed on is 1-based. A FailedOutcome returns its message before
                // anything is committed, because the commit follows the loop.
                if (entries.size() != editable.size()) {
                    // 条目数量变化：逐条重新生成后整体提交
                    ArrayList<EntryDraft> drafts = new ArrayList<>();
                    int position = 0;
                    for (String entry : entries) {
                        position++;
                        EntryRecord match = null;
                        for (EntryRecord record : editable) {
                            if (Intrinsics.areEqual(ToolService.trim(record.text).toString(), entry)) {
                                match = record;
                                break;
                            }
                        }
                        ListUtils outcome = EntryEditor.prepareEntry(regionKey, dateKey, entry, position, allowOverwrite, match);
                        if (outcome instanceof FailedOutcome) {
                            return ((FailedOutcome) outcome).message;
                        }
                        drafts.add(((SuccessOutcome) outcome).value);
                    }
                    // EntryCommitTask writes all drafts at once. Its Triplet carries the set of
                    // regions whose entries were removed (first) and whether the commit succeeded
                    // (second).
                    Triplet commit = (Triplet) DbExecutor.await(new EntryCommitTask(regionKey, dateKey, drafts));
                    Set removedRegions = (Set) commit.first;
                    boolean committed = (Boolean) commit.second;
                    ArrayList<String> regions = new ArrayList<>();
                    for (EntryDraft draft : drafts) {
                        Iterable parts = draft.parts;
                        ArrayList<String> partRegions = new ArrayList<>(CollectionUtils.sizeOrDefault(parts, 10));
                        for (BetItem part : (Iterable<BetItem>) parts) {
                            partRegions.add(part.regionCode);
                        }
                        CollectionAdders.addAll(partRegions, regions);
                    }
                    // Regions are gathered from the removed set and from every part of every
                    // draft; only MACAU and HONGKONG are kept. updateRegions runs only after a
                    // successful commit.
                    Iterable combined = SetOps.union(removedRegions, ListConverter.toSet(regions));
                    ArrayList<String> specialRegions = new ArrayList<>();
                    for (Object o : combined) {
                        String r = (String) o;
                        if (!Intrinsics.areEqual(r, "MACAU") && !Intrinsics.areEqual(r, "HONGKONG")) {
                            continue;
                        }
                        specialRegions.add(r);
                    }
                    Set specialSet = ListConverter.toSet(specialRegions);
                    if (committed) {
                        DbExecutor.updateRegions(regionKey, dateKey, specialSet);
                    }
                    if (!committed) {
                        JsonDict error = new JsonDict();
                        StringFogImpl fog = StringDecryptor.IMPL;
                        error.putBoolean("ok", false);
                        String messageKey = fog.decrypt(new byte[]{}, new byte[]{});
                        return TextHelper.errorJson(fog, new byte[]{}, new byte[]{}, error, messageKey);
                    }
                    // No reloaded list is passed, so formatting works from the drafts alone.
                    return EntryEditor.formatEntries(regionKey, dateKey, keyPrefix, drafts, null);
                }
                // 条目数量不变：只更新内容有变化的条目
                ArrayList<ValuePair> changed = new ArrayList<>();
                // When the counts match, entries pair with records by index. Example: stored
                // "1","2","3" with new "1","5","3" redrafts only the second record, at position 2,
                // while the other two keep their stored display text.
                LinkedHashMap<Long, String> displayById = new LinkedHashMap<>();
                int size = entries.size();
                for (int index = 0; index < size; index++) {
                    String entry = entries.get(index);
                    EntryRecord record = editable.get(index);
                    String text = record.text;
                    long id = record.id;
                    if (Intrinsics.areEqual(entry, ToolService.trim(text).toString())) {
                        displayById.put(id, EntryQueries.loadEntryDisplayText(id));
                    } else {
                        // The matched record is passed in so the draft replaces that record, and
                        // the position is the 1-based index.
                        ListUtils outcome = EntryEditor.prepareEntry(regionKey, dateKey, entry, index + 1, allowOverwrite, record);
                        if (outcome instanceof FailedOutcome) {
                            return ((FailedOutcome) outcome).message;
                        }
                        EntryDraft draft = ((SuccessOutcome) outcome).value;
                        changed.add(new ValuePair(id, draft));
                        displayById.put(id, draft.displayText);
                    }
                }
                // Changed drafts are written one at a time. A record id of 0 or less, or a null
                // update result, returns an error at that point; updates already written earlier
                // in the loop stay written.
                if (!changed.isEmpty()) {
                    for (ValuePair pair : changed) {
                        long id = ((Number) pair.first).longValue();
                        EntryDraft draft = (EntryDraft) pair.second;
                        if (id > 0L) {
                            Triplet update = (Triplet) DbExecutor.await(new EntryDbOperation(draft, id));
                            if (update != null) {
                                ArrayList<String> specialRegions = new ArrayList<>();
                                for (Object o : (Iterable) update.third) {
                                    String r = (String) o;
                                    if (!Intrinsics.areEqual(r, "MACAU") && !Intrinsics.areEqual(r, "HONGKONG")) {
                                        continue;
                                    }
                                    specialRegions.add(r);
                                }
                                Set specialSet = ListConverter.toSet(specialRegions);
                                // The update's first and second values give the region key and
                                // date whose special regions are refreshed, using only MACAU and
                                // HONGKONG from its third value.
                                DbExecutor.updateRegions((String) update.first, (String) update.second, specialSet);
                                continue;
                            }
                        }
                        JsonDict error = new JsonDict();
                        StringFogImpl fog = StringDecryptor.IMPL;
                        error.putBoolean("ok", false);
                        String messageKey = fog.decrypt(new byte[]{}, new byte[]{});
                        return TextHelper.errorJson(fog, new byte[]{}, new byte[]{}, error, messageKey);
                    }
                    // After writing, the list is reloaded so the output reflects the database.
                    // Each record uses the display text from this call unless it is missing or
                    // blank, in which case it is loaded again from the query.
                    Trace.begin("listEntriesForEditor");
                    ArrayList reloaded = EntryQueries.listEntriesForEditor(regionKey, dateKey);
                    ArrayList<EntryRecord> reloadedEditable = new ArrayList<>();
                    for (Object o : reloaded) {
                        EntryRecord record = (EntryRecord) o;
                        if (RegionFilter.accepts(record.status) && TextHelper.countDigits(record.text) > 0) {
                            reloadedEditable.add(record);
                        }
                    }
                    ArrayList items = new ArrayList<>(CollectionUtils.sizeOrDefault(reloadedEditable, 10));
                    for (EntryRecord record : reloadedEditable) {
                        String display = displayById.get(record.id);
                        if (display != null) {
                            if (ToolService.isBlank(display)) {
                                display = null;
                            }
                            if (display == null) {
                                display = EntryQueries.loadEntryDisplayText(record.id);
                            }
                        } else {
                            display = EntryQueries.loadEntryDisplayText(record.id);
                        }
                        items.add(EntryEditor.toDisplayItem(record, display));
                    }
                    return EntryEditor.formatEntries(regionKey, dateKey, keyPrefix, items, reloaded);
                }
                // Nothing changed, so the editable list from before is reused. Any id without a
                // display text is shown with "".
                ArrayList items = new ArrayList<>(CollectionUtils.sizeOrDefault(editable, 10));
                for (EntryRecord record : editable) {
                    String display = displayById.get(record.id);
                    if (display == null) {
                        display = "";
                    }
                    items.add(EntryEditor.toDisplayItem(record, display));
                }
                result = EntryEditor.formatEntries(regionKey, dateKey, keyPrefix, items, null);
            }
        } else {
            JsonDict error = new JsonDict();
            StringFogImpl fog = StringDecryptor.IMPL;
            error.putBoolean("ok", false);
            String messageKey = fog.decrypt(new byte[]{}, new byte[]{});
            // A null exception message is replaced by a fallback text before it is stored under
            // the message key.
            String message = failure.getMessage();
            error.putValue(message == null
                    ? fog.decrypt(new byte[]{}, new byte[]{}) : message, messageKey);
            result = error.toString();
        }
        return result;
    }

    /**
     * Runs entirely under the lock. attachContext runs on every call, even when the store is
     * already ready, so the context and the two providers are refreshed each time.
     */
    public static void initializeStore(Context context, String dbPath) {
        lock.lock();
        try {
            attachContext(context);
            if (ready) {
                return;
            }
            try {
                boolean success;
                // The database is opened under its own write lock. If it is already ready or opens
                // cleanly, start-up proceeds; otherwise the file is deleted and opened once more,
                // and a second failure throws IllegalStateException.
                AppDatabase.writeLock.lock();
                try {
                    if (AppDatabase.ready || AppDatabase.initializeDatabase(dbPath)) {
                        success = true;
                    } else {
                        // 尝试删除并重建
                        AppDatabase.deleteDatabase(dbPath);
                        success = AppDatabase.initializeDatabase(dbPath);
                    }
                } finally {
                    AppDatabase.writeLock.unlock();
                }
                if (!success) {
                    throw new IllegalStateException(StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{})
                            .toString());
                }

                // The data directory is set before readSettings, so the saved state is read from
                // dbPath.
                NullChecks.setDataDir(dbPath);
                SettingsSnapshot savedState = NullChecks.readSettings();
                // Local settings start empty and take only the saved keys. Remote settings start
                // from the defaults, so a saved key overrides its default and a missing key keeps
                // it.
                localSettings = NullChecks.newJsonObject();
                JsonDict savedLocal = savedState.localSettings;
                if (savedLocal != null) {
                    Iterator it = savedLocal.keys();
                    while (it.hasNext()) {
                        String key = (String) it.next();
                        localSettings.putValue(savedLocal.get(key), key);
                    }
                }
                remoteSettings = createSettings();
                JsonDict savedRemote = savedState.remoteSettings;
                if (savedRemote != null) {
                    Iterator it = savedRemote.keys();
                    while (it.hasNext()) {
                        String key = (String) it.next();
                        remoteSettings.putValue(savedRemote.get(key), key);
                    }
                }
                // The cache is replaced only when a saved score map exists; otherwise whatever it
                // already holds is kept.
                Map savedScores = savedState.scores;
                if (savedScores != null) {
                    scores.clear();
                    scores.putAll(savedScores);
                }
                // ready is set before the scores are synced and the providers are configured, but
                // a throw after this point still reaches the catch, which sets it back to false.
                ready = true;

                // 同步缓存到数据库
                Map savedScoresForDb = savedState.scores;
                if (savedScoresForDb != null) {
                    try {
                        // Pushes the saved names into the database records. Failures are swallowed
                        // so that a failed sync does not undo a successful start-up.
                        LotteryRecords.ACTIVE.saveKeys(savedScoresForDb);
                    } catch (Throwable ignored) {
                        StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{});
                    }
                }

                CandidateStore store = INSTANCE;
                StringFogImpl fog = StringDecryptor.IMPL;
                String firstName = fog.decrypt(new byte[]{}, new byte[]{});
                String firstSignature = fog.decrypt(new byte[]{}, new byte[]{});
                // Two dispatchers targeting INSTANCE, with kinds 12 and 13, are handed to
                // SettlementProjector together with ContentProvider kind 8.
                CallDispatcher first = new CallDispatcher(1, store, CandidateStore.class, firstName, firstSignature, 12);
                String secondName = fog.decrypt(new byte[]{}, new byte[]{});
                String secondSignature = fog.decrypt(new byte[]{}, new byte[]{});
                SettlementProjector.configureProviders(new ContentProvider(8), first,
                        new CallDispatcher(1, store, CandidateStore.class, secondName, secondSignature, 13));

                // Both branches flush; the pending branch also clears the flag first, so a pending
                // flush is never left set after start-up.
                if (ListUtils.pending) {
                    if (ListUtils.pending) {
                        ListUtils.pending = false;
                        ListUtils.flush();
                    }
                } else {
                    ListUtils.flush();
                }
                // Schedules ToggleTask(true) only if recordEntry has not already scheduled the
                // task.
                if (startScheduled.compareAndSet(false, true)) {
                    executor.execute(new ToggleTask(true));
                }
                fog.decrypt(new byte[]{}, new byte[]{});
            } catch (Throwable e) {
                // 初始化失败：删除数据库并复位状态
                try {
                    // On any failure the database is deleted under its write lock, errors from the
                    // delete are ignored, ready is cleared, and the original exception is rethrown
                    // to the caller.
                    AppDatabase.writeLock.lock();
                    try {
                        AppDatabase.deleteDatabase(dbPath);
                    } finally {
                        AppDatabase.writeLock.unlock();
                    }
                } catch (Throwable ignored) {
                }
                ready = false;
                throw e;
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * A Boolean is returned as is. A Number is true when its int value is non-zero, so 0.5
     * truncates to 0 and gives false. Anything else is compared, ignoring case, against a fixed
     * text from StringDecryptor.
     */
    public static boolean toBoolean(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue() != 0;
        }
        String text = toStringOrEmpty(value);
        return StringReplacer.equalsIgnoreCase(text, StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{}));
    }

    /**
     * A trimmed value found in Dictionaries.ignoreList maps to MACAU, as does "mo" or "macau" in
     * any case. Every other value, including one that is blank after trimming and not in that
     * list, maps to HONGKONG.
     */
    public static String resolveRegion(String letins) {
        String trimmed = ToolService.trim(letins).toString();
        if (!Dictionaries.contains(trimmed, Dictionaries.ignoreList)) {
            StringFogImpl fog = StringDecryptor.IMPL;
            if (!StringReplacer.equalsIgnoreCase(trimmed, "mo")
                    && !StringReplacer.equalsIgnoreCase(trimmed, "macau")) {
                return "HONGKONG";
            }
        }
        return "MACAU";
    }

    public static String buildEntryList(String targetDate, int count) {
        ArrayList<JsonDict> data = new ArrayList<>();
        boolean hasSpecialKeyword = false;
        // Clamps the count to at least 1. takeFirst cuts the list before blank labels are skipped,
        // so a count of 3 with one blank label yields only 2 rows.
        int limit = (count < 1) ? 1 : count;
        for (DrawRecord item : (List<DrawRecord>) ListConverter.takeFirst(EntryQueries.loadDailySnapshots(targetDate), limit)) {
            String pKey = ToolService.trim(item.label).toString();
            if (pKey.length() == 0) {
                continue;
            }
            String pRegion = item.region;
            // A blank region is reported as "none", which never sets the flag below.
            if (ToolService.isBlank(pRegion)) {
                pRegion = "none";
            }
            boolean pMatch = item.hit;
            // 按区域哈希判断是否为特殊关键字区域
            int hashCode = pRegion.hashCode();
            // The hash comparison only routes; equals decides. has_win_loss becomes true once any
            // row's region is "win", "flat" or "lose".
            if (hashCode != 117724) {
                if (hashCode != 3145593) {
                    if (hashCode == 3327765) {
                        if (pRegion.equals("lose")) {
                            hasSpecialKeyword = true;
                        }
                    }
                } else {
                    if (pRegion.equals("flat")) {
                        hasSpecialKeyword = true;
                    }
                }
            } else {
                if (pRegion.equals("win")) {
                    hasSpecialKeyword = true;
                }
            }
            // The rebate comes from getScore, where a database record beats the cache. The count
            // is written as 0 for every row.
            double score = getScore(pKey);
            JsonDict entity = new JsonDict();
            StringFogImpl fog = StringDecryptor.IMPL;
            entity.putValue(pKey, "name");
            entity.putDouble("rebate", score);
            entity.putInt("count", 0);
            entity.putValue(pRegion, "profit_status");
            entity.putBoolean("has_draw", pMatch);
            data.add(entity);
        }

        JsonList dataArray = new JsonList();
        for (JsonDict item : data) {
            dataArray.put(item);
        }

        JsonDict root = new JsonDict();
        StringFogImpl fog = StringDecryptor.IMPL;
        root.putBoolean("ok", true);
        // The root carries has_win_loss next to the rows, and rankCandidates reads it to decide
        // whether a sort style applies.
        root.putBoolean("has_win_loss", hasSpecialKeyword);
        root.putValue(dataArray, "data");
        return root.toString();
    }

    /**
     * Builds a new defaults object on each call, so callers may change it freely: 8 retention
     * days, cleanup on start-up and after save both on, and name clearing on reset off.
     */
    public static JsonDict createSettings() {
        JsonDict settings = new JsonDict();
        StringFogImpl fog = StringDecryptor.IMPL;
        settings.putInt("retention_days", 8);
        settings.putBoolean("cleanup_on_startup", true);
        settings.putBoolean("cleanup_after_save", true);
        settings.putBoolean("clear_names_on_reset", false);
        return settings;
    }

    /**
     * Attaches the given context when it is non-null, then returns false if there is still no
     * application context. When the store is already ready, it flushes (clearing a pending flag)
     * and returns true.
     */
    public static boolean ensureInitialized(Context context) {
        Object outcome = LotteryRecords.DONE;
        if (context != null) {
            attachContext(context);
        }
        Context ctx = appContext;
        if (ctx == null) {
            return false;
        }
        if (ready) {
            if (!ListUtils.pending) {
                ListUtils.flush();
                return true;
            }
            if (ListUtils.pending) {
                ListUtils.pending = false;
                ListUtils.flush();
                return true;
            }
        } else {
            // When the first start-up fails, the database is deleted, ready is cleared under the
            // lock, and start-up runs once more. The method then returns whether that retry
            // succeeded; a first-try success falls through and returns true.
            String dbPath = ctx.getFilesDir().getAbsolutePath();
            Object first;
            try {
                initializeStore(ctx, dbPath);
                first = outcome;
            } catch (Throwable e) {
                first = new ResultFailure(e);
            }
            if (first instanceof ResultFailure) {
                if (ResultUtils.exceptionOrNull(first) != null) {
                    StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{});
                }
                // 首次失败：删除数据库后重试一次
                AppDatabase.writeLock.lock();
                try {
                    AppDatabase.deleteDatabase(dbPath);
                } finally {
                    AppDatabase.writeLock.unlock();
                }
                lock.lock();
                try {
                    ready = false;
                } finally {
                    lock.unlock();
                }
                try {
                    initializeStore(ctx, dbPath);
                } catch (Throwable e) {
                    outcome = new ResultFailure(e);
                }
                boolean failed = outcome instanceof ResultFailure;
                if (failed && ResultUtils.exceptionOrNull(outcome) != null) {
                    StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{});
                }
                return !failed;
            }
        }
        return true;
    }

    /**
     * An exact "HONGKONG" selects the first quote mark; any other value, null included, selects
     * the second.
     */
    public static String selectOption(String s) {
        return (String) (Intrinsics.areEqual(s, "HONGKONG")
                ? Dictionaries.quoteMarks.get(0) : Dictionaries.quoteMarks.get(1));
    }

    public static String rankCandidates(int v, String targetDate, String style) {
        // Both inner JSON strings are built with the same limit v and parsed back. The exported
        // names go out unchanged as "names".
        JsonDict hints = new JsonDict(exportTopEntries(v));
        StringFogImpl fog = StringDecryptor.IMPL;
        JsonList data = hints.optList("data");
        if (data == null) {
            data = new JsonList();
        }

        JsonDict answerObj = new JsonDict(buildEntryList(targetDate, v));
        boolean hasKeyword = answerObj.optBoolean("has_win_loss", false);
        JsonList answerData = answerObj.optList("data");
        if (answerData == null) {
            answerData = new JsonList();
        }
        ArrayList answerItems = answerData.items;

        String qualify;
        // A sort style is honoured only when the day's rows contain a win, flat or lose region;
        // otherwise a fixed text stands in for the style.
        if (hasKeyword) {
            qualify = ToolService.trim(style).toString().toUpperCase(Locale.ROOT);
        } else {
            qualify = fog.decrypt(new byte[]{}, new byte[]{});
        }
        String normalizedQualify = TextHelper.resolveKey(new byte[]{}, new byte[]{}, qualify, qualify)
                .toUpperCase(Locale.ROOT);

        // Rows start as every non-null object in the day's data, in their original order.
        ArrayList<JsonDict> dataSet = new ArrayList<>();
        List filtered = dataSet;
        int size = answerItems.size();
        for (int i = 0; i < size; i++) {
            JsonDict js = answerData.optObject(i);
            if (js != null) {
                dataSet.add(js);
            }
        }

        // 关键字存在：按样式过滤并排序
        if (hasKeyword) {
            StringFogImpl styleFog = StringDecryptor.IMPL;
            // SECOND keeps only "win" rows and sorts them with KeyComparator kind 3, and THIRD
            // keeps only "lose" rows with kind 2. Any other style, or no keyword at all, keeps
            // every row unsorted.
            if (normalizedQualify.equals("SECOND")) {
                ArrayList<JsonDict> matching = new ArrayList<>();
                for (JsonDict d : dataSet) {
                    StringFogImpl itemFog = StringDecryptor.IMPL;
                    if (Intrinsics.areEqual(d.optString("profit_status",
                                    itemFog.decrypt(new byte[]{}, new byte[]{})),
                            "win")) {
                        matching.add(d);
                    }
                }
                filtered = ListConverter.sortedWith(matching, new KeyComparator(3));
            } else if (normalizedQualify.equals("THIRD")) {
                ArrayList<JsonDict> matching = new ArrayList<>();
                for (JsonDict d : dataSet) {
                    StringFogImpl itemFog = StringDecryptor.IMPL;
                    if (Intrinsics.areEqual(d.optString("profit_status",
                                    itemFog.decrypt(new byte[]{}, new byte[]{})),
                            "lose")) {
                        matching.add(d);
                    }
                }
                filtered = ListConverter.sortedWith(matching, new KeyComparator(2));
            }
        }

        JsonList finalData = new JsonList();
        Iterator iterator = filtered.iterator();
        while (iterator.hasNext()) {
            finalData.put((JsonDict) iterator.next());
        }

        // allowed_names is built from all of the day's rows, not the filtered ones, so a
        // "win"-only view still lists every name that appears on the date. Blank names are
        // skipped.
        JsonList keys = new JsonList();
        int keyCount = answerItems.size();
        for (int i = 0; i < keyCount; i++) {
            JsonDict si = answerData.optObject(i);
            String pKey = "";
            String trimmed;
            if (si != null) {
                String raw = si.optString("name", "");
                if (raw != null) {
                    trimmed = ToolService.trim(raw).toString();
                } else {
                    trimmed = null;
                }
            } else {
                trimmed = null;
            }
            if (trimmed != null) {
                pKey = trimmed;
            }
            if (pKey.length() > 0) {
                keys.put(pKey);
            }
        }

        JsonDict styleInfo;
        if (!hasKeyword) {
            styleInfo = new JsonDict();
            StringFogImpl infoFog = StringDecryptor.IMPL;
            styleInfo.putBoolean(infoFog.decrypt(new byte[]{}, new byte[]{}), false);
            String firstKey = infoFog.decrypt(new byte[]{}, new byte[]{});
            styleInfo.putValue(infoFog.decrypt(new byte[]{}, new byte[]{}), firstKey);
            String secondKey = infoFog.decrypt(new byte[]{}, new byte[]{});
            styleInfo.putValue(infoFog.decrypt(new byte[]{}, new byte[]{}), secondKey);
        } else {
            // The label shown is 赢 (win) for SECOND, 输 (lose) for THIRD, and 全部 (all) for anything
            // else, including the fallback used when the style is blank.
            String upperStyle = ToolService.trim(qualify).toString().toUpperCase(Locale.ROOT);
            if (ToolService.isBlank(upperStyle)) {
                upperStyle = StringDecryptor.IMPL.decrypt(new byte[]{}, new byte[]{});
            }
            StringFogImpl infoFog = StringDecryptor.IMPL;
            String styleLabel = Intrinsics.areEqual(upperStyle, "SECOND")
                    ? "赢"
                    : Intrinsics.areEqual(upperStyle, "THIRD")
                    ? "输"
                    : "全部";
            styleInfo = new JsonDict();
            styleInfo.putBoolean("enabled", true);
            styleInfo.putValue(styleLabel, "label");
            styleInfo.putValue(upperStyle, infoFog.decrypt(new byte[]{}, new byte[]{}));
        }

        // The output combines names, has_win_loss, rows, allowed_names, the style value and
        // sort_ui in one object.
        JsonDict output = new JsonDict();
        StringFogImpl outFog = StringDecryptor.IMPL;
        output.putBoolean("ok", true);
        output.putValue(data, "names");
        output.putBoolean("has_win_loss", hasKeyword);
        output.putValue(finalData, "rows");
        output.putValue(keys, "allowed_names");
        output.putValue(qualify, outFog.decrypt(new byte[]{}, new byte[]{}));
        output.putValue(styleInfo, "sort_ui");
        return output.toString();
    }

    /**
     * Does nothing unless the database is ready and has a connection. manual selects
     * cleanup_on_startup, while false selects cleanup_after_save.
     */
    public static void refreshRecentHistory(boolean manual) {
        if (AppDatabase.ready && AppDatabase.connection != null) {
            lock.lock();
            JsonDict settings;
            try {
                // Copies remoteSettings through its JSON text while holding the lock, so the reads
                // below work on a snapshot.
                settings = new JsonDict(remoteSettings.toString());
            } finally {
                lock.unlock();
            }
            boolean enabled;
            if (manual) {
                enabled = settings.optBoolean("cleanup_on_startup", true);
            } else {
                enabled = settings.optBoolean("cleanup_after_save", true);
            }
            if (enabled) {
                // Days are clamped to at least 1, and the start is today minus (days − 1). The
                // default of 8 starts seven days before today, so today and the seven days before
                // it form the window.
                int days = settings.optInt("retention_days", 8);
                if (days < 1) {
                    days = 1;
                }
                LocalDate today = LocalDate.now();
                // Checks the database again, because settings were read first. DbTask kind 5
                // returns a count, and only a count above 0 posts HistoryChangedEvent and notifies
                // HistoryNotifier.
                if (AppDatabase.ready && AppDatabase.connection != null) {
                    String since = today.minusDays((days < 1 ? 1 : days) - 1).toString();
                    if (((Number) DbExecutor.await(new DbTask(since, 5))).intValue() > 0) {
                        EventBus.post(HistoryChangedEvent.INSTANCE);
                        HistoryNotifier.notifyChanged();
                    }
                }
            }
        }
    }

    /**
     * Does not take the lock itself; recordEntry calls it with the lock held, while persist and
     * persistSettings call it without.
     */
    public static void saveState() {
        // 1. 快速复制内存数据
        JsonDict settingsSnapshot = localSettings;
        JsonDict rSettings = remoteSettings;
        // The scores are copied before the file is built, and both settings objects are cloned
        // through their JSON text.
        Map kSnapshot = CapacityUtils.copyMap(scores);
        // 2. 获取文件句柄
        File cFile = NullChecks.cacheFile();
        // With no cache file, nothing is written at all.
        if (cFile != null) {
            // 3. 构建 JSON 对象
            JsonDict sObj = new JsonDict();
            for (Map.Entry entry : (Set<Map.Entry>) kSnapshot.entrySet()) {
                sObj.putDouble((String) entry.getKey(), ((Number) entry.getValue()).doubleValue());
            }
            JsonDict root = new JsonDict();
            StringFogImpl fog = StringDecryptor.IMPL;
            String localKey = "local";
            root.putValue(new JsonDict(settingsSnapshot.toString()), localKey);
            String remoteKey = "remote";
            root.putValue(new JsonDict(rSettings.toString()), remoteKey);
            // The file has the form {"local":{…},"remote":{…},"scores":{name:number}}.
            root.putValue(sObj, "scores");

            // 4. 写入文件（失败时忽略）
            try {
                String jsonStr = root.toString();
                Charset charset = StandardCharsets.UTF_8;
                // Write errors are swallowed, so a failed write leaves whatever the file held
                // before.
                ListUtils.writeText(cFile, jsonStr, charset);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Stores the application context and installs new ContentProviders of kinds 6 and 7 as
     * SessionHolder.current and AppSettings.current on each call.
     */
    public static void attachContext(Context context) {
        appContext = context.getApplicationContext();
        SessionHolder.current = new ContentProvider(6);
        AppSettings.current = new ContentProvider(7);
    }

    // ==================== 查询 ====================

    public final JsonDict queryRecordImpl(String prefer, String selectedDate, String rawTokens, boolean tailMode,
                                          String secondaryTokens, String startDate, String endDate) {
        StringFogImpl fog = StringDecryptor.IMPL;
        fog.decrypt(new byte[]{}, new byte[]{});
        fog.decrypt(new byte[]{}, new byte[]{});

        // Saves a draw result for a date and region in a fixed order: normalize the date, parse
        // the numbers, check access, guard against a changed result, save, handle an optional
        // second draw, settle, then report stats. An unparseable date fails first.
        String dateParam = DateParser.normalizeDate(selectedDate);
        if (dateParam == null) {
            JsonDict err = new JsonDict();
            err.putBoolean("ok", false);
            String messageKey = "message";
            err.putValue("日期格式不正确", messageKey);
            return err;
        }

        // A parse error returns its numbers as two-digit strings under duplicate_numbers, so 7
        // becomes "07".
        ParsedDate parsed = DateParser.parse(rawTokens);
        if (parsed.error != null) {
            JsonDict err = new JsonDict();
            err.putBoolean("ok", false);
            String messageKey = "message";
            err.putValue(parsed.error, messageKey);
            String numbersKey = "duplicate_numbers";
            Iterable numbers = parsed.numbers;
            ArrayList<String> formatted = new ArrayList<>(CollectionUtils.sizeOrDefault(numbers, 10));
            Iterator iterator = numbers.iterator();
            while (iterator.hasNext()) {
                Object[] args = new Object[1];
                int number = ((Number) iterator.next()).intValue();
                String format = "%02d";
                args[0] = number;
                formatted.add(String.format(format, Arrays.copyOf(args, 1)));
            }
            err.putValue(new JsonList(formatted), numbersKey);
            err.putValue(dateParam, "normalized_date");
            return err;
        }

        List tList = parsed.tokens;
        String spaceJoined = ListConverter.joinToString(tList, " ", new TokenFormatter(1), 30);
        // prefer is mapped to MACAU or HONGKONG by resolveRegion before any lookup.
        String pVqST = resolveRegion(prefer);
        // A blank start or end date falls back to selectedDate, and one that does not normalize
        // becomes "".
        String finalStart = DateParser.normalizeDate(ToolService.isBlank(startDate) ? selectedDate : startDate);
        String startValue = finalStart == null ? "" : finalStart;
        String finalEnd = DateParser.normalizeDate(ToolService.isBlank(endDate) ? selectedDate : endDate);
        if (finalEnd == null) {
            finalEnd = "";
        }
        AccessResult access = ListUtils.evaluateAccess(dateParam, pVqST, rawTokens, secondaryTokens, startValue, finalEnd);
        if (!access.allowed) {
            JsonDict err = new JsonDict();
            err.putBoolean("ok", false);
            String messageKey = "message";
            err.putValue(access.message, messageKey);
            err.putValue(dateParam, "normalized_date");
            return err;
        }

        // 已有开奖结果与本次提交不一致时，非强制模式下拦截
        Item dbRes = EntryQueries.loadDrawResult(dateParam, pVqST);
        // A stored, non-blank result that differs from the new text stops the save with
        // needs_confirm unless tailMode is set; tailMode true lets the change go through.
        if (dbRes != null && !ToolService.isBlank(dbRes.value) && !Intrinsics.areEqual(dbRes.value, spaceJoined)
                && !tailMode) {
            JsonDict warn = new JsonDict();
            warn.putBoolean("ok", false);
            warn.putBoolean("needs_confirm", true);
            String messageKey = "message";
            warn.putValue("检测到6+1内容已变更，但日期未变化。", messageKey);
            warn.putValue(dateParam, "normalized_date");
            warn.putValue(spaceJoined, "normalized_draw");
            return warn;
        }

        // checkAnswers stores the result, and a failure returns an error without any settlement.
        CommitOutcome upd = DateParser.checkAnswers(dateParam, pVqST, tList);
        if (!upd.ok) {
            JsonDict warn = new JsonDict();
            warn.putBoolean("ok", false);
            String messageKey = "message";
            warn.putValue("开奖结果保存失败", messageKey);
            warn.putValue(dateParam, "normalized_date");
            return warn;
        }

        // Collects each region whose stored result actually changed, keeping insertion order.
        LinkedHashSet<String> mKt = new LinkedHashSet<>();
        if (upd.changed) {
            mKt.add(pVqST);
        }

        // 附加开奖号码：仅在该日期存在第二次开奖且号码有效时处理
        String secondaryText;
        // The second draw is handled only when the date has one, its text is non-blank and valid,
        // and it parses. It is saved under the other region of the pair.
        if (!ListUtils.hasSecondaryDraw(ToolService.trim(dateParam).toString())
                || (secondaryText = ToolService.trim(secondaryTokens).toString()).length() == 0
                || !DateParser.isValidTokens(secondaryText)) {
            secondaryText = null;
        }
        String secondaryJoined;
        if (secondaryText != null) {
            ParsedDate secondaryParsed = DateParser.parse(secondaryText);
            if (secondaryParsed.error == null && secondaryParsed.tokens != null) {
                StringFogImpl regionFog = StringDecryptor.IMPL;
                String secondary;
                if (pVqST.equals("MACAU")) {
                    secondary = "HONGKONG";
                } else {
                    secondary = "MACAU";
                }
                CommitOutcome sUpd = DateParser.checkAnswers(dateParam, secondary, secondaryParsed.tokens);
                // A failed second save is not reported as an error; it only leaves
                // other_normalized_draw empty.
                if (sUpd.ok) {
                    if (sUpd.changed) {
                        mKt.add(secondary);
                    }
                    secondaryJoined = ListConverter.joinToString(secondaryParsed.tokens, " ", new TokenFormatter(2), 30);
                } else {
                    secondaryJoined = "";
                }
            } else {
                secondaryJoined = "";
            }
        } else {
            secondaryJoined = "";
        }

        // Any changed region clears the pending share entry for the date and queues name
        // settlement. The background SettlementTask runs only while ListUtils.pending is false.
        if (!mKt.isEmpty()) {
            // 清理待分享缓存并触发结算
            PendingShares.pending.remove(ToolService.trim(dateParam).toString());
            SettlementProjector.queueNameSettlement(dateParam, mKt);
            SettlementProjector.settleNamesAfterDraw(dateParam, mKt);
            if (!ListUtils.pending) {
                TaskRunner.queueExecutor.execute(new SettlementTask(dateParam, pVqST, mKt, 6));
            }
        }

        // The message says updated whenever a result row existed before, even when its value did
        // not change.
        StatsResult isS = ListUtils.loadStats(dateParam, pVqST);
        JsonDict retObj = new JsonDict();
        retObj.putBoolean("ok", true);
        String statusKey = "message";
        retObj.putValue(dbRes != null
                ? "开奖结果已更新"
                : "开奖结果已保存", statusKey);
        retObj.putValue(dateParam, "normalized_date");
        retObj.putValue(spaceJoined, "normalized_draw");
        retObj.putValue(secondaryJoined, "other_normalized_draw");
        retObj.putBoolean(fog.decrypt(new byte[]{}, new byte[]{}), !isS.empty);
        String labelKey = "settlement_hint";
        String label = isS.label;
        retObj.putValue(label == null ? "" : label, labelKey);
        return retObj;
    }

    // ==================== 函数引用所用的名字（members the bridge lambdas call） ====================

    // The customer → rebate map (scores) and the lazy FieldSpecs of the bridge, under the names the lambdas use.
    public static final LinkedHashMap<String, Double> candidates = scores;

    /**
     * The same LazyHolder as lazyProvider.
     */
    public static final LazyHolder cache = lazyProvider;

    // The section and win marks handed to the stats and detail builders.
    public static final String secondaryKeyPrefix = secondaryPrefix;

    /**
     * Also refers to secondaryPrefix, the same value as secondaryKeyPrefix.
     */
    public static final String suffix = secondaryPrefix;

    /**
     * Refers to keyPrefix, the value submitEntries passes on.
     */
    public static final String drawPrizeTokens = keyPrefix;

    // A live view of the odds settings: its text is the current settings JSON (ContentProvider kind 8 copies it).
    public static final Object buffer = new Object() {
        // Reads localSettings each time it is called, so a replacement made by initializeStore is
        // seen.
        @Override
        public String toString() {
            return localSettings.toString();
        }
    };

    /**
     * commit is passed on as tailMode, so true saves a changed result without asking for
     * confirmation.
     */
    public final JsonDict saveDraw(String region, String date, String drawText, boolean commit, String otherDrawText,
                                   String startDate, String endDate) {
        return queryRecordImpl(region, date, drawText, commit, otherDrawText, startDate, endDate);
    }

    /**
     * Writes the cache file without taking the lock.
     */
    public static void persist() {
        saveState();
    }

    /**
     * The same write as persist; the settings and scores are always saved together.
     */
    public static void persistSettings() {
        saveState();
    }

    /**
     * Returns a new defaults object on each call.
     */
    public static JsonDict defaultExtras() {
        return createSettings();
    }

    /**
     * Converts both maps through their JSON text, then reacts only to a change in
     * global_rebate_percent.
     */
    public static void onConfigChanged(JsonMap before, JsonMap after) {
        notifyIfChanged(new JsonDict(before.toString()), new JsonDict(after.toString()));
    }

    public static void applySettingsChange(JsonMap before, JsonMap after) {
        onConfigChanged(before, after);
    }

    /**
     * onStart true selects cleanup_on_startup; false selects cleanup_after_save.
     */
    public static void checkExpiry(boolean onStart) {
        refreshRecentHistory(onStart);
    }

    // A bridge argument as text: null and JSON null are "".
    public static String asText(Object value) {
        // Compares against JSON_NULL by identity.
        return value == null || value == JsonObject.JSON_NULL ? "" : value.toString();
    }

    /**
     * The same as asText with surrounding whitespace trimmed.
     */
    public static String asString(Object value) {
        return ToolService.trim(asText(value)).toString();
    }

    /**
     * Returns the boxed Boolean from toBoolean.
     */
    public static Object normalizeValue(Object value) {
        return toBoolean(value);
    }

    public static boolean parseFlag(Object value) {
        return toBoolean(value);
    }

    /**
     * A blank or unknown name gives 0.0.
     */
    public static double weightOf(String name) {
        return getScore(name);
    }

    // The rebate percent the settlement applies to a customer.
    public static Object lookup(String name) {
        // Returns the double from getScore boxed as an Object.
        return getScore(name);
    }

    /**
     * Counts below 1 are raised to 1 by exportTopEntries.
     */
    public static String entryAt(int limit) {
        return exportTopEntries(limit);
    }

    /**
     * Counts below 1 are raised to 1 by buildEntryList.
     */
    public static String recentDrawsJson(String targetDate, int limit) {
        return buildEntryList(targetDate, limit);
    }

    /**
     * Unrecognised codes resolve to HONGKONG.
     */
    public static String resolveTargetKey(String region) {
        return resolveRegion(region);
    }

    /**
     * Only an exact "HONGKONG" picks the first quote mark.
     */
    public static String getResolvedTarget(String regionCode) {
        return selectOption(regionCode);
    }

    // query_page_on_date_change: the query page's snapshot of the new date, plus what the page does with the
    // name still selected: keep it when the customer has entries on that date, else clear it ("none" when no
    // name is selected).
    public static String queryPageOnDateChange(String targetDate, String selectedName, int limit, String style) {
        // The page is the rankCandidates output for the same date, limit and style, with the
        // action and the trimmed name added. A date that does not normalize gives clear_selection
        // for any non-blank name.
        JsonDict page = new JsonDict(rankCandidates(limit, targetDate, style));
        String name = ToolService.trim(selectedName == null ? "" : selectedName).toString();
        String action;
        if (name.length() == 0) {
            action = "none";
        } else {
            String date = DateParser.normalizeDate(targetDate == null ? "" : targetDate);
            action = date != null && EntryQueries.hasEntries(date, name) ? "keep_selection" : "clear_selection";
        }
        page.putValue(action, "date_change_action");
        page.putValue(name, "selected_name");
        return page.toString();
    }
}
