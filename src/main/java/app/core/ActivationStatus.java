package app.core;

// The outcome of saving edited bet segments: SAVED (the dialog closes), PENDING (kept as the current text),
// FAILED (the message was shown already).
public enum ActivationStatus {
    SAVED,
    PENDING,
    FAILED
}
