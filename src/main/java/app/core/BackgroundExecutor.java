package app.core;

// DetailRunner under another name (scheduleOnce = runOnce).
public abstract class BackgroundExecutor extends DetailRunner {
}
