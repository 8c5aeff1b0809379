package app.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

// The "Projection-Repair" runner: drains DedupEventQueue (blocking name-projection rebuilds) with BackgroundWorker(3).
// IndexRunner and EventFlusher are the same object.
public abstract class ProjectionRunner {
    public static ExecutorService executor = Executors.newSingleThreadExecutor(new NamedThreadFactory(7));
    public static final AtomicBoolean started = new AtomicBoolean(false);

    public static void runOnce() {
        if (ListUtils.disabled || !started.compareAndSet(false, true)) return;
        executor.execute(new BackgroundWorker(3));
    }

    public static void flush() {
        runOnce();
    }
}
