package app.core;

// The licence state (a Kotlin sealed class): TrialLicenseState (full licence, lane "full"),
// LimitedTrial (= ActiveLicenseState, lane "trial") and UnlicensedState (= IdleMode, lane "none").
public abstract class LicenseState {
}
