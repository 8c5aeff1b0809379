/*
 * Owns a single-thread background executor and a one-shot start of BackgroundWorker on it. It also
 * exposes TaskRunner's executor and blocking run under this class's name.
 */
package app.core;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BackgroundRunner {
    public static ExecutorService executor;
    public static final AtomicBoolean started;

    static {
        ExecutorService executor = Executors.newSingleThreadExecutor(new NamedThreadFactory(5));
        Objects.requireNonNull(executor);
        BackgroundRunner.executor = executor;
        started = new AtomicBoolean(false);
    }

    public static void runOnce() {
        // compareAndSet lets only one caller win, so repeated or concurrent calls queue one
        // worker; when ListUtils.disabled is set, the flag is left untouched.
        if (ListUtils.disabled || !started.compareAndSet(false, true)) return;
        executor.execute(new BackgroundWorker(1));
    }

    // The writer executor and its blocking run, as callers reach them through this name.
    public static final ExecutorService EXECUTOR = TaskRunner.executor;

    public static Object await(Transform task) {
        return TaskRunner.execute(task);
    }
}
