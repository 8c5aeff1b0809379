package app.core;

// The "trial" licence state as LotteryRecords.buildLicenseStatus tests it; LimitedTrial is the class.
public interface ActiveLicenseState {
}
