/*
 * Runs one of five background jobs chosen by handlerId. Four of them drain a shared queue until it
 * is empty or ListUtils.shutdown is set. Each drain removes the polled item's key from a companion
 * key collection, then hands the item to SettlementProjector or ProjectionExecutor and swallows
 * any failure. In its finally block each draining job clears its runner's running or started flag.
 * If work is still queued and shutdown is not set, it schedules itself again, so items added after
 * the last poll are not left waiting. Case 2 is a single rebuild call with no loop.
 */
package app.core;

import java.util.Set;

public final class BackgroundWorker implements Runnable {
    /**
     * Selects the job in run: 0 drains TagStore, 1 drains PendingTasks, 2 runs a one-shot
     * formatter rebuild, 3 drains IndexQueue, and any other value drains ResultQueue.
     */
    public final int handlerId;


    public BackgroundWorker(final int handlerId) {
        this.handlerId = handlerId;
    }

    @Override
    public final void run() {
        switch (this.handlerId) {
            case 0: {
                try {
                    while (!ListUtils.shutdown) {
                        TagEntry entry;
                        // Poll and key removal happen together under TagStore.lock, so other code
                        // holding that lock sees queue and entries change as one step.
                        synchronized (TagStore.lock) {
                            entry = (TagEntry) TagStore.queue.poll();
                            if (entry != null) {
                                TagStore.entries.remove(TagStore.keyOf(entry.first, entry.second));
                            }
                        }
                        // An empty queue ends the loop; the finally block then decides whether the
                        // job should be started again.
                        if (entry == null || ListUtils.shutdown) {
                            return;
                        }
                        try {
                            SettlementProjector.settleNameProjection(entry.first, entry.second);
                        } catch (Throwable ignored) {
                        }
                        try {
                            // Pauses 80 ms between items; an interrupt restores the thread's
                            // interrupt flag and ends the job.
                            Thread.sleep(80);
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                            return;
                        }
                    }
                    return;
                } finally {
                    // Running is cleared before the queue is checked, so an item added in between
                    // is either caught by this check or added after the flag is already false.
                    TagStore.running.set(false);
                    final boolean empty;
                    synchronized (TagStore.lock) {
                        empty = TagStore.queue.isEmpty();
                    }
                    if (!empty && !ListUtils.shutdown) {
                        TagStore.reschedule();
                    }
                }
            }
            case 1: {
                try {
                    while (!ListUtils.shutdown) {
                        final ProjectionMaterializeTask rawTask = (ProjectionMaterializeTask) PendingTasks.pendingQueue.poll();
                        final ProjectionMaterializeTask task;
                        if (rawTask == null) {
                            task = null;
                        } else {
                            // When pendingRegions holds a set for this date and customer key, that
                            // set replaces the polled task's own regionCodes; otherwise the task's
                            // set is kept.
                            final String key = PendingTasks.keyOf(rawTask.recordDate, rawTask.customerName);
                            PendingTasks.pendingKeys.remove(key);
                            Set regionCodes = (Set) PendingTasks.pendingRegions.remove(key);
                            if (regionCodes == null) {
                                regionCodes = rawTask.regionCodes;
                            }
                            task = new ProjectionMaterializeTask(rawTask.recordDate, rawTask.customerName, regionCodes);
                        }
                        if (task == null || ListUtils.shutdown) {
                            return;
                        }
                        try {
                            ProjectionExecutor.execute(task.recordDate, new MaterializeJob(task.recordDate, task.customerName, task, 0));
                        } catch (Throwable ignored) {
                        }
                    }
                    return;
                } finally {
                    BackgroundRunner.started.set(false);
                    // Restarts through BackgroundRunner.runOnce only when PendingTasks reports
                    // more work and shutdown is not set.
                    if (!ListUtils.shutdown && PendingTasks.hasPending()) {
                        BackgroundRunner.runOnce();
                    }
                }
            }
            case 2: {
                try {
                    // A failing one-shot rebuild is swallowed, so the worker thread ends normally.
                    SettlementProjector.rebuildStaleFormatterProjections();
                } catch (Throwable ignored) {
                }
                return;
            }
            case 3: {
                try {
                    while (!ListUtils.shutdown) {
                        final IndexTask entry = (IndexTask) IndexQueue.queue.poll();
                        if (entry != null) {
                            IndexQueue.keys.remove(IndexQueue.keyOf(entry.first, entry.second));
                        }
                        if (entry == null || ListUtils.shutdown) {
                            return;
                        }
                        try {
                            final String name = entry.first;
                            // A blank trimmed name is rebuilt without locking. Otherwise the
                            // rebuild holds a per-name lock object from ProjectionExecutor.locks,
                            // created on first use and keyed by the trimmed name. For example, "
                            // Ann" and "Ann " share the lock for "Ann".
                            if (StringUtils.trim(name).toString().length() == 0) {
                                SettlementProjector.rebuildNameBlocking(entry.first, entry.second);
                            } else {
                                final Object lock = ProjectionExecutor.locks.computeIfAbsent(StringUtils.trim(name).toString(), k -> new Object());
                                synchronized (lock) {
                                    SettlementProjector.rebuildNameBlocking(entry.first, entry.second);
                                }
                            }
                        } catch (Throwable ignored2) {
                        }
                    }
                    return;
                } finally {
                    IndexRunner.started.set(false);
                    if (!ListUtils.shutdown) {
                        // Both keys and queue are checked, and either one being non-empty starts
                        // another index run.
                        final boolean queueEmpty = IndexQueue.keys.isEmpty();
                        if (!queueEmpty || !IndexQueue.queue.isEmpty()) {
                            IndexRunner.runOnce();
                        }
                    }
                }
            }
            default: {
                try {
                    while (!ListUtils.shutdown) {
                        final ResultMap task = ResultQueue.queue.poll();
                        if (task != null) {
                            final String key = ResultQueue.keyOf(task.first, task.second);
                            // The two-argument remove deletes the map entry only while it still
                            // maps to this exact task, so a different task stored under the same
                            // key stays registered.
                            ResultQueue.entries.remove(key, task);
                        }
                        if (task == null || ListUtils.shutdown) {
                            return;
                        }
                        try {
                            // Exceptions are ignored, so one failing item does not stop the drain
                            // of the remaining queue.
                            SettlementProjector.instance.settleProjectionsAfterDraw(task.first, task.second, task.regions);
                        } catch (Throwable ignored3) {
                        }
                    }
                    return;
                } finally {
                    ResultRunner.started.set(false);
                    if (!ListUtils.shutdown && (!ResultQueue.entries.isEmpty() || !ResultQueue.queue.isEmpty())) {
                        ResultRunner.runOnce();
                    }
                }
            }
        }
    }


}
