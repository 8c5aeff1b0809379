/*
 * Builds, checks and stores per-customer and per-region settlement projections for a record date,
 * across the MACAU and HONGKONG draws. computeNameProjection aggregates a customer's region stats
 * and bet lines, settles each region against its draw and returns a DetailResult.
 * insertProjections, insertQueryDetail and updateQueryDetail write such a result into the
 * projection tables. processSettlementEvents, settleProjectionsAfterDraw and
 * settleProjectionsForDate choose which (date, name) and (date, region) keys to recompute,
 * comparing stored formatter, odds, rebate and draw versions with current values and consulting
 * CacheIndex's shared pending sets and rebuilding flag. configureProviders replaces the settings,
 * rebate and prefetch providers that all projection code reads.
 */
package app.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import kotlin.jvm.internal.Intrinsics;

public class NameProjectionService {
    /**
     * The single SettlementProjector shared by callers; INSTANCE below refers to this same object.
     */
    public static final SettlementProjector instance = new SettlementProjector();

    /**
     * Turns an entry label into the detail JSON block in loadProjectionByEntry. It is volatile so
     * that worker threads see a provider swapped in by configureProviders without further locking.
     */
    public static volatile Transform prefetchProvider = new Replacer(15);

    /**
     * Maps a trimmed customer name to its rebate percentage as a Number. The value feeds the
     * rebate amount in computeNameProjection and settleNameProjection. NullChecks.rateProvider is
     * set to the same function, so the stored rebate_version is compared against the same source.
     */
    public static volatile Transform rateProvider = new Replacer(14);

    /**
     * Its call() returns the settings JsonObject. Every projection reads it afresh instead of
     * keeping a copy, so a replaced provider or changed settings apply to the next computation.
     */
    public static volatile Task configProvider = new LookupTableProvider(4);

    public static final AtomicInteger pendingCount = new AtomicInteger(0);

    /**
     * Single-thread executor for the background worker. ensureExecutorRunning replaces it once it
     * has been shut down, because a shut-down ExecutorService rejects new tasks.
     */
    public static ExecutorService executor = Executors.newSingleThreadExecutor(new NamedThreadFactory(6));

    /**
     * Builds the same finance_2x2 shape as buildSummaryGrid, two rows of two label/value cells,
     * from two ready texts. totalText goes into the first cell and winText into the third. The
     * second value is empty, and the fourth always shows the fixed in-progress text with status
     * pending, so no profit is computed here.
     */
    public static JsonObject buildTwoByTwoBlock(final String totalText, final String winText) {
        final JsonArray rows = new JsonArray();
        final JsonArray row1 = new JsonArray();
        final JsonObject labelCell1 = new JsonObject();
        labelCell1.set("总收", "label");
        labelCell1.set(totalText, "value");
        row1.put(labelCell1);
        final JsonObject labelCell2 = new JsonObject();
        labelCell2.set("总中", "label");
        labelCell2.set("", "value");
        row1.put(labelCell2);
        rows.put(row1);
        final JsonArray row2 = new JsonArray();
        final JsonObject labelCell3 = new JsonObject();
        labelCell3.set("返水", "label");
        labelCell3.set(winText, "value");
        row2.put(labelCell3);
        final JsonObject labelCell4 = new JsonObject();
        labelCell4.set("输赢", "label");
        labelCell4.set("计算中", "value");
        labelCell4.set("pending", "status");
        labelCell4.set("", "suffix");
        row2.put(labelCell4);
        rows.put(row2);
        final JsonObject block = new JsonObject();
        block.set("finance_2x2", "kind");
        block.set(rows, "rows");
        return block;
    }

    /**
     * Recomputes a customer's day by gathering the entries, the bet lines grouped by entry, and
     * both regions' draws, then hands the work to TaskRunner. When at least one draw carries text,
     * the rules are evaluated first and a MultiTask carries their result. Otherwise a PayloadTask
     * gets only the entries.
     */
    public static void rebuildNameProjection(final String date, final String name) {
        final java.util.List<EntryRecord> allEntries = LicensePrefs.loadEntriesForDay(date, name);
        final java.util.ArrayList<EntryRecord> activeEntries = new java.util.ArrayList<EntryRecord>();
        // Entries whose amount text is blank after trimming take no part in the rebuild. If none
        // remain, the method returns before touching bet lines or draws.
        for (final EntryRecord e : allEntries) {
            if (AppUtils.trimmedLength(e.amountText) > 0) {
                activeEntries.add(e);
            }
        }
        if (activeEntries.isEmpty()) {
            return;
        }
        final java.util.List<Pair<Long, Rank>> lines = LicensePrefs.loadBetLines(date, name);
        // Groups rules by entry id, keeping each entry's lines in the order loaded. An entry with
        // no lines gets no key.
        final java.util.Map<Long, java.util.List<Rank>> ruleLines = new java.util.LinkedHashMap<Long, java.util.List<Rank>>();
        for (final Pair<Long, Rank> pair : lines) {
            final Long entryId = pair.first;
            final Rank rule = pair.second;
            java.util.List<Rank> list = ruleLines.get(entryId);
            if (list == null) {
                list = new java.util.ArrayList<Rank>();
                ruleLines.put(entryId, list);
            }
            list.add(rule);
        }
        final java.util.Map<String, JsonObject> regionDrawJson = new java.util.HashMap<String, JsonObject>();
        // Draw resolution prefers the active region cache. Only when that yields nothing is the
        // stored JSON trimmed and parsed; blank or missing text leaves the draw null.
        final RegionLookupCache drawCache = NullChecks.currentRegionCache();
        for (final String region : ListUtils.listOf(new String[]{"MACAU", "HONGKONG"})) {
            final Item drawRow = LicensePrefs.loadDrawResult(date, region);
            // A missing draw row passes null text to the cache lookup and leaves nothing to parse.
            final String drawJsonText = (drawRow != null) ? drawRow.recordJson : null;
            JsonObject draw;
            if (drawCache != null) {
                draw = drawCache.lookupEntry(region, drawJsonText);
            } else {
                draw = null;
            }
            if (draw == null && drawJsonText != null) {
                final String trimmed = StringUtils.trim(drawJsonText).toString();
                if (trimmed.length() > 0) {
                    draw = ScoreUtils.parseRecord(trimmed);
                }
            }
            // Every region is put even when its draw is null, so the map always holds both MACAU
            // and HONGKONG keys.
            regionDrawJson.put(region, draw);
        }
        final Collection<JsonObject> drawJsonCollection = regionDrawJson.values();
        // hasAnyText becomes true at the first non-null draw whose escaped text is non-empty, so a
        // parsed draw with empty text counts as undrawn. Example: MACAU null and HONGKONG with
        // empty text give false, and the PayloadTask branch runs.
        boolean hasAnyText = false;
        if (!drawJsonCollection.isEmpty()) {
            for (final JsonObject json : drawJsonCollection) {
                if (json == null) {
                    continue;
                }
                if (DataUtils.readEscapedText(json).length() > 0) {
                    hasAnyText = true;
                    break;
                }
            }
        }
        if (hasAnyText) {
            // Settings are fetched only on this branch, because the PayloadTask branch evaluates
            // no rules.
            final JsonObject cfg = (JsonObject) configProvider.call();
            final java.util.List rules = RuleMatcher.evaluateRules(activeEntries, ruleLines, regionDrawJson, cfg);
            if (activeEntries.isEmpty()) {
                return;
            }
            TaskRunner.submit(new MultiTask(activeEntries, 4, rules));
        } else {
            if (activeEntries.isEmpty()) {
                return;
            }
            TaskRunner.submit(new PayloadTask(6, activeEntries));
        }
    }

