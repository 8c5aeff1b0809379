/*
 * Immutable pair of ballNumber and totalYuan, with equality over both fields, hashing and text.
 */
package app.core;

public final class TeMaWinStake {
    public final int ballNumber;
    public final int totalYuan;

    public TeMaWinStake(int i, int i2) {
        this.ballNumber = i;
        this.totalYuan = i2;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TeMaWinStake)) {
            return false;
        }
        TeMaWinStake teMaWinStake = (TeMaWinStake) obj;
        return this.ballNumber == teMaWinStake.ballNumber && this.totalYuan == teMaWinStake.totalYuan;
    }

    public final int hashCode() {
        // Integer.hashCode returns the value itself, so ball 3 with total 100 hashes to 3 * 31 +
        // 100 = 193.
        return Integer.hashCode(this.totalYuan) + (Integer.hashCode(this.ballNumber) * 31);
    }

    public final String toString() {
        return "TeMaWinStake(ballNumber=" + this.ballNumber + ", totalYuan=" + this.totalYuan + ")";
    }
}
