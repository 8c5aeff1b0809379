/*
 * Collects unique pairs of wf and bet codes into a process-wide, thread-safe queue and starts a
 * flush whenever a new pair is added. Both codes are trimmed and a pair with either code empty is
 * ignored. A key set remembers every accepted pair, and enqueue never removes keys, so a repeated
 * pair is dropped even after the queue has been drained.
 */
package app.core;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class DedupEventQueue {
    /**
     * A concurrent set, so add acts as an atomic check-and-insert across threads.
     */
    public static final ConcurrentHashMap.KeySetView<String, Boolean> seenKeys = ConcurrentHashMap.newKeySet();
    public static final ConcurrentLinkedQueue<DedupedEvent> pendingEvents = new ConcurrentLinkedQueue<>();

    /**
     * Joins the trimmed codes with a bar, so pairs that differ only in surrounding whitespace
     * share one key.
     */
    public static final String buildKey(String wfCode, String betCode) {
        return AppUtils.concat(StringOps.trim(wfCode).toString(), "|", StringOps.trim(betCode).toString());
    }

    public static final void enqueue(String wfCode, String betCode) {
        // A global switch turns enqueue into a no-op.
        if (AppFlags.eventsDisabled) {
            return;
        }
        String wfTrimmed = StringOps.trim(wfCode).toString();
        String betTrimmed = StringOps.trim(betCode).toString();
        if (wfTrimmed.length() == 0 || betTrimmed.length() == 0) {
            return;
        }
        String key = buildKey(wfTrimmed, betTrimmed);
        // add returns false for a key already present, so only the first caller with a given pair
        // queues it and triggers the flush.
        if (seenKeys.add(key)) {
            pendingEvents.offer(new DedupedEvent(wfTrimmed, betTrimmed));
            EventFlusher.flush();
        }
    }

    // The same queue under the names other callers use.
    public static final ConcurrentLinkedQueue<DedupedEvent> queue = pendingEvents;
    public static final ConcurrentHashMap.KeySetView<String, Boolean> keys = seenKeys;

    public static String keyOf(String wfCode, String betCode) {
        return buildKey(wfCode, betCode);
    }
}
