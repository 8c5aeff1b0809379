package app.core;

// ResetEvent under another name (the same object: ResumeEvent.INSTANCE is ResetEvent.INSTANCE).
public class ResumeEvent extends ResetEvent {
}
