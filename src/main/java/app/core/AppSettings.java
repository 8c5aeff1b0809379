package app.core;

// The settings' context provider that CandidateStore.attachContext installs (ContentProvider kind 7).
public final class AppSettings {
    public static volatile Task current;

    private AppSettings() {
    }
}
