/*
 * Adds no state or behaviour; every value goes straight to CustomerStats.
 */
package app.core;

// CustomerStats under another name.
public class CustomerRecord extends CustomerStats {
    public CustomerRecord(String key, double score, String createdAt, String lastInputAt) {
        super(key, score, createdAt, lastInputAt);
    }
}