    /**
     * Sorts a batch of events into (date, customer) and (date, region) keys, then recomputes each
     * key whose stored projection is out of date. A set holding EventType.INSTANCE turns the whole
     * batch into a single Replacer task. An unrecognised event reports and returns before any key
     * is processed, dropping the keys gathered so far.
     */
    public static void processSettlementEvents(final java.util.Set failedEvents) throws IOException, IllegalAccessException, InterruptedException, InvocationTargetException {
        if (failedEvents.contains(EventType.INSTANCE)) {
            TaskRunner.submit(new Replacer(13));
            return;
        }
        final java.util.Set<Pair<String, String>> dateNamePairs = new java.util.LinkedHashSet<>();
        final java.util.Set<Pair<String, String>> dateRegionPairs = new java.util.LinkedHashSet<>();
        for (final Object item : failedEvents) {
            final Event event = (Event) item;
            // A region event names its key directly. A customer event expands to every date that
            // loadDatesForCustomer returns for that name, so one event can queue many
            // recomputations.
            if (event instanceof RegionKey) {
                final RegionKey eventRegion = (RegionKey) event;
                dateRegionPairs.add(new Pair(eventRegion.date, eventRegion.regionCode));
            } else {
                if (event instanceof CustomerKey) {
                    final CustomerKey eventCustomer = (CustomerKey) event;
                    final java.util.List<String> dates = LicensePrefs.loadDatesForCustomer(eventCustomer.customerName);
                    for (final String dt : dates) {
                        dateNamePairs.add(new Pair(dt, eventCustomer.customerName));
                    }
                } else {
                    // A reset reloads every stored region summary and hands them all to a single
                    // StatsRowUpdater. It passes the global rebate percentage (0.0 when unset),
                    // the current odds version and one shared timestamp.
                    if (Intrinsics.areEqual(event, ResetEvent.INSTANCE)) {
                        final JsonObject cfg = (JsonObject) configProvider.call();
                        final double rebatePct = cfg.optDouble("global_rebate_percent", 0.0);
                        final SQLiteDatabase db = AppDatabase.borrowReadDatabase();
                        final java.util.ArrayList regionSummaries;
                        try {
                            regionSummaries = new java.util.ArrayList();
                            // The cursor closes before the finally block returns the borrowed
                            // connection to readPool, and the connection is returned even when the
                            // query throws.
                            try (Cursor cursor = db.rawQuery(
                                    "SELECT record_date, region_code, summary_text,\n       summary_total, summary_win, summary_rebate, summary_profit,\n       summary_profit_status, summary_profit_suffix, has_draw,\n       detail_display_text, detail_stream_json, detail_number_rows_json,\n       detail_text_rows_json, summary_grid_json,\n       projection_status, draw_version, formatter_version,\n       odds_version, projection_version, settled_at\nFROM proj_stats_by_region\nORDER BY record_date ASC, region_code ASC", null)) {
                                while (cursor.moveToNext()) {
                                    String regionCode = cursor.getString(1);
                                    // A NULL region_code is read as an empty string, so
                                    // readRegionSummary always receives a non-null code.
                                    if (regionCode == null) {
                                        regionCode = "";
                                    }
                                    regionSummaries.add(LicensePrefs.readRegionSummary(cursor, regionCode));
                                }
                            }
                        }
                        finally {
                            AppDatabase.readPool.offerLast(db);
                        }
                        // Both branches end by clearing the rebuilding flag and all pending
                        // projection keys. With no summaries, nothing is submitted.
                        if (regionSummaries.isEmpty()) {
                            CacheIndex.rebuilding.set(false);
                            CacheIndex.pendingProjectionKeys.clear();
                        } else {
                            final String now = Instant.now().toString();
                            final String oddsVersion = (String) NullChecks.oddsProvider.call();
                            // The odds version is read once for the whole batch, so every summary
                            // is stamped with the same value.
                            TaskRunner.submit(new StatsRowUpdater(regionSummaries, rebatePct, oddsVersion, now));
                            CacheIndex.rebuilding.set(false);
                            CacheIndex.pendingProjectionKeys.clear();
                        }
                    } else if (!Intrinsics.areEqual(event, EventType.INSTANCE)) {
                        ErrorReporter.reportUnhandled();
                        return;
                    }
                }
            }
        }
        // Each (date, customer) key is recomputed unless every freshness check below passes. A
        // failure during recomputation is swallowed so the loop moves on, and the pending name key
        // is removed in both outcomes.
        for (final Pair<String, String> pair3 : dateNamePairs) {
            final String date2 = pair3.first;
            final String customer = pair3.second;
            final NameProjectionRecord cached = LicensePrefs.loadProjectionByName(date2, customer);
            // A key still in pendingNameKeys (invalidateName adds it there) or one with no stored
            // projection always recomputes.
            if (!CacheIndex.pendingNameKeys.contains(CacheIndex.nameKey(date2, customer)) && cached != null) {
                final String nameStatus = cached.projectionStatus;
                // The status test reduces to any status other than STALE or FAILED. The rebate
                // check compares against String.valueOf of the current rate, so a rate of 2 must
                // be stored as "2.0", which is how insertProjections writes it. The formatter
                // version must be "2" and the odds version must equal the current one.
                if ((nameStatus.equals("UNSETTLED") || nameStatus.equals("SETTLED") || nameStatus.equals("SETTLING") || !nameStatus.equals("STALE") && !nameStatus.equals("FAILED"))
                        && Intrinsics.areEqual(cached.formatterVersion, "2")
                        && Intrinsics.areEqual(cached.rebateVersion, String.valueOf(((Number) NullChecks.rateProvider.apply(StringUtils.trim(customer).toString())).doubleValue()))
                        && Intrinsics.areEqual(cached.oddsVersion, (String) NullChecks.oddsProvider.call())) {
                    // The expected draw version joins both regions' versions with a bar, and a
                    // missing draw counts as empty. Example: MACAU version m7 and no HONGKONG row
                    // give "m7|". Only an exact match with the stored value skips the key.
                    final String cachedDrawVersion = cached.drawVersion;
                    final Item drawMacau = LicensePrefs.loadDrawResult(date2, "MACAU");
                    String macauVersionStr;
                    if (drawMacau != null) {
                        macauVersionStr = drawMacau.drawVersion;
                    } else {
                        macauVersionStr = null;
                    }
                    if (macauVersionStr == null) {
                        macauVersionStr = "";
                    }
                    final Item drawHk = LicensePrefs.loadDrawResult(date2, "HONGKONG");
                    String hkVersionStr;
                    if (drawHk != null) {
                        hkVersionStr = drawHk.drawVersion;
                    } else {
                        hkVersionStr = null;
                    }
                    if (hkVersionStr == null) {
                        hkVersionStr = "";
                    }
                    if (Intrinsics.areEqual(cachedDrawVersion, macauVersionStr + "|" + hkVersionStr)) {
                        continue;
                    }
                }
            }
            try {
                // Computation runs on this thread; only the write is handed to TaskRunner as a
                // DbOperation.
                final DetailResult result = computeNameProjection(date2, customer);
                TaskRunner.submit(new DbOperation(result, date2, customer, 0));
            }
            catch (final Throwable ex2) {}
            // The key is removed after the attempt whether or not it succeeded, so the next event
            // decides again from the stored state.
            CacheIndex.pendingNameKeys.remove(CacheIndex.nameKey(date2, customer));
        }
        // Region keys follow the same freshness scheme with four differences. Every key recomputes
        // while CacheIndex.rebuilding is set. DIRTY and empty statuses also count as stale. No
        // rebate version is compared. The draw version is this region's alone.
        for (final Pair<String, String> pair2 : dateRegionPairs) {
            final String date = pair2.first;
            final String region = pair2.second;
            final RegionStats projection = LicensePrefs.loadRegionSummary(date, region);
            if (!CacheIndex.pendingProjectionKeys.contains(CacheIndex.projectionKey(date, region)) && !CacheIndex.rebuilding.get() && projection != null) {
                final String projectionStatus = projection.projectionStatus;
                if ((projectionStatus.equals("UNSETTLED") || projectionStatus.equals("SETTLED") || projectionStatus.equals("SETTLING")
                        || !projectionStatus.equals("STALE") && !projectionStatus.equals("FAILED") && !projectionStatus.equals("DIRTY")
                        && !StringUtils.isNullOrEmpty(projectionStatus))
                        && Intrinsics.areEqual(projection.formatterVersion, "2")
                        && Intrinsics.areEqual(projection.oddsVersion, (String) NullChecks.oddsProvider.call())) {
                    final String storedDrawVersion = projection.drawVersion;
                    final Item drawResult = LicensePrefs.loadDrawResult(date, region);
                    String regionVersion;
                    if (drawResult != null) {
                        regionVersion = drawResult.drawVersion;
                    } else {
                        regionVersion = null;
                    }
                    if (regionVersion == null) {
                        regionVersion = "";
                    }
                    // A region with no draw row expects an empty stored version. Example: a stored
                    // "" with no draw row skips the key.
                    if (Intrinsics.areEqual(storedDrawVersion, regionVersion)) {
                        continue;
                    }
                }
            }
            try {
                // Failures while submitting the ProjectionStatsWriter are swallowed, and the
                // pending projection key is cleared either way, as for names.
                TaskRunner.submit(new ProjectionStatsWriter(date, region, true));
            }
            catch (final Throwable ex) {}
            CacheIndex.pendingProjectionKeys.remove(CacheIndex.projectionKey(date, region));
        }
    }

    /**
     * Rewrites only the detail columns, summary grid and updated_at of an existing
     * proj_query_by_name row; identity and summary columns keep their values. If no row matches
     * date and customer, update changes nothing and the returned row count is ignored. A result
     * that is not a DetailResult makes the cast throw ClassCastException.
     */
    public static void updateQueryDetail(final android.database.sqlite.SQLiteDatabase db, final LoadResult result) {
        final DetailResult d = (DetailResult) result;
        final android.content.ContentValues values = new android.content.ContentValues();
        final JsonObject dj = d.detailJson;
        values.put("detail_display_text", dj.optString("detail_display_text", ""));
        // An absent detail array is stored as the text of an empty JsonArray instead of NULL.
        final JsonArray stream = dj.optArray("detail_stream");
        values.put("detail_stream_json", ((stream != null) ? stream : new JsonArray()).toString());
        final JsonArray numberRows = dj.optArray("detail_number_rows");
        values.put("detail_number_rows_json", ((numberRows != null) ? numberRows : new JsonArray()).toString());
        final JsonArray textRows = dj.optArray("detail_text_rows");
        values.put("detail_text_rows_json", ((textRows != null) ? textRows : new JsonArray()).toString());
        values.put("summary_grid_json", d.summaryGridJson.toString());
        values.put("updated_at", d.updatedAt);
        db.update("proj_query_by_name", values, "record_date = ? AND customer_name = ?", new String[]{d.recordDate, d.customerName});
    }

    /**
     * Takes region codes, not customer names: after trimming, only MACAU and HONGKONG survive,
     * de-duplicated and sorted. One RegionBatchWriter then takes all queued regions with one
     * timestamp.
     */
    public static void queueNameSettlement(final String date, final java.util.Collection rawNames) {
        // A null or empty date makes the whole call a no-op.
        if (StringUtils.isNullOrEmpty(date)) {
            return;
        }
        final java.util.List<String> trimmed = new java.util.ArrayList<String>(CollectionUtils.capacityFor(rawNames, 10));
        for (final Object item : rawNames) {
            AppUtils.addTrimmed((String) item, trimmed);
        }
        final java.util.List<String> filtered = new java.util.ArrayList<String>();
        for (final String nameEntry : trimmed) {
            if (Intrinsics.areEqual(nameEntry, "MACAU") || Intrinsics.areEqual(nameEntry, "HONGKONG")) {
                filtered.add(nameEntry);
            }
        }
        final java.util.List<String> sorted = CollectionUtils2.sortedList(CollectionUtils2.distinctList(filtered));
        final java.util.List<String> pending = new java.util.ArrayList<String>();
        for (final String name : sorted) {
            final RegionStats summary = LicensePrefs.loadRegionSummary(date, name);
            boolean shouldQueue = true;
            // A region is dropped only when its summary is missing, or is neither drawn nor
            // SETTLED, and it also has no stats rows. Example: no summary but stats rows present
            // means it is queued. No summary and no rows means it is dropped. A drawn summary is
            // always queued.
            if (summary == null || (!summary.hasDraw && !Intrinsics.areEqual(summary.projectionStatus, "SETTLED"))) {
                if (LicensePrefs.loadRegionStatsByRegion(date, name).isEmpty()) {
                    shouldQueue = false;
                }
            }
            if (shouldQueue) {
                pending.add(name);
            }
        }
        if (pending.isEmpty()) {
            return;
        }
        if (pending.isEmpty()) {
            return;
        }
        final String now = Instant.now().toString();
        final String nowStr = now;
        TaskRunner.submit(new RegionBatchWriter(pending, date, nowStr));
    }

