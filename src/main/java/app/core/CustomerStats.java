/*
 * Holds one directory row; all four fields are final and are set once in the constructor.
 */
package app.core;

// A customer_directory row: name (key), rebate percent (score), created and last-input times.
public class CustomerStats {
    public final String key;
    public final double score;
    public final String createdAt;
    public final String lastInputAt;

    public CustomerStats(String key, double score, String createdAt, String lastInputAt) {
        this.key = key;
        this.score = score;
        this.createdAt = createdAt;
        this.lastInputAt = lastInputAt;
    }

    @Override
    public String toString() {
        // The label reads CustomerRecord even for a plain CustomerStats, and key and score print
        // as name and rebatePercent.
        return "CustomerRecord(name=" + key + ", rebatePercent=" + score + ", createdAt=" + createdAt
                + ", lastInputAt=" + lastInputAt + ")";
    }
}
