package app.core;

import java.util.concurrent.ConcurrentHashMap;

// Runs a settlement job for a record date, one job per date at a time.
public final class DeferredWork {
    public static final ConcurrentHashMap<String, Object> locks = new ConcurrentHashMap<>();

    private DeferredWork() {
    }

    public static Object runWith(String date, Task job) {
        Object lock = locks.computeIfAbsent(StringUtils.trim(date).toString(), key -> new Object());
        synchronized (lock) {
            return job.call();
        }
    }
}
