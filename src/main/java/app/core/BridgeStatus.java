package app.core;

// Bridge auth_access_signal: the licence lane and stamp as JSON (LotteryRecords.buildLicenseStatus).
public final class BridgeStatus {
    private BridgeStatus() {
    }

    public static String describe() {
        return LotteryRecords.buildLicenseStatus();
    }
}