    /**
     * One DbOperation covers all names with a shared timestamp. Each name's KeyedCache entry is
     * then evicted, so the next loadNameResult reads the database instead of returning the old
     * summary.
     */
    public static void notifyNameSettled(final String date, final java.util.List names) {
        if (names.isEmpty()) {
            return;
        }
        final String now = Instant.now().toString();
        TaskRunner.submit(new DbOperation(names, date, now, 2));
        for (final Object o : names) {
            final String name = (String) o;
            KeyedCache.remove(date, name);
        }
    }

    /**
     * Writes the full proj_query_detail row, including editor text, segment totals and tickets
     * JSON. Conflict mode 5 is SQLiteDatabase.CONFLICT_REPLACE, so a row that clashes on a unique
     * or primary key is replaced instead of failing.
     */
    public static void insertQueryDetail(final android.database.sqlite.SQLiteDatabase db, final LoadResult result) {
        final DetailResult d = (DetailResult) result;
        final android.content.ContentValues values = new android.content.ContentValues();
        values.put("record_date", d.recordDate);
        values.put("customer_name", d.customerName);
        values.put("full_display_text", d.fullDisplayText);
        final JsonObject dj = d.detailJson;
        values.put("detail_display_text", dj.optString("detail_display_text", ""));
        final JsonArray stream = dj.optArray("detail_stream");
        values.put("detail_stream_json", ((stream != null) ? stream : new JsonArray()).toString());
        final JsonArray numberRows = dj.optArray("detail_number_rows");
        values.put("detail_number_rows_json", ((numberRows != null) ? numberRows : new JsonArray()).toString());
        final JsonArray textRows = dj.optArray("detail_text_rows");
        values.put("detail_text_rows_json", ((textRows != null) ? textRows : new JsonArray()).toString());
        values.put("summary_grid_json", d.summaryGridJson.toString());
        values.put("editor_detail_text", d.editorDetailText);
        values.put("detail_segment_totals_json", d.segmentTotalsJson);
        values.put("detail_tickets_json", d.ticketsJson);
        values.put("updated_at", d.updatedAt);
        db.insertWithOnConflict("proj_query_detail", (String) null, values, 5);
    }

    /**
     * Returns the cached summary for (date, name) if there is one, otherwise the stored one, which
     * it caches on the way. The getClass calls throw NullPointerException on null arguments, while
     * empty strings return null. When nothing is stored but the customer has entries, the key is
     * marked stale and null is still returned.
     */
    public static SettlementProjection loadNameResult(final java.lang.String date, final java.lang.String name) {
        date.getClass();
        name.getClass();
        final boolean cond = StringUtils.isNullOrEmpty(date) || StringUtils.isNullOrEmpty(name);
        if (cond) {
            return null;
        }
        // beginTrace and endTrace bracket the whole lookup, including the early returns, because
        // endTrace sits in finally.
        QueryThreadGuard.beginTrace();
        try {
            final ProjectionSummary cachedValue;
            // The cache map is read under KeyedCache.lock. The lock is released before the
            // database is consulted, so a slow read never holds it.
            synchronized (KeyedCache.lock) {
                cachedValue = (ProjectionSummary) KeyedCache.cache.get(KeyedCache.buildKey(date, name));
            }
            if (cachedValue != null) {
                return SettlementProjection.of(cachedValue);
            }
            final ProjectionSummary dbValue = LicensePrefs.loadProjectionSummary(date, name);
            if (dbValue == null) {
                final boolean hasEntries = LicensePrefs.hasEntries(date, name);
                if (hasEntries) {
                    StaleMarker.markStale(date, name);
                }
                return null;
            }
            // Only a database hit is cached. A miss leaves the cache unchanged, so a later write
            // is picked up on the next call.
            KeyedCache.store(dbValue);
            return SettlementProjection.of(dbValue);
        }
        finally {
            QueryThreadGuard.endTrace();
        }
    }

    public static void rebuildStaleFormatterProjections() throws IOException, IllegalAccessException, InterruptedException, InvocationTargetException {
        QueryThreadGuard.beginSection("rebuildStaleFormatterNameProjections");
        final SQLiteDatabase db = AppDatabase.borrowReadDatabase();
        final java.util.List<Pair<String, String>> staleKeys;
        try {
            staleKeys = new java.util.ArrayList<Pair<String, String>>();
            // COALESCE makes rows with a NULL formatter_version count as stale too; only rows
            // already at version 2 are skipped.
            try (Cursor cursor = db.rawQuery("SELECT record_date, customer_name\nFROM proj_query_by_name\nWHERE COALESCE(formatter_version, \'\') != ?", new String[]{"2"})) {
                while (cursor.moveToNext()) {
                    String dateText;
                    String nameText;

                    // Date and name are trimmed and NULLs become empty. Rows where either ends up
                    // empty are dropped instead of being recomputed under a blank key.
                    final String date = cursor.getString(0);
                    if (date != null) {
                        dateText = StringUtils.trim(date).toString();
                    }
                    else {
                        dateText = null;
                    }
                    final String dateValue = (dateText != null) ? dateText : "";
                    final String name = cursor.getString(1);
                    if (name != null) {
                        nameText = StringUtils.trim(name).toString();
                    }
                    else {
                        nameText = null;
                    }
                    final String nameValue = (nameText != null) ? nameText : "";
                    if (dateValue.length() > 0 && nameValue.length() > 0) {
                        staleKeys.add(new Pair(dateValue, nameValue));
                    }
                }
            }
        }
        finally {
            AppDatabase.readPool.offerLast(db);
        }
        // Each key recomputes on its own. A failure is swallowed so one bad row does not stop the
        // rest, and the write goes through a DbOperation like the other rebuilds.
        for (final Pair<String, String> staleKey : staleKeys) {
            final String keyDate = staleKey.first;
            final String keyName = staleKey.second;
            if (StringUtils.isNullOrEmpty(keyDate) || StringUtils.isNullOrEmpty(keyName)) {
                continue;
            }
            try {
                final DetailResult computed = computeNameProjection(keyDate, keyName);
                TaskRunner.submit(new DbOperation(computed, keyDate, keyName, 0));
            }
            catch (final Throwable ex) {
            }
        }
    }

    /**
     * Installs the three providers and mirrors the rate provider, plus an odds provider built on
     * the settings provider, into NullChecks. Freshness checks and version columns therefore read
     * the same sources as computation. Each runner whose executor is shut down gets a fresh one
     * and has its started flag reset before runOnce is called.
     */
    public static void configureProviders(final Task configProvider, final LookupFunction rateProvider, final LookupFunction prefetchProvider) {
        NameProjectionService.configProvider = configProvider;
        NameProjectionService.rateProvider = rateProvider;
        NameProjectionService.prefetchProvider = prefetchProvider;
        NullChecks.oddsProvider = new ApiResponse(16, configProvider);
        NullChecks.rateProvider = rateProvider;
        EventDispatcher.listener = new Replacer(16);
        // The providers are assigned before any runner starts, so background work begins with them
        // in place.
        ensureExecutorRunning();
        if (ProjectionRunner.executor.isShutdown()) {
            ProjectionRunner.executor = Executors.newSingleThreadExecutor(new NamedThreadFactory(7));
            ProjectionRunner.started.set(false);
        }
        ProjectionRunner.runOnce();
        if (DetailRunner.executor.isShutdown()) {
            DetailRunner.executor = Executors.newSingleThreadExecutor(new NamedThreadFactory(8));
            DetailRunner.started.set(false);
        }
        DetailRunner.runOnce();
        if (BackgroundRunner.executor.isShutdown()) {
            BackgroundRunner.executor = Executors.newSingleThreadExecutor(new NamedThreadFactory(5));
            BackgroundRunner.started.set(false);
        }
        BackgroundRunner.runOnce();
    }

