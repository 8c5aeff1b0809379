package app.core;

// The outcome QueryResultUpdater reports: saved, checked only (precheck), or failed.
public enum OperationStatus {
    SUCCESS,
    PRECHECK,
    FAILURE
}
