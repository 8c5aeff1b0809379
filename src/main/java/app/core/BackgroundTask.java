package app.core;

// ProjectionUpdater under another name (mode 5: the next order-ticket number of a date and chat key).
public class BackgroundTask extends ProjectionUpdater {
    public BackgroundTask(int mode, String recordDate, String key) {
        super(mode, recordDate, key);
    }
}
