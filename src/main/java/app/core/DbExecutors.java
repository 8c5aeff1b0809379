package app.core;

import java.util.Set;

// TaskRunner as the bridge calls it: await runs a write task on the writer thread and returns its result;
// updateRegions queues the re-settlement of a customer's date for the changed regions.
public abstract class DbExecutors extends TaskRunner {
    public static Object await(Transform task) {
        return execute(task);
    }

    public static void updateRegions(String recordDate, String customerName, Set regionCodes) {
        settleProjections(recordDate, customerName, regionCodes);
    }
}
