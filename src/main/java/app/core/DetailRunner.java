package app.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

// The "Projection-Settlement" runner: drains DataStore (settlement after a draw) with BackgroundWorker(4).
// ResultRunner and BackgroundExecutor are the same object.
public abstract class DetailRunner {
    public static ExecutorService executor = Executors.newSingleThreadExecutor(new NamedThreadFactory(8));
    public static final AtomicBoolean started = new AtomicBoolean(false);

    public static void runOnce() {
        if (ListUtils.disabled || !started.compareAndSet(false, true)) return;
        executor.execute(new BackgroundWorker(4));
    }

    public static void scheduleOnce() {
        runOnce();
    }
}
