/*
 * Holds per-date lookups for one settlement batch on the current thread. processEntries installs
 * an instance in the thread-local activeContext for the duration of the block. regionName builds
 * the combined Macau and Hong Kong draw values for that date once and keeps them. lookupEntry
 * parses each entry's data once per id and keeps the parsed result.
 */
package app.core;

import java.util.HashMap;

public final class RegionLookupCache {
    public static final ThreadLocal activeContext = NullChecks.regionContext;
    public String cachedRegionName;
    public final String regionKey;
    public final HashMap resultCache;
    public final HashMap nameIndex;
    public final HashMap codeIndex;

    public RegionLookupCache(String regionKey, JsonObject jsonObject) {
        regionKey.getClass();
        jsonObject.getClass();
        this.regionKey = regionKey;
        this.resultCache = new HashMap<>();
        this.nameIndex = new HashMap<>();
        this.codeIndex = new HashMap<>();
    }

    public final String regionName() {
        // A null field means the value is not yet computed. Once it is set, later draw changes for
        // the date are not seen by this instance.
        String region = this.cachedRegionName;
        if (region != null) {
            return region;
        }
        String regionKey = this.regionKey;
        regionKey.getClass();
        String key = regionKey;
        Item macau = EntryQueries.loadDrawResult(key, "MACAU");
        String macauValue = macau != null ? macau.value : null;
        // A missing draw or value becomes an empty string before joining, so one absent region
        // still yields a result.
        if (macauValue == null) macauValue = "";
        Item hkg = EntryQueries.loadDrawResult(key, "HONGKONG");
        String hkgValue = hkg != null ? hkg.value : null;
        if (hkgValue == null) hkgValue = "";
        region = AppUtils.joinThree(macauValue, "|", hkgValue);
        this.cachedRegionName = region;
        return region;
    }

    public final JsonObject lookupEntry(String entryId, String entryData) {
        entryId.getClass();
        String id = entryId;
        String trimmed = StringUtils.trim(id).toString();
        // A blank id is neither parsed nor cached.
        if (trimmed.length() == 0) return null;

        HashMap cache = this.resultCache;
        // containsKey is used instead of a null check because a parse that produced null is cached
        // too. The first entryData seen for an id decides the result for later calls.
        if (cache.containsKey(trimmed)) {
            return (JsonObject) cache.get(trimmed);
        }

        String raw = entryData;
        if (raw != null) raw = StringUtils.trim(raw).toString();
        String dataStr = raw != null ? raw : "";
        JsonObject parsed = dataStr.length() == 0 ? null : ScoreUtils.parseRecord(dataStr);
        cache.put(trimmed, parsed);
        return parsed;
    }

    // Runs block with a draw lookup cache for the date as this thread's current one (a settlement batch
    // reads each region's draw once); an enclosing batch for the same date keeps its cache.
    public static Object processEntries(String date, JsonObject config, Task block) {
        ThreadLocal context = RegionLookupCache.activeContext;
        RegionLookupCache previous = (RegionLookupCache) context.get();
        if (previous != null && previous.regionKey.equals(date)) {
            return block.call();
        }
        context.set(new RegionLookupCache(date, config));
        try {
            return block.call();
        } finally {
            // The outer instance is restored, or the slot removed when there was none, even if
            // block throws, so no cache outlives its batch on this thread.
            if (previous == null) {
                context.remove();
            } else {
                context.set(previous);
            }
        }
    }
}
