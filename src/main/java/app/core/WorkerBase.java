package app.core;

// Base of BaseWorker.
public abstract class WorkerBase {
}
