/*
 * Carries what one verification produced. Its fields are set once in the constructor and read
 * directly.
 */
package app.core;

// Outcome of LicenseVerifier.verifyLicense: the reason text, the stored licence fields, and success.
public final class VerifyResult {
    public final String reason;
    public final String licenseId;
    public final String expireAt;
    public final String features;
    public final boolean success;

    public VerifyResult(String reason, String licenseId, String expireAt, String features, boolean success) {
        this.reason = reason;
        this.licenseId = licenseId;
        this.expireAt = expireAt;
        this.features = features;
        this.success = success;
    }

    @Override
    public String toString() {
        // Prints every field, including licenseId and features, so these values appear wherever a
        // result is logged.
        return "VerifyResult(reason=" + reason + ", licenseId=" + licenseId + ", expireAt=" + expireAt
                + ", features=" + features + ", success=" + success + ")";
    }
}
