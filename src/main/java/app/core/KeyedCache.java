/*
 * Process-wide cache of ProjectionSummary objects, keyed by the trimmed record date and customer
 * name joined with a bar. Every change to the LruMap holds the single lock object, so callers on
 * different threads share it one at a time. put skips summaries whose date or name is null or
 * empty, while remove and evict build the key from whatever they are given.
 */
package app.core;

public abstract class KeyedCache {
    public static final LruMap cache = new LruMap(81, 0.75f, true);
    public static final Object lock = new Object();

    public static void remove(String recordDate, String customerName) {
        // getClass on each argument makes a null date or name throw NullPointerException before
        // the lock is taken.
        recordDate.getClass();
        customerName.getClass();
        synchronized (lock) {
            cache.remove(buildKey(recordDate, customerName));
        }
    }

    public static void clear() {
        synchronized (lock) {
            cache.clear();
        }
    }

    public static void put(ProjectionSummary projectionSummary) {
        if (!StringUtils.isNullOrEmpty(projectionSummary.recordDate) && !StringUtils.isNullOrEmpty(projectionSummary.customerName)) {
            synchronized (lock) {
                cache.put(buildKey(projectionSummary.recordDate, projectionSummary.customerName), projectionSummary);
            }
        }
    }

    public static String buildKey(String recordDate, String customerName) {
        // Both parts are trimmed, so ' d1 ' with 'Ann ' gives the same key, 'd1|Ann', as 'd1' with
        // 'Ann'.
        return AppUtils.joinThree(StringUtils.trimmed(recordDate).toString(), "|", StringUtils.trimmed(customerName).toString());
    }

    // put under the name other callers use.
    public static void store(ProjectionSummary projectionSummary) {
        put(projectionSummary);
    }

    // The cached summary of that projection's date and customer goes (it is being settled again).
    public static void evict(ProjectionSummary projectionSummary) {
        remove(projectionSummary.recordDate, projectionSummary.customerName);
    }
}
