/*
 * Collects events into a shared pending set under a static lock, then drains the whole set into a
 * local batch and applies each event to CacheIndex once the lock is released. Region keys add one
 * cache key, name events add one entry per date loaded for that customer, and resume or default
 * events mark CacheIndex dirty. Any other event reports an error and ends the loop, so the
 * listener is not called for that batch. Otherwise the current listener, if set, receives the full
 * batch.
 */
package app.core;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;
import kotlin.jvm.internal.Intrinsics;

public abstract class EventDispatcher {
    public static final ReentrantLock lock;
    public static final LinkedHashSet pendingEvents;
    /**
     * Volatile so a dispatch on any thread sees the latest listener; dispatch reads it once into a
     * local before the null check.
     */
    public static volatile Transform listener;

    static {
        lock = new ReentrantLock();
        pendingEvents = new LinkedHashSet();
    }

    public static void dispatch(Event... events) {
        // An empty call returns before taking the lock.
        if (events.length != 0) {
            ReentrantLock lock = EventDispatcher.lock;
            lock.lock();
            LinkedHashSet batch;
            try {
                // The set drops equal events and keeps first insertion order, so dispatch(a, a)
                // yields a batch holding one a.
                for (Event event : events) {
                    pendingEvents.add(event);
                }
                batch = new LinkedHashSet(pendingEvents);
                pendingEvents.clear();
            } finally {
                lock.unlock();
            }
            // The drained batch is processed outside the lock.
            if (!batch.isEmpty()) {
                AtomicBoolean dirty = CacheIndex.dirtyFlag;
                Iterator iterator = batch.iterator();
                while (iterator.hasNext()) {
                    Event event = (Event) iterator.next();
                    if (event instanceof RegionKey) {
                        RegionKey regionKey = (RegionKey) event;
                        CacheIndex.keys.add(CacheIndex.key(regionKey.date, regionKey.regionCode));
                    } else if (event instanceof NameEvent) {
                        String customerName = ((NameEvent) event).name;
                        Iterator dateIter = EntryQueries.loadDatesForCustomer(customerName).iterator();
                        while (dateIter.hasNext()) {
                            CacheIndex.entries.add(CacheIndex.entry((String) dateIter.next(), StringUtils.normalize(customerName).toString()));
                        }
                    } else if (Intrinsics.areEqual(event, ResumeEvent.INSTANCE)) {
                        dirty.set(true);
                    } else if (Intrinsics.areEqual(event, EventType.DEFAULT)) {
                        dirty.set(true);
                    } else {
                        ErrorReporter.reportError();
                        return;
                    }
                }
                Transform firstListener = listener;
                if (firstListener != null) {
                    firstListener.apply(batch);
                }
            }
        }
    }
}
