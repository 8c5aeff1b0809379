package app.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps entries per region/title key and queues newly added ones.
 */
public abstract class DataStore {

    /**
     * Keyed by the buildKey result, so there is one entry per trimmed region and title, or one per
     * dual region.
     */
    public static final ConcurrentHashMap<String, ResultMap> entries = new ConcurrentHashMap<>();

    public static final ConcurrentLinkedQueue<ResultMap> readyQueue = new ConcurrentLinkedQueue<>();

    /**
     * Builds the map key from the trimmed region and title; dual regions share one key.
     */
    public static String buildKey(String lowercasePartRegion, String lowercasePartTitle) {
        String partRegion = StringUtils.trim(lowercasePartRegion).toString();
        // Every title of a dual region maps to the same key, so all of them share one entry.
        if (ListUtils.isDualRegion(partRegion)) {
            return partRegion + "|"+("__DUAL__");
        }
        String partTitle = StringUtils.trim(lowercasePartTitle).toString();
        return AppUtils.joinThree(partRegion, "|", partTitle);
    }

    /**
     * Registers an entry for the given region and title, unless registration is disabled or either is blank.
     * A newly added entry is queued and background processing is scheduled.
     *
     * @param lowercasePartRegion   The entry's region.
     * @param lowercasePartTitle    The entry's title.
     * @param from                  The entry's regions; only MACAU and HONGKONG are kept, else the title is used.
     */
    public static void registerRegions(String lowercasePartRegion, String lowercasePartTitle, Set<String> from) {
        if (ListUtils.registrationDisabled) {
            return;
        }
        List<String> fromTrimmed = new ArrayList<>(CollectionUtils.capacityFor(from, 10));
        for (String part : from) {
            AppUtils.addTrimmed(part, fromTrimmed);
        }
        List<String> asiaList = new ArrayList<>();
        for (String region : fromTrimmed) {
            // Matching is exact and case-sensitive on the trimmed values; any other region is
            // dropped.
            if (Intrinsics.areEqual(region, "MACAU") || Intrinsics.areEqual(region, "HONGKONG")) {
                asiaList.add(region);
            }
        }
        Set<String> dualRegionEligible = CollectionUtils2.toSet(asiaList);
        // With no MACAU or HONGKONG present, the trimmed title becomes the only element.
        if (dualRegionEligible.isEmpty()) {
            dualRegionEligible = EntryQueries.singletonSet(StringUtils.trim(lowercasePartTitle).toString());
        }
        String region = StringUtils.trim(lowercasePartRegion).toString();
        String ind = StringUtils.trim(lowercasePartTitle).toString();
        // A blank region or title stores and queues nothing, even though the regions were already
        // scanned.
        if (region.isEmpty() || ind.isEmpty()) {
            return;
        }
        String key = buildKey(region, ind);
        final SerializableFlag offered = new SerializableFlag();
        // ConcurrentHashMap runs compute atomically per key, so concurrent registrations of one
        // key do not interleave.
        ResultMap current = entries.compute(key, new FunctionApplier(new MapFactory(offered, region, ind, dualRegionEligible), 1));
        // The flag is read after compute; the entry is queued and processing scheduled only when
        // the flag is enabled and compute returned an entry.
        if (current != null && offered.enabled) {
            readyQueue.offer(current);
            BackgroundExecutor.scheduleOnce();
        }
    }

    // The same queue under the names other callers use.
    public static final ConcurrentLinkedQueue<ResultMap> queue = readyQueue;

    /**
     * recordDate is passed as the region and regionCode as the title.
     */
    public static String keyOf(String recordDate, String regionCode) {
        return buildKey(recordDate, regionCode);
    }

    public static void save(String recordDate, String regionCode, Set regionCodes) {
        registerRegions(recordDate, regionCode, regionCodes);
    }
}
