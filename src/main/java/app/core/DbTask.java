package app.core;

// DatabaseTask under the name the bridge uses (kind 4 adds a customer, 5 prunes old dates, 6 deletes a customer).
public class DbTask extends DatabaseTask {
    public DbTask(String key, int taskType) {
        super(key, taskType);
    }
}