    /**
     * Writes one DetailResult into three tables in conflict-replace mode (5 is
     * SQLiteDatabase.CONFLICT_REPLACE). These are the full proj_query_by_name row with its version
     * columns, the lighter proj_query_summary row, and the query_name_daily_snapshot row, whose
     * profit_status takes the win/loss tag. The cast throws for any other LoadResult type.
     */
    public static void insertProjections(final android.database.sqlite.SQLiteDatabase db, final LoadResult result) {
        final DetailResult d = (DetailResult) result;
        // The by-name row always gets the blank detail fields from emptyDetailJson, and only the
        // summary grid comes from the result. updateQueryDetail is what writes real detail columns
        // into this table.
        final JsonObject blankDetail = emptyDetailJson();
        final android.content.ContentValues qbnValues = new android.content.ContentValues();
        qbnValues.put("record_date", d.recordDate);
        qbnValues.put("customer_name", d.customerName);
        qbnValues.put("record_count", d.recordCount);
        qbnValues.put("total_cash", d.totalCash);
        qbnValues.put("display_text", d.fullDisplayText);
        qbnValues.put("summary_total", d.summary.optString("summary_total", ""));
        qbnValues.put("summary_win", d.summary.optString("summary_win", ""));
        qbnValues.put("summary_rebate", d.summary.optString("summary_rebate", ""));
        qbnValues.put("summary_profit", d.summary.optString("summary_profit", ""));
        // Missing summary fields default to empty strings, except profit status, which defaults to
        // "none" as in buildSummaryTable's undrawn case.
        qbnValues.put("summary_profit_status", d.summary.optString("summary_profit_status", "none"));
        qbnValues.put("summary_profit_suffix", d.summary.optString("summary_profit_suffix", ""));
        qbnValues.put("has_draw", d.hasDraw ? 1 : 0);
        qbnValues.put("detail_display_text", blankDetail.optString("detail_display_text", ""));
        final JsonArray stream = blankDetail.optArray("detail_stream");
        qbnValues.put("detail_stream_json", ((stream != null) ? stream : new JsonArray()).toString());
        final JsonArray numberRows = blankDetail.optArray("detail_number_rows");
        qbnValues.put("detail_number_rows_json", ((numberRows != null) ? numberRows : new JsonArray()).toString());
        final JsonArray textRows = blankDetail.optArray("detail_text_rows");
        qbnValues.put("detail_text_rows_json", ((textRows != null) ? textRows : new JsonArray()).toString());
        qbnValues.put("summary_grid_json", d.summaryGridJson.toString());
        qbnValues.put("win_loss_tag", d.winLossTag);
        qbnValues.put("input_last_at", d.updatedAt);
        qbnValues.put("updated_at", d.updatedAt);
        final String updateDate = d.recordDate;
        final String name = d.customerName;
        final String projStatus = d.projectionStatus;
        final String settledTs = d.settledAt;
        qbnValues.put("projection_status", projStatus);
        // processSettlementEvents compares its expected value against the draw version stored
        // here. Without an active region cache, it is built the same way as that check: MACAU and
        // HONGKONG versions joined by a bar, with missing ones empty. With a cache, its
        // regionName() is used as given.
        final RegionLookupCache tempRegionCache = NullChecks.currentRegionCache();
        String drawVersion;
        if (tempRegionCache != null) {
            drawVersion = tempRegionCache.regionName();
        } else {
            String drawMacau = null;
            String drawHongkong = null;
            updateDate.getClass();
            final Item macauDraw = LicensePrefs.loadDrawResult(updateDate, "MACAU");
            if (macauDraw != null) {
                drawMacau = macauDraw.drawVersion;
            }
            String macauVersion;
            if (drawMacau == null) {
                macauVersion = "";
            } else {
                macauVersion = drawMacau;
            }
            final Item hongkongDraw = LicensePrefs.loadDrawResult(updateDate, "HONGKONG");
            if (hongkongDraw != null) {
                drawHongkong = hongkongDraw.drawVersion;
            }
            drawVersion = AppUtils.concatThree(macauVersion, "|", (drawHongkong == null) ? "" : drawHongkong);
        }
        qbnValues.put("draw_version", drawVersion);
        name.getClass();
        // Stored as String.valueOf of the double rate, e.g. 1.5 gives "1.5" and 2 gives "2.0".
        // This is the same form processSettlementEvents builds when comparing.
        qbnValues.put("rebate_version", String.valueOf(((Number) NullChecks.rateProvider.apply(StringUtils.trim(name).toString())).doubleValue()));
        // Version 2 is the value that rebuildStaleFormatterProjections and the freshness checks
        // look for; rows with any other value are rebuilt.
        qbnValues.put("formatter_version", "2");
        qbnValues.put("odds_version", (String) NullChecks.oddsProvider.call());
        qbnValues.put("projection_version", "2");
        qbnValues.put("settled_at", settledTs);
        db.insertWithOnConflict("proj_query_by_name", (String) null, qbnValues, 5);
        final android.content.ContentValues qsValues = new android.content.ContentValues();
        qsValues.put("record_date", d.recordDate);
        qsValues.put("customer_name", d.customerName);
        qsValues.put("record_count", d.recordCount);
        qsValues.put("total_cash", d.totalCash);
        qsValues.put("summary_total", d.summary.optString("summary_total", ""));
        qsValues.put("summary_win", d.summary.optString("summary_win", ""));
        qsValues.put("summary_rebate", d.summary.optString("summary_rebate", ""));
        qsValues.put("summary_profit", d.summary.optString("summary_profit", ""));
        qsValues.put("summary_profit_status", d.summary.optString("summary_profit_status", "none"));
        qsValues.put("summary_profit_suffix", d.summary.optString("summary_profit_suffix", ""));
        qsValues.put("short_display_text", d.shortDisplayText);
        qsValues.put("has_draw", d.hasDraw ? 1 : 0);
        qsValues.put("win_loss_tag", d.winLossTag);
        qsValues.put("projection_status", d.projectionStatus);
        qsValues.put("updated_at", d.updatedAt);
        qsValues.put("settled_at", d.settledAt);
        // The summary row repeats the totals and statuses but stores the short display text
        // instead of the full text, and has no version columns.
        db.insertWithOnConflict("proj_query_summary", (String) null, qsValues, 5);
        final android.content.ContentValues snapValues = new android.content.ContentValues();
        snapValues.put("record_date", d.recordDate);
        snapValues.put("customer_name", d.customerName);
        snapValues.put("profit_status", d.winLossTag);
        snapValues.put("has_draw", d.hasDraw ? 1 : 0);
        snapValues.put("updated_at", d.updatedAt);
        db.insertWithOnConflict("query_name_daily_snapshot", (String) null, snapValues, 5);
    }

    /**
     * Aggregates one region's BetSummary rows. It sums total counts, per-number counts and
     * per-name counts, picks the region's rules, and groups values either from 定位 rules or from
     * merged positions. With no rows for the region, it returns a zero result with empty maps and
     * empty text, whatever the rules.
     */
    public static AggregateResult aggregateNameStats(final java.util.List stats, final java.util.List allLines, final java.lang.String region) {
        final java.util.List regionStats = new java.util.ArrayList<Object>();
        for (final Object item : stats) {
            if (((BetSummary) item).regionCode.equals(region)) {
                regionStats.add(item);
            }
        }
        if (regionStats.isEmpty()) {
            return new AggregateResult(0, EmptyMapObject.INSTANCE, EmptyMapObject.INSTANCE, EmptyMapObject.INSTANCE, EmptyListObject.INSTANCE, "");
        }
        final java.util.LinkedHashMap numberCounts = new java.util.LinkedHashMap();
        final java.util.LinkedHashMap nameTotals = new java.util.LinkedHashMap();
        int totalCount = 0;
        for (final Object item2 : regionStats) {
            final BetSummary row = (BetSummary) item2;
            // Counts add up per key across rows. Example: rows with number counts {7:2} and {7:3,
            // 9:1} give {7:5, 9:1}. Name counts merge the same way, and LinkedHashMap keeps keys
            // in first-seen order.
            totalCount += row.count;
            for (final Object entryObj : row.numberCounts.entrySet()) {
                final Map.Entry entry = (Map.Entry) entryObj;
                final int num = ((Number) entry.getKey()).intValue();
                final int cnt = ((Number) entry.getValue()).intValue();
                final Integer key = num;
                final Integer existingInt = (Integer) numberCounts.get(key);
                int base;
                if (existingInt != null) {
                    base = existingInt;
                } else {
                    base = 0;
                }
                numberCounts.put(key, base + cnt);
            }
            for (final Object entryObj : row.nameCounts.entrySet()) {
                final Map.Entry entry = (Map.Entry) entryObj;
                final java.lang.String rawName = (String) entry.getKey();
                final int cnt = ((Number) entry.getValue()).intValue();
                final Integer existingInt = (Integer) nameTotals.get(rawName);
                int base;
                if (existingInt != null) {
                    base = existingInt;
                } else {
                    base = 0;
                }
                nameTotals.put(rawName, base + cnt);
            }
        }
        final java.util.List matchingRules = new java.util.ArrayList<Object>();
        for (final Object o : allLines) {
            final Rank rule = (Rank) o;
            // A rule is kept for the region unless it is a number target with an empty target
            // value; non-number rules with empty values stay.
            if (rule.regionCode.equals(region) && (!rule.targetValue.equals("") || !rule.targetKind.equals("number"))) {
                matchingRules.add(o);
            }
        }
        final java.util.List ruleMaps = new java.util.ArrayList<Object>(CollectionUtils.capacityFor(matchingRules, 10));
        for (final Object o : matchingRules) {
            final Rank rule = (Rank) o;
            ruleMaps.add(rule.toMap());
        }
        final java.util.List globalPlayRules = new java.util.ArrayList<Object>();
        for (final Object o : ruleMaps) {
            // When any rule map has play_type 定位, grouping comes from those rules alone and the
            // stored positions are not used.
            if (Intrinsics.areEqual(((Map) o).get("play_type"), "定位")) {
                globalPlayRules.add(o);
            }
        }
        LinkedHashMap grouped;
        if (!globalPlayRules.isEmpty()) {
            grouped = QuerySupport.buildPlayTypeMap(globalPlayRules);
        } else {
            final java.util.List positionMaps = new java.util.ArrayList<Object>(CollectionUtils.capacityFor(regionStats, 10));
            for (final Object item4 : regionStats) {
                positionMaps.add(((BetSummary) item4).positions);
            }
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            // Positions merge by integer key, concatenating lists in row order. Example: {1:[a]}
            // and {1:[b], 2:[c]} give {1:[a, b], 2:[c]} before groupSums.
            final LinkedHashMap mergedPositions = new LinkedHashMap();
            for (final Object positions : positionMaps) {
                for (final Object entryObj : ((Map) positions).entrySet()) {
                    final Map.Entry entry = (Map.Entry) entryObj;
                    final Integer key = ((Number) entry.getKey()).intValue();
                    final List value = (List) entry.getValue();
                    Object existing = mergedPositions.get(key);
                    if (existing == null) {
                        existing = new ArrayList();
                        mergedPositions.put(key, existing);
                    }
                    ((List) existing).addAll(value);
                }
            }
            grouped = DataUtils.groupSums(mergedPositions);
        }
        // The summary text is formatted from the combined counts and groups only; the rule maps
        // are returned alongside without taking part in it.
        final Status summary = new Status(EmptyListObject.INSTANCE, numberCounts, nameTotals, totalCount, null, null);
        final String result = LotteryRecords.formatSummary(summary, EmptyListObject.INSTANCE, grouped, false);
        return new AggregateResult(totalCount, numberCounts, nameTotals, grouped, ruleMaps, result);
    }

