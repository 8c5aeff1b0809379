/*
 * Queues unique pairs of wf and bet codes and drains them on a single background thread. enqueue
 * trims both codes and drops a pair if either code is empty. Under lock, it adds the key to
 * pendingKeys and the event to pendingEvents together, so the set and the queue stay in step.
 * scheduleDrain uses the scheduled flag so only one BackgroundWorker is submitted until scheduled
 * is set back to false.
 */
package app.core;

import java.util.LinkedHashSet;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class TagStore {
    /**
     * A LinkedHashSet is not thread-safe on its own; every access in this class is inside
     * synchronized(lock).
     */
    public static final LinkedHashSet<String> pendingKeys = new LinkedHashSet<>();
    public static final ConcurrentLinkedQueue<QueuedEvent> pendingEvents = new ConcurrentLinkedQueue<>();
    public static final Object lock = new Object();
    public static final AtomicBoolean scheduled = new AtomicBoolean(false);
    public static ExecutorService executor;

    static {
        // A single-thread executor runs drain tasks one at a time, in the order they were
        // submitted.
        ExecutorService exec = Executors.newSingleThreadExecutor(new NamedThreadFactory(4));
        executor = exec;
    }

    public static final String buildKey(String wfCode, String betCode) {
        return AppUtils.concat(StringOps.trim(wfCode).toString(), "|", StringOps.trim(betCode).toString());
    }

    public static final void enqueue(String wfCode, String betCode) {
        if (!AppFlags.eventsDisabled) {
            String wfTrimmed = StringOps.trim(wfCode).toString();
            String betTrimmed = StringOps.trim(betCode).toString();
            if (!(wfTrimmed.length() == 0)) {
                if (!(betTrimmed.length() == 0)) {
                    String key = buildKey(wfTrimmed, betTrimmed);
                    // Each key is queued only once.
                    synchronized (lock) {
                        if (!pendingKeys.add(key)) {
                            return;
                        }
                        pendingEvents.offer(new QueuedEvent(wfTrimmed, betTrimmed));
                    }
                    // Scheduling happens after the lock is released, so the executor call does not
                    // hold up other callers of enqueue.
                    scheduleDrain();
                }
            }
        }
    }

    public static final void scheduleDrain() {
        // compareAndSet lets only the caller that changes scheduled from false to true submit a
        // worker. For example, two threads enqueueing at the same moment produce one worker. When
        // events are disabled, the flag is left untouched.
        if (AppFlags.eventsDisabled || !scheduled.compareAndSet(false, true)) {
            return;
        }
        executor.execute(new BackgroundWorker(0));
    }

    // The same queue under the names other callers use.
    public static final ConcurrentLinkedQueue<QueuedEvent> queue = pendingEvents;
    public static final LinkedHashSet<String> entries = pendingKeys;
    public static final LinkedHashSet<String> tags = pendingKeys;
    public static final AtomicBoolean running = scheduled;

    public static String keyOf(String wfCode, String betCode) {
        return buildKey(wfCode, betCode);
    }

    /**
     * Asks for another drain; it does nothing while scheduled is still true.
     */
    public static void reschedule() {
        scheduleDrain();
    }

    public static void addTag(String wfCode, String betCode) {
        enqueue(wfCode, betCode);
    }
}
