package app.core;

// The session's context provider that CandidateStore.attachContext installs (ContentProvider kind 6).
public final class SessionHolder {
    public static volatile Task current;

    private SessionHolder() {
    }
}