    /**
     * Computes a customer's whole projection for a date on the calling thread and returns it
     * without writing anything. Regions are taken in MACAU then HONGKONG order, and only where the
     * customer has stats. Each region is settled against its draw when both a draw and data exist.
     * The result is SETTLED only when every region with bets has draw text and at least one report
     * says it was drawn.
     */
    public static DetailResult computeNameProjection(final String rawDate, final String rawName) throws IOException, IllegalAccessException, InterruptedException, InvocationTargetException {
        QueryThreadGuard.beginSection("computeNameProjection");
        final ArrayList stats = LicensePrefs.loadRegionStatsByName(rawDate, rawName);
        final ArrayList entries = LicensePrefs.loadEntriesForDay(rawDate, rawName);
        // With neither stats nor entries, the result is an empty UNSETTLED projection built
        // without touching bet lines, settings or the rebate rate.
        if (stats.isEmpty() && entries.isEmpty()) {
            final String emptyTime = Instant.now().toString();
            return new DetailResult(true, rawDate, rawName, 0, 0, "", new JsonObject(), "none", false, (String) null, "UNSETTLED", "", "", new JsonObject(), emptyDetailJson(), "", "[]", "", emptyTime);
        }
        QueryThreadGuard.beginSection("loadBetLinesByNameForSettlement");
        final SQLiteDatabase db = AppDatabase.borrowReadDatabase();
        final ArrayList lines;
        try {
            lines = new ArrayList();
            // Only lines of entries whose status is ok are loaded, with NULL counting as ok, and
            // 特码 lines with number targets are left out. The ORDER BY gives a stable line order:
            // entry, then sequence within the entry, then id.
            try (Cursor cursor = db.rawQuery("SELECT b.region_code, b.play_type, b.base_play_type, b.target_kind,\n       b.targets_json, b.target_attr, b.target_value, b.group_type,\n       b.settle_pool, b.bet_position, b.amount, b.source_text, b.seq_in_entry\nFROM bet_lines b\nJOIN entries e ON e.id = b.entry_id AND COALESCE(e.entry_status, \'ok\') = \'ok\'\nWHERE b.record_date = ? AND b.customer_name = ? AND NOT (b.play_type = \'特码\' AND b.target_kind = \'number\')\nORDER BY b.entry_id ASC, b.seq_in_entry ASC, b.id ASC", new String[]{rawDate, rawName})) {
                while (cursor.moveToNext()) {
                    lines.add(LicensePrefs.readBetLine(cursor));
                }
            }
        }
        finally {
            AppDatabase.readPool.offerLast(db);
        }
        final JsonObject cfg = (JsonObject) configProvider.call();
        // The rate is looked up with the trimmed name, the same key insertProjections uses for
        // rebate_version.
        final double rebatePct = ((Number) rateProvider.apply(StringUtils.trim(rawName).toString())).doubleValue();
        final java.lang.Iterable candidateRegions = ListUtils.listOf(new String[]{"MACAU", "HONGKONG"});
        final java.util.List regionsToProcess = new java.util.ArrayList();
        for (final Object regionObj : candidateRegions) {
            final java.lang.String region = (java.lang.String) regionObj;
            // A region is processed only when at least one stats row carries its code; bets
            // without stats do not add a region.
            if (stats.isEmpty()) {
                continue;
            }
            for (final Object item : stats) {
                if (((BetSummary) item).regionCode.equals(region)) {
                    regionsToProcess.add(regionObj);
                    break;
                }
            }
        }
        final java.lang.Iterable iter = regionsToProcess;
        final java.util.Collection dest = new java.util.ArrayList(CollectionUtils.capacityFor(iter, 10));
        for (final Object item2 : iter) {
            final java.lang.String region2 = (java.lang.String) item2;
            final AggregateResult mapped = aggregateNameStats(stats, lines, region2);
            final Pair pair = new Pair((Object) region2, (Object) mapped);
            dest.add(pair);
        }
        // The map is keyed by region code, so each region appears once with its aggregate.
        final Map aggByRegion = CapacityUtils.pairsToMap((java.lang.Iterable) dest);
        // totalCount is the sum of each processed region's aggregate total. It is the base for
        // both the rebate and the profit.
        int totalCount = 0;
        for (final Object o : aggByRegion.values()) {
            totalCount += ((AggregateResult) o).total;
        }
        final java.util.List regionBlocks = new java.util.ArrayList();
        final java.util.Map regionDrawJson = new java.util.HashMap();
        int hasDrawCount = 0;
        int totalWin = 0;
        for (final Object region4 : regionsToProcess) {
            final java.lang.String region3 = (java.lang.String) region4;
            final Item drawRow = LicensePrefs.loadDrawResult(rawDate, region3);
            final String drawJsonText = (drawRow != null) ? drawRow.recordJson : null;
            final RegionLookupCache drawCache = NullChecks.currentRegionCache();
            JsonObject drawJson = null;
            if (drawCache != null) {
                drawJson = drawCache.lookupEntry(region3, drawJsonText);
            }
            // Unlike rebuildNameProjection, this fallback parses the raw text without trimming or
            // a blank check.
            if (drawJson == null) {
                java.lang.String text = drawJsonText;
                if (text != null) {
                    drawJson = ScoreUtils.parseRecord(text);
                }
            }
            // A region without any draw is still put with null, so the lookups below see the key
            // either way.
            regionDrawJson.put(region3, drawJson);
            final Object item3 = aggByRegion.get(region3);
            item3.getClass();
            final AggregateResult agg = (AggregateResult) item3;
            // A report is built only when a draw exists and the aggregate has some counts, groups
            // or rules. Otherwise the plain aggregate text stands in for the region.
            final boolean hasData = !agg.numberCounts.isEmpty() || !agg.nameCounts.isEmpty() || !agg.groupedValues.isEmpty() || !agg.records.isEmpty();
            Map report = null;
            if (drawJson != null && hasData) {
                QueryThreadGuard.beginSection("SettlementCore.buildQueryStatisticsHtml");
                report = DataUtils.buildReport(agg.numberCounts, agg.nameCounts, agg.groupedValues, agg.records, drawJson, cfg, rebatePct, false);
            }
            String block;
            // A region counts as drawn only when the report's has_draw is TRUE. Its total_win,
            // taken as an int and as 0 when it is not a Number, adds to totalWin.
            if (report != null && Intrinsics.areEqual(report.get("has_draw"), Boolean.TRUE)) {
                final Object winObj = report.get("total_win");
                final Number winNum = (winObj instanceof Number) ? (Number) winObj : null;
                totalWin += ((winNum != null) ? winNum.intValue() : 0);
                final Object htmlObj = report.get("html");
                String html;
                if (htmlObj != null) {
                    html = htmlObj.toString();
                } else {
                    html = null;
                }
                String htmlText = (html != null) ? html : "";
                block = DataUtils.normalize(htmlText);
                // The HONGKONG block gets the [[HK_SECTION]] marker line in both branches, and
                // empty blocks are left out of the joined text.
                if (region3.equals("HONGKONG")) {
                    block = AppUtils.concatPair("[[HK_SECTION]]\n", block);
                }
                // hasDrawCount works as a flag: it becomes 1 once any region is drawn and is not a
                // count of regions.
                hasDrawCount = 1;
            } else {
                block = agg.text;
                if (StringUtils.isNullOrEmpty(block)) {
                    block = "";
                } else if (region3.equals("HONGKONG")) {
                    block = "[[HK_SECTION]]\n".concat(block);
                }
            }
            if (!StringUtils.isNullOrEmpty(block)) {
                regionBlocks.add(block);
            }
        }
        final boolean hasAnyDraw = (hasDrawCount != 0);
        final boolean macauInList = regionsToProcess.contains("MACAU");
        final boolean hkInList = regionsToProcess.contains("HONGKONG");
        final JsonObject macauDraw = (JsonObject) regionDrawJson.get("MACAU");
        boolean macauHas = false;
        if (macauDraw != null) {
            if (DataUtils.readEscapedText(macauDraw).length() > 0) {
                macauHas = true;
            }
        }
        final JsonObject hongkongDraw = (JsonObject) regionDrawJson.get("HONGKONG");
        boolean hongkongHas = false;
        if (hongkongDraw != null) {
            if (DataUtils.readEscapedText(hongkongDraw).length() > 0) {
                hongkongHas = true;
            }
        }
        // Both regions have bets but only one of them has a draw yet
        String skipReason = null;
        // With bets in both regions, a draw for only one of them sets the skip reason to the
        // pending text for the other region. If both or neither are drawn, the reason stays null.
        if (macauInList && hkInList) {
            if (macauHas) {
                if (!hongkongHas) {
                    skipReason = "香港待开奖";
                }
            }
            if (hongkongHas) {
                if (!macauHas) {
                    skipReason = "澳门待开奖";
                }
            }
        }
        // Region blocks are joined with blank lines between them and trimmed, giving the full
        // display text.
        final String mergedText = StringUtils.trim(CollectionUtils2.joinWith(regionBlocks, "\n\n", null, 62)).toString();
        // The rebate is the total times the percentage over 100, rounded by Math.rint, which
        // rounds halves to the even integer. Example: 1234 at 1.5% gives 18.51, rounded to 19; 250
        // at 1% gives 2.5, rounded to 2. It is computed even when nothing is settled.
        final int rebateRaw = (int) Math.rint((double) totalCount * rebatePct / 100.0);
        // shouldCompute answers whether every region with bets has draw text. Both regions need
        // both draws, HONGKONG alone needs its own draw, and MACAU alone keeps the initial
        // macauHas. A skip reason forces it to false.
        boolean shouldCompute = macauHas;
        if (skipReason == null) {
            if (macauInList && hkInList) {
                shouldCompute = macauHas && hongkongHas;
            }
            else if (!macauInList) {
                shouldCompute = hkInList && hongkongHas;
            }
        } else {
            shouldCompute = false;
        }
        JsonObject summary;
        String profitStatus = "none";
        if (shouldCompute && hasAnyDraw) {
            // Profit is total minus wins minus rebate. Example: a total of 1000 with 600 won and a
            // rebate of 15 gives 385, reported as win.
            final int profitRaw = totalCount - totalWin - rebateRaw;
            summary = buildSummaryTable(true, totalCount, totalWin, rebateRaw, profitRaw);
        }
        else {
            // The undrawn table keeps total and rebate but blanks win and profit. A skip reason
            // then replaces the profit text, and buildSummaryGrid recognises that text by its 待开奖
            // ending and shows it as pending.
            summary = buildSummaryTable(false, totalCount, 0, rebateRaw, 0);
            if (skipReason != null) {
                summary.set(skipReason, "summary_profit");
                summary.set("none", "summary_profit_status");
                summary.set("", "summary_profit_suffix");
            }
        }
        // profitStatus stays none unless the summary was computed with no skip reason; in that
        // case it copies the table's win, lose or flat.
        if (skipReason == null) {
            if (shouldCompute) {
                final String statusText = summary.optString("summary_profit_status", "none");
                if (!StringUtils.isNullOrEmpty(statusText)) {
                    profitStatus = statusText;
                }
            }
        }
        // recordCount is the number of entry ids for the day, independent of how many regions were
        // processed.
        final int entryCount = LicensePrefs.loadEntryIds(rawDate, rawName).size();
        final JsonObject summaryGrid = buildSummaryGrid(summary);
        final String trimmed = StringUtils.trim(mergedText).toString();
        String shortText;
        // The short text is capped at 512 characters plus an ellipsis. Example: 600 characters
        // become the first 512 plus "…", while exactly 512 characters are kept whole.
        if (trimmed.length() > 512) {
            shortText = StringUtils.truncate(trimmed, 512).concat("…");
        }
        else {
            shortText = trimmed;
        }
        // SETTLED and a settled_at timestamp require all three of these: no skip reason, every
        // region drawn, and at least one drawn report. Anything else is UNSETTLED with an empty
        // settled_at.
        final String statusResult = (skipReason == null && shouldCompute && hasAnyDraw) ? "SETTLED" : "UNSETTLED";
        final String nowStr = Instant.now().toString();
        final String settledAt = (shouldCompute && hasAnyDraw && skipReason == null) ? nowStr : "";
        return new DetailResult(false, rawDate, rawName, entryCount, totalCount, mergedText, summary, profitStatus, shouldCompute, skipReason, statusResult, settledAt, shortText, summaryGrid, emptyDetailJson(), "", "[]", "", nowStr);
    }

