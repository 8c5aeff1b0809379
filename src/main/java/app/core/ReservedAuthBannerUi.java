/*
 * Pairs a banner text with its colour as a packed ARGB int, compared and hashed by both values.
 */
package app.core;

public final class ReservedAuthBannerUi {
    public final String text;
    public final int colorArgb;

    public ReservedAuthBannerUi(String text, int colorArgb) {
        this.text = text;
        this.colorArgb = colorArgb;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof ReservedAuthBannerUi)) {
                return false;
            }
            ReservedAuthBannerUi authBannerUi = (ReservedAuthBannerUi) other;
            // text is dereferenced here and in hashCode, so a null text makes both throw.
            return this.text.equals(authBannerUi.text) && this.colorArgb == authBannerUi.colorArgb;
        }
        return true;
    }

    public String toString() {
        return "ReservedAuthBannerUi(text=" + this.text + ", colorArgb=" + this.colorArgb + ")";
    }

    public int hashCode() {
        return (this.text.hashCode() * 31) + Integer.hashCode(this.colorArgb);
    }
}
