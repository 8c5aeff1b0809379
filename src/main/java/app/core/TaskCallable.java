package app.core;

import java.util.concurrent.Callable;

// Runs a Task on an executor and returns its value, or an ErrorResult holding what it threw (runCatching).
public final class TaskCallable implements Callable {
    public final Task task;

    public TaskCallable(Task task) {
        this.task = task;
    }

    @Override
    public Object call() {
        try {
            return this.task.call();
        } catch (Throwable e) {
            return new ErrorResult(e);
        }
    }
}
