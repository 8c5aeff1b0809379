package app.core;

// The fully licensed state (lane "full"); the stamp is the last-seen time of the stored licence.
public final class TrialLicenseState extends LicenseState {
    public final long leaseStamp;

    public TrialLicenseState(long leaseStamp) {
        this.leaseStamp = leaseStamp;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || (other instanceof TrialLicenseState && ((TrialLicenseState) other).leaseStamp == this.leaseStamp);
    }

    @Override
    public int hashCode() {
        return Long.hashCode(this.leaseStamp);
    }

    @Override
    public String toString() {
        return "TrialLicenseState(leaseStamp=" + this.leaseStamp + ")";
    }
}
