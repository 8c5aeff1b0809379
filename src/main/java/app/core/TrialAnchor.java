package app.core;

// The trial start chosen by LicenseVerifier.resolveTrialStartTime, and whether it must be stored
// as the session anchor (trial_session_anchor_v2).
public final class TrialAnchor {
    public final long time;
    public final boolean persist;

    public TrialAnchor(long time, boolean persist) {
        this.time = time;
        this.persist = persist;
    }
}