    /**
     * Replaces the executor if it has been shut down, since execute would otherwise reject the
     * task. Then it installs the dispatcher listener and queues one BackgroundWorker.
     */
    public static void ensureExecutorRunning() {
        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor(new NamedThreadFactory(6));
        }
        EventDispatcher.listener = new Replacer(17);
        executor.execute(new BackgroundWorker(2));
    }

    /**
     * Builds the finance_2x2 grid from a summary table. A profit text ending in 待开奖 sets the
     * profit cell's status to pending with no suffix. Otherwise status and suffix come from the
     * summary, defaulting to "none" and an empty string.
     */
    public static JsonObject buildSummaryGrid(final JsonObject summary) {
        final String profitValue = summary.optString("summary_profit", "");
        profitValue.getClass();
        final boolean isPending = profitValue.endsWith("待开奖");
        String profitStatus;
        if (isPending) {
            profitStatus = "pending";
        } else {
            profitStatus = summary.optString("summary_profit_status", "none");
        }
        final JsonArray rows = new JsonArray();
        final JsonArray row1 = new JsonArray();
        final JsonObject totalCell = new JsonObject();
        totalCell.set("总收", "label");
        totalCell.set(summary.optString("summary_total", ""), "value");
        row1.put(totalCell);
        final JsonObject winCell = new JsonObject();
        winCell.set("总中", "label");
        winCell.set(summary.optString("summary_win", ""), "value");
        row1.put(winCell);
        rows.put(row1);
        final JsonArray row2 = new JsonArray();
        final JsonObject rebateCell = new JsonObject();
        rebateCell.set("返水", "label");
        rebateCell.set(summary.optString("summary_rebate", ""), "value");
        row2.put(rebateCell);
        final JsonObject profitCell = new JsonObject();
        profitCell.set("输赢", "label");
        profitCell.set(profitValue, "value");
        profitCell.set(profitStatus, "status");
        String profitSuffix;
        if (isPending) {
            profitSuffix = "";
        } else {
            profitSuffix = summary.optString("summary_profit_suffix", "");
        }
        profitCell.set(profitSuffix, "suffix");
        row2.put(profitCell);
        rows.put(row2);
        final JsonObject result = new JsonObject();
        result.set("finance_2x2", "kind");
        result.set(rows, "rows");
        return result;
    }

    /**
     * Queues a ProjectionUpdater for the key, then adds the key to pendingNameKeys so
     * processSettlementEvents recomputes it instead of trusting stored versions. It also evicts
     * the cached summary and marks the key stale.
     */
    public static void invalidateName(final String date, final String name) {
        TaskRunner.submit(new ProjectionUpdater(3, date, name));
        date.getClass();
        name.getClass();
        CacheIndex.pendingNameKeys.add(CacheIndex.nameKey(date, name));
        KeyedCache.remove(date, name);
        StaleMarker.markStale(date, name);
    }

    /**
     * Removes one customer's rows for a date from all four projection tables. Date and name are
     * matched exactly, without trimming, and deleting nothing is not an error.
     */
    public static void deleteNameProjections(final android.database.sqlite.SQLiteDatabase db, final String rawDate, final String rawName) {
        db.delete("proj_query_summary", "record_date = ? AND customer_name = ?", new String[]{ rawDate, rawName });
        db.delete("proj_query_detail", "record_date = ? AND customer_name = ?", new String[]{ rawDate, rawName });
        db.delete("proj_query_by_name", "record_date = ? AND customer_name = ?", new String[]{ rawDate, rawName });
        db.delete("query_name_daily_snapshot", "record_date = ? AND customer_name = ?", new String[]{ rawDate, rawName });
    }

    /**
     * Recomputes a customer's projection synchronously and returns the stored by-name record. It
     * refuses with a warning when QueryThreadGuard.depth is above zero (null counts as zero), and
     * returns null on empty arguments. A failed computation leads to invalidateName. Either way,
     * the pending key and cache entry are cleared and the cache is refilled from the database.
     */
    public static NameProjectionRecord rebuildNameBlocking(final String date, final String name) {
        date.getClass();
        // A positive depth is treated as being on the query thread, which is what the warning text
        // says.
        final Integer traceDepth = QueryThreadGuard.depth.get();
        int traceCount = (traceDepth != null) ? traceDepth : 0;
        final boolean cannotProject = traceCount > 0;
        if (cannotProject) {
            ErrorReporter.warn("rebuildNameBlocking must not run on query thread");
            return null;
        }
        if (StringUtils.isNullOrEmpty(date) || StringUtils.isNullOrEmpty(name)) {
            return null;
        }
        Object projResult;
        try {
            final DetailResult projResultLocal = computeNameProjection(date, name);
            TaskRunner.submit(new DbOperation(projResultLocal, date, name, 0));
            // KIND_SEVEN stands for success and an ErrorResult for failure; ResultUtil.getError
            // tells them apart below.
            projResult = LotteryRecords.KIND_SEVEN;
        }
        catch (final Throwable projErr) {
            projResult = new ErrorResult(projErr);
        }
        if (ResultUtil.getError(projResult) != null) {
            invalidateName(date, name);
        }
        // These steps run after both success and failure, so the caller always reads the current
        // stored state.
        CacheIndex.pendingNameKeys.remove(CacheIndex.nameKey(date, name));
        KeyedCache.remove(date, name);
        final ProjectionSummary fresh = LicensePrefs.loadProjectionSummary(date, name);
        if (fresh != null) {
            KeyedCache.store(fresh);
        }
        return LicensePrefs.loadProjectionByName(date, name);
    }

    /**
     * Assembles the detailed projection of one customer's day and serialises it into one entries
     * text. It uses the prefetched detail block for the label, all tickets joined as text, the
     * sequence numbers of special-code entries with an amount, bet lines grouped by entry, final
     * and normal results, and each region's draw. Cash is 0 and status is UNSETTLED, so this
     * result carries detail, not settlement figures.
     */
    public static DetailResult loadProjectionByEntry(final String date, final String name, final String entryLabel, final JsonObject summaryJson, final String updatedAt) {
        final JsonObject detailJson = (JsonObject) prefetchProvider.apply(entryLabel);
        final ArrayList entries = LicensePrefs.loadEntriesForDay(date, name);
        final String fullTicketsText = ReportBuilder.joinEntries(entries);
        final JsonArray segArray = new JsonArray();
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        // Segment sequence numbers come from entries whose play type is a special code and whose
        // trimmed amount is non-empty, kept in entry order. Example: two such entries with
        // sequences 1 and 3, the second with a blank amount, put only 1 into segArray.
        final java.util.List specialEntries = new java.util.ArrayList<Object>();
        for (final Object ev : entries) {
            EntryRecord evCheck = (EntryRecord) ev;
            if (CodeNormalizer.isSpecialCode(evCheck.playType)) {
                specialEntries.add(ev);
            }
        }
        final java.util.List specPickPairs = new java.util.ArrayList(CollectionUtils.capacityFor(specialEntries, 10));
        for (final Object specPick : specialEntries) {
            EntryRecord specPickRec = (EntryRecord) specPick;
            java.lang.String pickpt = StringUtils.trim(specPickRec.amountText).toString();
            Integer pickSeq = specPickRec.seqInEntry;
            specPickPairs.add(new Pair(pickpt, pickSeq));
        }
        final java.util.List nonEmptyPairs = new java.util.ArrayList();
        for (final Object pickObj : specPickPairs) {
            if (((CharSequence) ((Pair) pickObj).first).length() > 0) {
                nonEmptyPairs.add(pickObj);
            }
        }
        final java.util.List specPickSeqs = new java.util.ArrayList(CollectionUtils.capacityFor(nonEmptyPairs, 10));
        for (final Object pickObj : nonEmptyPairs) {
            specPickSeqs.add(Integer.valueOf(((Number) ((Pair) pickObj).second).intValue()));
        }
        for (final Object segTotSeq : specPickSeqs) {
            segArray.put(((Number) segTotSeq).intValue());
        }
        java.lang.String segTotText = segArray.toString();

        QueryThreadGuard.beginSection("loadBetLinesByNameWithEntryId");
        final java.util.List betLines = LicensePrefs.loadBetLines(date, name);
        // Same grouping by entry id as in rebuildNameProjection, keeping each entry's lines in
        // load order.
        final java.util.Map linesByEntry = new java.util.LinkedHashMap();
        for (final Object lineEntry : betLines) {
            Pair linePair = (Pair) lineEntry;
            Long lineEntryId = ((Number) linePair.first).longValue();
            Rank lineRule = (Rank) linePair.second;
            java.lang.Object existingList = linesByEntry.get(lineEntryId);
            if (existingList == null) {
                existingList = new java.util.ArrayList();
                linesByEntry.put(lineEntryId, existingList);
            }
            java.util.List lineList = (java.util.List) existingList;
            lineList.add(lineRule);
        }

        QueryThreadGuard.beginSection("loadFinalResultsByEntryId");
        java.util.Map finalResults = LicensePrefs.loadFinalResultsByEntry(date, name);
        QueryThreadGuard.beginSection("loadNormalResultsByEntryId");
        java.util.Map normalResults = LicensePrefs.loadNormalResultsByEntry(date, name);

        final java.util.List stats = LicensePrefs.loadRegionStatsByName(date, name);
        final java.lang.Iterable candidateRegions = ListUtils.listOf(new String[]{"MACAU", "HONGKONG"});
        final java.util.List enabledRegions = new java.util.ArrayList();
        // Regions are enabled as in computeNameProjection: only those with a stats row, MACAU
        // before HONGKONG.
        for (final Object regionObj : candidateRegions) {
            final java.lang.String region = (java.lang.String) regionObj;
            if (stats.isEmpty()) {
                continue;
            }
            boolean included = false;
            for (final Object item : stats) {
                if (((BetSummary) item).regionCode.equals(region)) {
                    included = true;
                    break;
                }
            }
            if (included) {
                enabledRegions.add(regionObj);
            }
        }

        final java.util.Map drawJsonMap = new java.util.HashMap();
        for (final Object regionObj : enabledRegions) {
            final java.lang.String region = (java.lang.String) regionObj;
            final Item drawRow = LicensePrefs.loadDrawResult(date, region);
            final String drawJsonText = (drawRow != null) ? drawRow.recordJson : null;
            JsonObject drawJson = null;
            RegionLookupCache cache = NullChecks.currentRegionCache();
            if (cache != null) {
                drawJson = cache.lookupEntry(region, drawJsonText);
            }
            if (drawJson == null) {
                java.lang.String jsonText = drawJsonText;
                if (jsonText != null) {
                    drawJson = ScoreUtils.parseRecord(jsonText);
                }
            }
            drawJsonMap.put(region, drawJson);
        }

        JsonObject config = (JsonObject) configProvider.call();
        final java.lang.String entriesText = JsonHelper.serializeRows(entries, linesByEntry, drawJsonMap, config, finalResults, normalResults);

        // The record count is the number of entry ids. The label doubles as the full display text,
        // and summaryJson and updatedAt pass through unchanged.
        return new DetailResult(false, date, name, LicensePrefs.loadEntryIds(date, name).size(), 0, entryLabel, new JsonObject(), "none", false, (java.lang.String) null, "UNSETTLED", "", "", summaryJson, detailJson, fullTicketsText, segTotText, entriesText, updatedAt);
    }

    /**
     * Turns totals into summary strings. Without a draw, only total and rebate are filled and the
     * status is none. With a draw, profit's sign decides the status: 385 gives "385"/win, -120
     * gives "-120"/lose, and 0 gives "0"/flat. The suffix is always empty.
     */
    public static JsonObject buildSummaryTable(final boolean hasDraw, final int totalCash, final int totalWin, final int totalRebate, final int totalProfit) {
        if (!hasDraw) {
            final JsonObject table = new JsonObject();
            table.set(String.valueOf(totalCash), "summary_total");
            table.set("", "summary_win");
            table.set(String.valueOf(totalRebate), "summary_rebate");
            table.set("", "summary_profit");
            table.set("none", "summary_profit_status");
            table.set("", "summary_profit_suffix");
            return table;
        }
        final JsonObject table2 = new JsonObject();
        table2.set(String.valueOf(totalCash), "summary_total");
        table2.set(String.valueOf(totalWin), "summary_win");
        table2.set(String.valueOf(totalRebate), "summary_rebate");
        if (totalProfit > 0) {
            table2.set(String.valueOf(totalProfit), "summary_profit");
            table2.set("win", "summary_profit_status");
            table2.set("", "summary_profit_suffix");
        }
        else if (totalProfit < 0) {
            table2.set(String.valueOf(totalProfit), "summary_profit");
            table2.set("lose", "summary_profit_status");
            table2.set("", "summary_profit_suffix");
        }
        else {
            table2.set("0", "summary_profit");
            table2.set("flat", "summary_profit_status");
            table2.set("", "summary_profit_suffix");
        }
        return table2;
    }

    /**
     * Takes region codes (only MACAU and HONGKONG, trimmed and de-duplicated) and marks the
     * customers with bets there for re-settlement. Customers with no stored projection, or whose
     * projection is neither drawn nor SETTLED, are left alone. If no one remains, nothing is
     * submitted.
     */
    public static void settleNamesAfterDraw(final String date, final java.util.LinkedHashSet regions) {
        if (StringUtils.isNullOrEmpty(date)) {
            return;
        }
        final java.util.List<String> trimmed = new java.util.ArrayList<String>(CollectionUtils.capacityFor(regions, 10));
        for (final Object item : regions) {
            AppUtils.addTrimmed((String) item, trimmed);
        }
        final java.util.List<String> filtered = new java.util.ArrayList<String>();
        for (final String region : trimmed) {
            if (Intrinsics.areEqual(region, "MACAU") || Intrinsics.areEqual(region, "HONGKONG")) {
                filtered.add(region);
            }
        }
        final java.util.List<String> sorted = CollectionUtils2.sortedList(CollectionUtils2.distinctList(filtered));
        final java.util.Set<String> regionSet = CollectionUtils2.toSet(sorted);
        if (regionSet.isEmpty()) {
            return;
        }
        // Only customers with bets in the given regions are candidates.
        final java.util.List<String> customers = LicensePrefs.loadCustomersForRegions(date, regionSet);
        final java.util.List<String> pending = new java.util.ArrayList<String>();
        for (final String name : customers) {
            final ProjectionSummary projection = LicensePrefs.loadProjectionSummary(date, name);
            if (projection == null || (!projection.hasDraw && !projection.projectionStatus.equals("SETTLED"))) {
                continue;
            }
            pending.add(name);
        }
        if (pending.isEmpty()) {
            return;
        }
        notifyNameSettled(date, pending);
    }

    /**
     * Re-scores an existing projection with the current rebate rate without re-reading bets.
     * ScoreUtils.computeScore derives new summary strings from the stored totals, a grid is built
     * from them, and a SettlementUpdate is submitted. Without a stored projection, it falls back
     * to rebuildNameBlocking. Afterwards the cache entry is evicted and refilled from the
     * database.
     */
    public static void settleNameProjection(final String rawDate, final String rawName) {
        // A null date throws NullPointerException before the empty check; an empty date or name
        // just returns.
        rawDate.getClass();
        if (StringUtils.isNullOrEmpty(rawDate) || StringUtils.isNullOrEmpty(rawName)) {
            return;
        }
        ProjectionSummary projection = LicensePrefs.loadProjectionSummary(rawDate, rawName);
        if (projection == null) {
            rebuildNameBlocking(rawDate, rawName);
            LicensePrefs.loadProjectionSummary(rawDate, rawName);
            return;
        }
        // The rate is looked up with the trimmed name, as in computeNameProjection.
        final double rebatePct = ((Number) rateProvider.apply((StringUtils.trim(rawName).toString()))).doubleValue();
        final CalcInput input = new CalcInput(projection.totalCash, projection.summaryTotal, projection.summaryWin,
                                             projection.hasDraw, projection.summaryProfit,
                                             projection.summaryProfitStatus, projection.summaryProfitSuffix,
                                             projection.winLossTag, rebatePct);
        SummaryOutput scored = ScoreUtils.computeScore(input);
        final JsonObject summaryValues = new JsonObject();
        summaryValues.set(scored.summaryTotal, "summary_total");
        summaryValues.set(scored.summaryWin, "summary_win");
        summaryValues.set(scored.summaryRebate, "summary_rebate");
        summaryValues.set(scored.summaryProfit, "summary_profit");
        summaryValues.set(scored.summaryProfitStatus, "summary_profit_status");
        summaryValues.set(scored.summaryProfitSuffix, "summary_profit_suffix");
        final JsonObject gridJson = buildSummaryGrid(summaryValues);
        final String settledTs = Instant.now().toString();
        TaskRunner.submit(new SettlementUpdate(rawDate, rawName, scored, settledTs, gridJson));
        // The cache is evicted before the reload so loadNameResult cannot serve the old summary; a
        // null reload leaves the entry absent.
        KeyedCache.remove(rawDate, rawName);
        final ProjectionSummary updated = LicensePrefs.loadProjectionSummary(rawDate, rawName);
        if (updated != null) {
            KeyedCache.store(updated);
        }
    }

    /**
     * Supplies the blank detail block: empty stream, number rows and text rows, empty display
     * text, and the [[WIN_MARK]] token. insertProjections stores these blanks in
     * proj_query_by_name.
     */
    public static JsonObject emptyDetailJson() {
        final JsonObject obj = new JsonObject();
        obj.set(new JsonArray(), "detail_stream");
        obj.set("", "detail_display_text");
        obj.set(new JsonArray(), "detail_number_rows");
        obj.set(new JsonArray(), "detail_text_rows");
        obj.set("[[WIN_MARK]]", "win_mark_token");
        return obj;
    }

    /**
     * Fills the status and version columns of a projection row, choosing the draw version by name.
     * With a region cache, a blank trimmed name uses the cache's regionName(). Other names are
     * looked up in codeIndex; on a miss they are loaded from the draw of (regionKey, name), and a
     * missing draw is stored as "" so repeated misses do not query again. Without a cache, the
     * draw for (updateDate, name) is loaded on every call.
     */
    public static void fillProjectionValues(final android.content.ContentValues values,
                                           final java.lang.String updateDate,
                                           final java.lang.String name,
                                           final java.lang.String projStatus,
                                           final java.lang.String settledTs) {
        values.put("projection_status", projStatus);
        final RegionLookupCache tempRegionCache = NullChecks.currentRegionCache();
        String drawVersion;
        if (tempRegionCache != null) {
            final java.util.HashMap codeCache = tempRegionCache.codeIndex;
            name.getClass();
            final java.lang.String customerCode = StringUtils.trim(name).toString();
            if (customerCode.length() == 0) {
                drawVersion = tempRegionCache.regionName();
            } else {
                String code = null;
                String drawVersionFromCache = (String) codeCache.get(customerCode);
                if (drawVersionFromCache == null) {
                    java.lang.String dateKey = tempRegionCache.regionKey;
                    dateKey.getClass();
                    final Item drawRow = LicensePrefs.loadDrawResult(dateKey, customerCode);
                    if (drawRow != null) {
                        code = drawRow.drawVersion;
                    }
                    if (code == null) {
                        drawVersionFromCache = "";
                    } else {
                        drawVersionFromCache = code;
                    }
                    codeCache.put(customerCode, drawVersionFromCache);
                }
                drawVersion = drawVersionFromCache;
            }
        } else {
            java.lang.String drawName = null;
            updateDate.getClass();
            name.getClass();
            final Item drawRow = LicensePrefs.loadDrawResult(updateDate, name);
            if (drawRow != null) {
                drawName = drawRow.drawVersion;
            }
            if (drawName == null) {
                drawVersion = "";
            } else {
                drawVersion = drawName;
            }
        }
        // formatter_version and projection_version are both 2, and odds_version is read from
        // NullChecks at write time, matching the values the freshness checks compare.
        values.put("draw_version", drawVersion);
        values.put("formatter_version", "2");
        values.put("odds_version", (String) NullChecks.oddsProvider.call());
        values.put("projection_version", "2");
        values.put("settled_at", settledTs);
    }

    /**
     * Drives settlement for a date in three steps. First, a deferred RebuildTask for customers in
     * settling state, skipped when stopped or when there are none. Second, a DatabaseTask for the
     * date. Third, each MACAU or HONGKONG region whose stats are SETTLING: a region with no
     * parseable draw gets ProjectionUpdater(4). Otherwise a ProjectionStatsWriter is submitted,
     * and a failure there queues ProjectionUpdater(2) and marks the key pending.
     */
    public final void settleProjectionsForDate(final java.lang.String date) throws IOException, IllegalAccessException, InterruptedException, InvocationTargetException {
        if (StringUtils.isNullOrEmpty(date)) {
            return;
        }
        final java.util.List customers = LicensePrefs.loadSettlingCustomers(date);
        if (!customers.isEmpty() && !ListUtils.stopped) {
            try {
                // A failure in the deferred rebuild is swallowed, so the region settlement below
                // still runs.
                DeferredWork.runWith(date, new RebuildTask(date, customers, this, 1));
            }
            catch (final Throwable jobThrowable) {
            }
        }
        if (StringUtils.isNullOrEmpty(date)) {
            return;
        }
        TaskRunner.submit(new DatabaseTask(date, 3));
        if (StringUtils.isNullOrEmpty(date)) {
            return;
        }
        final SQLiteDatabase regionDb = AppDatabase.borrowReadDatabase();
        final java.util.List<String> regions;
        try {
            regions = new java.util.ArrayList<String>();
            // The date is trimmed for this query, and region codes are trimmed with NULL read as
            // empty, so only exact MACAU or HONGKONG codes remain.
            try (Cursor cursor = regionDb.rawQuery("SELECT region_code\nFROM proj_stats_by_region\nWHERE record_date = ? AND projection_status = ?", new String[]{StringUtils.trim(date).toString(), "SETTLING"})) {
                while (cursor.moveToNext()) {
                    java.lang.String code = cursor.getString(0);
                    java.lang.String regionCode;
                    if (code != null) {
                        regionCode = StringUtils.trim(code).toString();
                    }
                    else {
                        regionCode = null;
                    }
                    if (regionCode == null) {
                        regionCode = "";
                    }
                    if (regionCode.equals("MACAU") || regionCode.equals("HONGKONG")) {
                        regions.add(regionCode);
                    }
                }
            }
        }
        finally {
            AppDatabase.readPool.offerLast(regionDb);
        }
        if (regions.isEmpty()) {
            return;
        }
        for (final Object regionItem : regions) {
            final java.lang.String region = (java.lang.String) regionItem;
            // ListUtils.stopped is checked before each region, so a stop request ends the loop
            // between regions, not in the middle of one.
            if (ListUtils.stopped) {
                return;
            }
            final Item drawRow = LicensePrefs.loadDrawResult(date, region);
            final String text = (drawRow != null) ? drawRow.recordJson : null;
            JsonObject drawJson;
            if (text != null) {
                drawJson = ScoreUtils.parseRecord(text);
            }
            else {
                drawJson = null;
            }
            final JsonObject parsedDraw = drawJson;
            // The draw is parsed directly from the stored text here, without the region cache used
            // elsewhere.
            if (parsedDraw == null) {
                TaskRunner.submit(new ProjectionUpdater(4, date, region));
            }
            else {
                java.lang.Object settleResult;
                try {
                    TaskRunner.submit(new ProjectionStatsWriter(date, region, true));
                    settleResult = LotteryRecords.KIND_SEVEN;
                }
                catch (final Throwable settleThrowable) {
                    settleResult = new ErrorResult(settleThrowable);
                }
                if (ResultUtil.getError(settleResult) != null) {
                    TaskRunner.submit(new ProjectionUpdater(2, date, region));
                    CacheIndex.pendingProjectionKeys.add(CacheIndex.projectionKey(date, region));
                }
                // The region's pending key is removed after the attempt, and the whole shared
                // pending set is cleared while the rebuilding flag is unset.
                final java.util.Set pendingKeys = CacheIndex.pendingProjectionKeys;
                pendingKeys.remove(CacheIndex.projectionKey(date, region));
                if (!pendingKeys.contains(CacheIndex.projectionKey(date, region))) {
                    if (!CacheIndex.rebuilding.get()) {
                        CacheIndex.rebuilding.set(false);
                        pendingKeys.clear();
                    }
                }
            }
        }
    }

    /**
     * Settles the given regions after a draw. Targets are the trimmed MACAU/HONGKONG codes in
     * targetRegions, or just the trimmed regionCode when none qualify, narrowed to codes present
     * for the date. Customers come from the date's snapshots, or from all names when there are
     * none, filtered to those with stats in a target region. A deferred Job gets all of this, and
     * settleProjectionsForDate runs afterwards even if the Job throws.
     */
    public final void settleProjectionsAfterDraw(final String rawDate, final String regionCode, final java.util.Set targetRegions) throws IOException, IllegalAccessException, InterruptedException, InvocationTargetException {
        regionCode.getClass();
        QueryThreadGuard.beginSection("settleProjectionsAfterDraw");
        if (StringUtils.isNullOrEmpty(rawDate) || StringUtils.isNullOrEmpty(regionCode)) {
            return;
        }
        final java.util.List filterSource = new java.util.ArrayList(CollectionUtils.capacityFor(targetRegions, 10));
        for (final Object item : targetRegions) {
            AppUtils.addTrimmed((String) item, filterSource);
        }
        final java.util.List regionFiltered = new java.util.ArrayList();
        for (final Object regionObj : filterSource) {
            final String regionStr = (String) regionObj;
            if (Intrinsics.areEqual(regionStr, "MACAU") || Intrinsics.areEqual(regionStr, "HONGKONG")) {
                regionFiltered.add(regionObj);
            }
        }
        final java.util.Set regionSet = CollectionUtils2.toSet(regionFiltered);
        java.lang.Iterable iterable;
        if (regionSet.isEmpty()) {
            // The fallback keeps regionCode whatever its value, so the MACAU/HONGKONG filter is
            // not applied to it; the intersection with the date's codes below still applies.
            iterable = LicensePrefs.singletonSet(StringUtils.trim(regionCode).toString());
        } else {
            iterable = regionSet;
        }
        final java.util.Set dateRegionSet = LicensePrefs.loadDistinctRegionCodes(rawDate);
        final java.util.List intersected = new java.util.ArrayList();
        for (final Object item : iterable) {
            if (dateRegionSet.contains((String) item)) {
                intersected.add(item);
            }
        }
        final java.util.List intersectedSorted = CollectionUtils2.sortedList(CollectionUtils2.distinctList(intersected));
        final java.util.Set targetsSet = CollectionUtils2.toSet(intersectedSorted);
        // Snapshot texts are trimmed and blanks are dropped before de-duplicating and sorting.
        final java.util.List snapshots = LicensePrefs.loadDailySnapshots(rawDate);
        final java.util.List snapshotNames = new java.util.ArrayList(CollectionUtils.capacityFor(snapshots, 10));
        for (final Object snap : snapshots) {
            AppUtils.addTrimmed(((DailySnapshot) snap).text, snapshotNames);
        }
        final java.util.List nameFiltered = new java.util.ArrayList();
        for (final Object snapName : snapshotNames) {
            if (((String) snapName).length() > 0) {
                nameFiltered.add(snapName);
            }
        }
        java.util.List namesToProcess = CollectionUtils2.sortedList(CollectionUtils2.distinctList(nameFiltered));
        // When there are no usable snapshot names, every customer name for the date is considered.
        if (namesToProcess.isEmpty()) {
            namesToProcess = LicensePrefs.loadCustomerNames(rawDate);
        }
        // An empty target set skips the region filter and leaves every name in.
        if (!targetsSet.isEmpty()) {
            final java.util.List filteredByRegions = new java.util.ArrayList();
            for (final Object nameToCheck : namesToProcess) {
                final java.util.List nameStats = LicensePrefs.loadRegionStatsByName(rawDate, (String) nameToCheck);
                if (nameStats.isEmpty()) {
                    continue;
                }
                for (final Object stat : nameStats) {
                    // Region codes from stats are trimmed before matching, so stray whitespace in
                    // stored codes still matches.
                    if (targetsSet.contains(StringUtils.trim(((BetSummary) stat).regionCode).toString())) {
                        filteredByRegions.add(nameToCheck);
                        break;
                    }
                }
            }
            namesToProcess = filteredByRegions;
        }
        // Unlike namesToProcess, this list comes straight from the target regions, without the
        // snapshot step.
        final java.util.List eligibleNames = LicensePrefs.loadCustomersForRegions(rawDate, targetsSet);
        try {
            // The Job receives the iterable from before the intersection as well as the
            // intersected sorted list, plus two name lists: namesToProcess and the customers of
            // the target regions.
            DeferredWork.runWith(rawDate, new Job(rawDate, iterable, namesToProcess, eligibleNames, intersectedSorted, 2));
        }
        finally {
            settleProjectionsForDate(rawDate);
        }
    }

    // The projector object as its callers name it (the same single instance).
    public static final SettlementProjector INSTANCE = instance;

    // The settings JSON (odds, options, global rebate) as configProvider gives it now; read by the settlement
    // batches each time, so changed settings settle with their new values.
    public static final class ConfigSource {
        public Object getValue() {
            return configProvider.call();
        }
    }

    /**
     * One shared ConfigSource; store is the same instance under another name.
     */
    public static final ConfigSource settingsSource = new ConfigSource();

    public static final ConfigSource store = settingsSource;

    // The detail block of a projection without detail (prefetchProvider's default).
    public static JsonObject defaultDetailBlock() {
        return emptyDetailJson();
    }

    // A customer's projection of a date, computed from the entries, bet lines and draws.
    public static LoadResult loadResult(final String date, final String name) throws IOException, IllegalAccessException, InterruptedException, InvocationTargetException {
        // Nothing is written or cached; the caller gets the computed result only.
        return computeNameProjection(date, name);
    }

    // The finance 2x2 grid of a summary (summary_total/win/rebate/profit...).
    public static JsonObject normalize(final JsonObject summary) {
        return buildSummaryGrid(summary);
    }

    // Marks the customers' projections of the date SETTLING until they are settled again.
    public static void saveValues(final String date, final java.util.List names) {
        // An empty list returns at once inside notifyNameSettled.
        notifyNameSettled(date, names);
    }

    // Marks the regions' stats projections of the date SETTLING until they are settled again.
    public static void updateKeys(final String date, final java.util.Set regions) {
        // Values other than the two region codes are dropped there, and an empty date makes the
        // call a no-op.
        queueNameSettlement(date, regions);
    }
}
