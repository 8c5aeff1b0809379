/*
 * Dispatches one-argument calls on the integer kind to customer-candidate storage, settings
 * saving, data reset, customer deletion, draw-result formatting, number coercion and activity
 * operations; kinds 0, 2, 3, 4, 5 and 8 answer with a JSON string carrying an "ok" flag. Every
 * change to CandidateStore.candidates happens while holding CandidateStore.lock and is followed by
 * CandidateStore.persist() before the lock is released. Database work runs through
 * DbExecutors.await with a DbTask or ResetTask, so the caller blocks until it has the task's
 * result. Kinds 22 to 27 and any kind above 28 cast target to MainActivity, so instances built
 * with those kinds need that activity as their target.
 */
package app.core;

import com.example.myapplication.MainActivity;
import com.github.megatronking.stringfog.xor.StringFogImpl;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Single-argument function reference; {@link #kind} selects which store or activity operation runs.
 */
public final class CallDispatcher extends BaseCall implements SizeSource {
    /**
     * Chosen once at construction and read on every apply call; kinds 0 to 28 have their own
     * branch and any other value falls to the default branch, which calls MainActivity.itemAt.
     */
    public final int kind;

    /**
     * Shortcut constructor that fixes arity 1 and CandidateStore as owner; name and signature come
     * from StringFog.IMPL.decrypt, so only kind and target vary per caller.
     */
    public CallDispatcher(int kind, Object target) {
        super(1, target, CandidateStore.class, StringFog.IMPL.decrypt(new byte[]{}, new byte[]{}), StringFog.IMPL.decrypt(new byte[]{}, new byte[]{}));
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0: {
                String str = (String) obj;
                String trim = StringTools.trim(str).toString();
                String result;
                // Blank input stops here before the store is touched, so whitespace-only names are
                // never added as candidates.
                if (trim.length() == 0) {
                    JsonMap json = new JsonMap();
                    byte[] bArr = {15, 93};
                    StringFogImpl impl = StringFog.IMPL;
                    json.putBoolean("ok", false);
                    String messageKey = impl.decrypt(new byte[]{}, new byte[]{});
                    result = JsonHelper.putDecryptedAndSerialize(impl, new byte[]{}, new byte[]{}, json, messageKey);
                } else {
                    // The name is registered as a candidate with value 0.0 only if absent, and
                    // persisted even when it was already present, before the database task runs; a
                    // later database failure therefore still leaves the name in the candidate map.
                    ReentrantLock lock = CandidateStore.lock;
                    lock.lock();
                    try {
                        LinkedHashMap candidates = CandidateStore.candidates;
                        if (!candidates.containsKey(trim)) {
                            candidates.put(trim, 0.0);
                        }
                        CandidateStore.persist();
                    } finally {
                        lock.unlock();
                    }
                    String trim2 = StringTools.trim(trim).toString();
                    // DbTask kind 4 is awaited and its Boolean result decides ok; trim2 cannot be
                    // empty here because trim was already non-blank, so the length test is only a
                    // guard.
                    if (trim2.length() == 0 ? true : !((Boolean) DbExecutors.await(new DbTask(trim2, 4))).booleanValue()) {
                        JsonMap json = new JsonMap();
                        byte[] bArr = {-13, -119};
                        StringFogImpl impl = StringFog.IMPL;
                        json.putBoolean("ok", false);
                        String messageKey = impl.decrypt(new byte[]{}, new byte[]{});
                        result = JsonHelper.putDecryptedAndSerialize(impl, new byte[]{}, new byte[]{}, json, messageKey);
                    } else {
                        JsonMap json = new JsonMap();
                        byte[] bArr = {-68, 83};
                        StringFogImpl impl = StringFog.IMPL;
                        json.putBoolean("ok", true);
                        // JsonMap.put takes the value first and the key second in this code, so
                        // trim is stored under the decrypted key.
                        json.put(trim, impl.decrypt(new byte[]{}, new byte[]{}));
                        result = json.toString();
                    }
                }
                return result;
            }
            case 1:
                return CandidateStore.asText(obj);
            case 2: {
                String payload = (String) obj;
                ReentrantLock lock = CandidateStore.lock;
                // The lock is held for the whole settings update, including the snapshot of the
                // old settings, so onConfigChanged sees a previous value no other thread changed
                // in between.
                lock.lock();
                String result;
                try {
                    Object outcome;
                    try {
                        // Copied from the current local settings before they are replaced, so
                        // onConfigChanged can compare old and new values.
                        JsonMap previous = new JsonMap(CandidateStore.localSettings.toString());
                        JsonMap request = new JsonMap(payload);
                        byte[] bArr = {};
                        StringFogImpl impl = StringFog.IMPL;
                        // The "fields" object is normalized before validation, and the normalized
                        // map, not the raw request, is what gets stored.
                        JsonMap normalized = ConfigValidator.normalize(request.optObject("fields"));
                        // validate returns a pair whose first element is the Boolean verdict and
                        // whose second is the message returned to the caller when the verdict is
                        // false.
                        ValuePair check = ConfigValidator.validate(normalized);
                        boolean valid = (Boolean) check.first;
                        String message = (String) check.second;
                        if (!valid) {
                            JsonMap error = new JsonMap();
                            error.putBoolean("ok", false);
                            error.put(message, "message");
                            outcome = error.toString();
                        } else {
                            // Incoming "options" overlay the default extras key by key, so keys
                            // missing from the request keep their defaults and matching keys are
                            // replaced.
                            JsonMap extras = CandidateStore.defaultExtras();
                            JsonMap incoming = request.optObject("options");
                            if (incoming != null) {
                                Iterator iterator = incoming.keys();
                                while (iterator.hasNext()) {
                                    String key = (String) iterator.next();
                                    extras.put(incoming.opt(key), key);
                                }
                            }
                            // Both settings fields are replaced before persist, so the saved file
                            // holds the new local and remote settings together.
                            CandidateStore.localSettings = (JsonDict) normalized;
                            CandidateStore.remoteSettings = (JsonDict) extras;
                            CandidateStore.persist();
                            CandidateStore.onConfigChanged(previous, normalized);
                            JsonMap success = new JsonMap();
                            byte[] bArr1 = {84, -3};
                            StringFogImpl impl2 = StringFog.IMPL;
                            success.putBoolean("ok", true);
                            String messageKey = "message";
                            // The fixed success text means "settings saved".
                            success.put("设置已保存", messageKey);
                            outcome = success.toString();
                        }
                    } catch (Throwable e) {
                        // Any throwable from parsing, validation, persistence or the change
                        // callback is captured as a Failure instead of escaping, so the lock
                        // release in finally always runs and the caller still gets a JSON reply.
                        outcome = new Failure(e);
                    }
                    // A captured Failure becomes a JSON error with the fixed text "save failed";
                    // otherwise outcome already holds the JSON string from the branch above.
                    if (ResultUtils.exceptionOrNull(outcome) != null) {
                        JsonMap error = new JsonMap();
                        byte[] bArr = {-123, 86};
                        StringFogImpl impl = StringFog.IMPL;
                        error.putBoolean("ok", false);
                        String messageKey = "message";
                        error.put("保存失败", messageKey);
                        outcome = error.toString();
                    }
                    result = (String) outcome;
                } finally {
                    lock.unlock();
                }
                return result;
            }
            case 3: {
                // true also clears the candidate list and is passed to ResetTask; false clears
                // only business data.
                boolean clearAll = (Boolean) obj;
                AppUtils.resetCaches();
                ConcurrentHashMap.KeySetView pendingKeys = KeyRegistry.pendingKeys;
                // Key registries are cleared before the database reset and again after a
                // successful one, so keys added while ResetTask ran are also dropped.
                pendingKeys.clear();
                ConcurrentHashMap.KeySetView loadedKeys = KeyRegistry.loadedKeys;
                loadedKeys.clear();
                ReentrantLock lock = CandidateStore.lock;
                lock.lock();
                try {
                    if (clearAll) {
                        CandidateStore.candidates.clear();
                    }
                    // Persist runs even when clearAll is false, so the stored file matches the
                    // in-memory map at reset time.
                    CandidateStore.persist();
                } finally {
                    lock.unlock();
                }
                // Either single-thread executor is recreated if it was shut down, so tasks queued
                // after the reset have a live executor.
                if (TaskRunner.executor.isShutdown()) {
                    TaskRunner.executor = Executors.newSingleThreadExecutor(new NamedThreadFactory(10));
                }
                if (TaskRunner.queueExecutor.isShutdown()) {
                    TaskRunner.queueExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory(9));
                }
                // Blocks until ResetTask finishes; its Boolean result drives the in-memory
                // cleanup, the reply's ok flag and the message choice.
                boolean reset = (Boolean) DbExecutors.await(new ResetTask(clearAll));
                if (reset) {
                    // Pending events are dropped under the event lock, snapshot state is emptied
                    // and marked not ready, and only then is ResetEvent posted, so listeners see
                    // cleared state.
                    ReentrantLock eventLock = Events.lock;
                    eventLock.lock();
                    try {
                        Events.pending.clear();
                    } finally {
                        eventLock.unlock();
                    }
                    SnapshotState.entries.clear();
                    SnapshotState.indexes.clear();
                    SnapshotState.ready.set(false);
                    pendingKeys.clear();
                    loadedKeys.clear();
                    Events.post(ResetEvent.INSTANCE);
                }
                // A refresh requested while the reset ran is done once here, and the flag is
                // lowered before the call.
                if (AppUtils.pendingRefresh) {
                    AppUtils.pendingRefresh = false;
                    AppUtils.refresh();
                }
                String message;
                // Messages: "clear failed" when the reset fails, "business data and customer list
                // cleared" for clearAll, otherwise "business data cleared".
                if (!reset) {
                    byte[] bArr = {};
                    message = "清空失败";
                } else if (clearAll) {
                    byte[] bArr = {};
                    message = "业务数据与客户名单已清空";
                } else {
                    byte[] bArr = {};
                    message = "业务数据已清空";
                }
                JsonMap json = new JsonMap();
                byte[] bArr = {-40, 93};
                StringFogImpl impl = StringFog.IMPL;
                json.putBoolean("ok", reset);
                json.put(message, "message");
                return json.toString();
            }
            case 4: {
                String str = (String) obj;
                String trim = StringTools.trim(str).toString();
                if (trim.length() == 0) {
                    JsonMap json = new JsonMap();
                    byte[] bArr = {-84, 16};
                    StringFogImpl impl = StringFog.IMPL;
                    json.putBoolean("ok", false);
                    String messageKey = impl.decrypt(new byte[]{}, new byte[]{});
                    return JsonHelper.putDecryptedAndSerialize(impl, new byte[]{}, new byte[]{}, json, messageKey);
                }
                String trim2 = StringTools.trim(trim).toString();
                DeleteCustomerCascadeResult result;
                if (trim2.length() == 0) {
                    // Code 14 marks an empty name; with trim already non-blank this branch guards
                    // against a second trim giving a different result.
                    result = new DeleteCustomerCascadeResult(14, null, "姓名不能为空");
                } else if (AppDatabase.initialized && AppDatabase.writeDatabase != null) {
                    result = (DeleteCustomerCascadeResult) DbExecutors.await(new DbTask(trim2, 6));
                    // On success the draw cache is cleared and one RegionKey event per region,
                    // MACAU and HONGKONG, is posted for each deleted customer id; two ids give
                    // four events.
                    if (result.ok) {
                        DrawCache.clearCache();
                        for (String customerId : (List<String>) result.customerIds) {
                            Events.post(new RegionKey(customerId, "MACAU"));
                            Events.post(new RegionKey(customerId, "HONGKONG"));
                        }
                    }
                } else {
                    result = new DeleteCustomerCascadeResult(12, trim2, "数据库未就绪");
                }
                String message = result.message;
                // On failure the candidate map is left alone, and a blank result message falls
                // back to "delete failed".
                if (!result.ok) {
                    JsonMap json = new JsonMap();
                    byte[] bArr = {-2, 8};
                    StringFogImpl impl = StringFog.IMPL;
                    json.putBoolean("ok", false);
                    json.put(trim, impl.decrypt(new byte[]{}, new byte[]{}));
                    String messageKey = "message";
                    json.put(StringTools.isBlank(message) ? "删除失败" : message, messageKey);
                    return json.toString();
                }
                // The candidate entry is removed only after the database delete succeeded, keyed
                // by the trimmed input.
                ReentrantLock lock = CandidateStore.lock;
                lock.lock();
                try {
                    CandidateStore.candidates.remove(trim);
                    CandidateStore.persist();
                } finally {
                    lock.unlock();
                }
                JsonMap json = new JsonMap();
                byte[] bArr = {-112, -45};
                StringFogImpl impl = StringFog.IMPL;
                json.putBoolean("ok", true);
                String nameKey = impl.decrypt(new byte[]{}, new byte[]{});
                // Reply carries the deleted name, the deleted count, the id list and the message,
                // with "delete succeeded" when the result message is blank.
                json.put(result.name, nameKey);
                json.putNumber(impl.decrypt(new byte[]{}, new byte[]{}), result.deletedCount);
                String idsKey = impl.decrypt(new byte[]{}, new byte[]{});
                json.put(new JsonList(result.customerIds), idsKey);
                String messageKey = "message";
                json.put(StringTools.isBlank(message) ? "删除成功" : message, messageKey);
                return json.toString();
            }
            case 5: {
                String str2 = (String) obj;
                String resolvedKey = CandidateStore.resolveTargetKey(str2);
                // Only the most recent draw for the resolved key is loaded; with no draw, the date
                // is empty and the result text is empty.
                Item item = (Item) CollectionUtils2.firstOrNull(FallbackDeviceId.loadRecentDraws(resolvedKey, 1));
                String text;
                if (item != null) {
                    text = item.value;
                } else {
                    text = null;
                }
                if (text == null) {
                    text = "";
                }
                String trimmedText = StringTools.trim(text).toString();
                byte[] bArr7 = {};
                String regex = "\\s+";
                // Splits on whitespace runs by hand: for "a  b c" the matches at 1..3 and 4..5
                // yield "a", "b", "c"; a string with no whitespace yields a one-element list of
                // itself.
                Pattern pattern = Pattern.compile(regex);
                Matcher matcher = pattern.matcher(trimmedText);
                List parts;
                if (!matcher.find()) {
                    parts = AppUtils.listOf(trimmedText.toString());
                } else {
                    ArrayList found = new ArrayList<>(10);
                    parts = found;
                    int start = 0;
                    do {
                        found.add(trimmedText.subSequence(start, matcher.start()).toString());
                        start = matcher.end();
                    } while (matcher.find());
                    found.add(trimmedText.subSequence(start, trimmedText.length()).toString());
                }
                // Blank pieces are dropped, so an empty draw text gives an empty list rather than
                // one empty entry.
                ArrayList arrayList = new ArrayList<>();
                Iterator it2 = parts.iterator();
                while (it2.hasNext()) {
                    Object next = it2.next();
                    if (!StringTools.isBlank((String) next)) {
                        arrayList.add(next);
                    }
                }
                // Only a draw with exactly seven parts is reformatted: the first six joined by
                // spaces, then "+", then CollectionUtils2.joinAll applied to the full
                // seven-element list; any other count keeps the trimmed-before text unchanged.
                if (arrayList.size() == 7) {
                    List take = CollectionUtils2.takeFirst(arrayList, 6);
                    byte[] bArr8 = {77};
                    text = CollectionUtils2.joinWith(take, " ", null, 62) + "+" + CollectionUtils2.joinAll(arrayList);
                }
                JsonMap json = new JsonMap();
                byte[] bArr9 = {40, -67};
                StringFogImpl impl = StringFog.IMPL;
                json.putBoolean("ok", true);
                String codeKey = "date";
                json.put(item != null ? item.code : "", codeKey);
                json.put(text, "result");
                String targetKey = "label";
                // label is the display target resolved from the same key used to load the draw.
                json.put(CandidateStore.getResolvedTarget(resolvedKey), targetKey);
                return json.toString();
            }
            case 6:
                return CandidateStore.normalizeValue(obj);
            case 7: {
                Number number;
                // Numbers pass through as doubles; anything else is read as text and parsed,
                // giving 0.0 when parsing yields null, for example "12.5" gives 12.5.
                if (obj instanceof Number) {
                    number = (Number) obj;
                } else {
                    number = null;
                }
                double doubleValue;
                if (number != null) {
                    doubleValue = number.doubleValue();
                } else {
                    Double parsed = NumberParser.toDoubleOrNull(CandidateStore.asText(obj));
                    doubleValue = parsed != null ? parsed.doubleValue() : 0.0;
                }
                return doubleValue;
            }
            case 8: {
                int limit = ((Number) obj).intValue();
                // Limits below 1 are raised to 1, so a request for 0 still returns one name when
                // any exist.
                if (limit < 1) {
                    limit = 1;
                }
                ArrayList customers = FallbackDeviceId.loadAll();
                // A LinkedHashSet keeps first-seen order and drops duplicates: database customer
                // names come first, then candidate keys not already present.
                AbstractCollection names = new LinkedHashSet<>();
                int size = customers.size();
                int i = 0;
                while (true) {
                    // name is reset on each pass so a blank key from the previous record is never
                    // re-added.
                    String name = null;
                    if (i >= size) {
                        break;
                    }
                    Object entry = customers.get(i);
                    i++;
                    String trimmed = StringTools.trim(((CustomerRecord) entry).key).toString();
                    if (trimmed.length() > 0) {
                        name = trimmed;
                    }
                    if (name != null) {
                        names.add(name);
                    }
                }
                ReentrantLock lock = CandidateStore.lock;
                lock.lock();
                try {
                    // Candidate keys are read under the store lock because other kinds modify the
                    // map concurrently.
                    Iterable keys = CandidateStore.candidates.keySet();
                    for (String key : (Iterable<String>) keys) {
                        String trimmed = StringTools.trim(key).toString();
                        if (trimmed.length() <= 0) {
                            trimmed = null;
                        }
                        if (trimmed != null) {
                            names.add(trimmed);
                        }
                    }
                } finally {
                    lock.unlock();
                }
                // Taken after merging, so the limit counts unique names across both sources; limit
                // 2 with names [A, B] from records and [B, C] from candidates gives [A, B].
                List limited = CollectionUtils2.takeFirst(names, limit);
                JsonMap json = new JsonMap();
                byte[] bArr = {83, -94};
                StringFogImpl impl = StringFog.IMPL;
                json.putBoolean("ok", true);
                String listKey = "data";
                json.put(new JsonList(limited), listKey);
                return json.toString();
            }
            case 9:
                return CandidateStore.entryAt(((Number) obj).intValue());
            case 10:
                return CandidateStore.resolveTargetKey((String) obj);
            case 11:
                return CandidateStore.getResolvedTarget((String) obj);
            case 12:
                return CandidateStore.lookup((String) obj);
            case 13:
                // Strips the configured draw prize tokens from the given string.
                return AppUtils.removeTokens((String) obj, CandidateStore.drawPrizeTokens);
            case 14:
                return CandidateStore.resolveTargetKey((String) obj);
            case 15:
                return CandidateStore.getResolvedTarget((String) obj);
            case 16: {
                String key = (String) obj;
                return CandidateStore.resolveTargetKey(key);
            }
            case 17: {
                String key2 = (String) obj;
                return CandidateStore.getResolvedTarget(key2);
            }
            case 18: {
                String prize = (String) obj;
                return AppUtils.removeTokens(prize, CandidateStore.drawPrizeTokens);
            }
            case 19: {
                String target = (String) obj;
                return CandidateStore.resolveTargetKey(target);
            }
            case 20: {
                String rawCode = (String) obj;
                return CandidateStore.getResolvedTarget(rawCode);
            }
            case 21: {
                String key3 = (String) obj;
                return AppUtils.removeTokens(key3, CandidateStore.drawPrizeTokens);
            }
            case 22:
                // Kinds 22 to 26 all read an item by integer index from the MainActivity target.
                return ((MainActivity) this.target).itemAt(((Number) obj).intValue());
            case 23:
                return ((MainActivity) this.target).itemAt(((Number) obj).intValue());
            case 24:
                return ((MainActivity) this.target).itemAt(((Number) obj).intValue());
            case 25:
                return ((MainActivity) this.target).itemAt(((Number) obj).intValue());
            case 26:
                return ((MainActivity) this.target).itemAt(((Number) obj).intValue());
            case 27: {
                String option = (String) obj;
                MainActivity mainActivity = (MainActivity) this.target;
                mainActivity.selectOption(option);
                // Returns FallbackDeviceId.UNIT as a fixed non-null result, since selecting an
                // option has no value to give back.
                return FallbackDeviceId.UNIT;
            }
            case 28: {
                String line = (String) obj;
                // Parses one text line through LineParser and returns its result as is.
                return LineParser.parse(line);
            }
            default:
                return ((MainActivity) this.target).itemAt(((Number) obj).intValue());
        }
    }

    /**
     * General constructor for callers that supply their own arity, owner, name and signature.
     */
    public CallDispatcher(int arity, Object target, Class owner, String name, String signature, int kind) {
        super(arity, target, owner, name, signature);
        this.kind = kind;
    }

    // invoke(value) under the names its callers use.
    public final Object unwrap(Object value) {
        return apply(value);
    }

    /**
     * Same as unwrap: forwards straight to apply, so behavior depends only on kind.
     */
    public final Object call(Object value) {
        return apply(value);
    }

    public final Object mapValue(Object value) {
        return apply(value);
    }

    public final Object resolveValue(Object value) {
        return apply(value);
    }

    public final Object resolveDimen(Object value) {
        return apply(value);
    }

    public final Object scale(Object value) {
        return apply(value);
    }
}
