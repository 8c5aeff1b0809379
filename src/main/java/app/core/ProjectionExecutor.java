package app.core;

import java.util.concurrent.ConcurrentHashMap;

// Runs projection work for a record date, one job per date at a time: the same per-date locks as DeferredWork.
public final class ProjectionExecutor {
    public static final ConcurrentHashMap<String, Object> locks = DeferredWork.locks;

    private ProjectionExecutor() {
    }

    public static Object execute(String recordDate, Task job) {
        return DeferredWork.runWith(recordDate, job);
    }
}
