/*
 * Immutable license state that holds a lease stamp and a count of remaining hours; equality,
 * hashing and the text form are all built from these two values.
 */
package app.core;

public final class LimitedTrial extends LicenseState implements ActiveLicenseState {
    public final long leaseStamp;
    public final long remainingHours;

    public LimitedTrial(long leaseStamp, long remainingHours) {
        this.leaseStamp = leaseStamp;
        this.remainingHours = remainingHours;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LimitedTrial)) {
            return false;
        }
        LimitedTrial limitedTrial = (LimitedTrial) obj;
        if (this.leaseStamp != limitedTrial.leaseStamp || this.remainingHours != limitedTrial.remainingHours) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        long j = this.leaseStamp;
        // Folds each long into an int the way Long.hashCode does, then combines them as 31 x first
        // + second: lease 1 and remaining 2 give 33.
        int i = ((int) (j ^ (j >>> 32))) * 31;
        long j2 = this.remainingHours;
        return ((int) (j2 ^ (j2 >>> 32))) + i;
    }

    @Override
    public final String toString() {
        return "LimitedTrial(leaseStamp=" + this.leaseStamp + ", remainingHours=" + this.remainingHours + ")";
    }
}
