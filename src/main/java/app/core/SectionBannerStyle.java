/*
 * Immutable value for one banner line. The label and the filler character must be non-null, and
 * equality, hashing and the printed form all cover the same five fields. Two styles built from
 * equal arguments therefore compare equal and can serve as map keys.
 */
package app.core;

// How a section banner line of the stats/query detail stream is drawn (TextRowBuilder.createEntryView,
// LabelView): its label, the character repeated on both sides, and colours.
public final class SectionBannerStyle {
    public final String label;
    public final String lineChar;
    public final int labelColor;
    public final int separatorColor;
    public final boolean labelBold;

    public SectionBannerStyle(String label, String lineChar, int labelColor, int separatorColor, boolean labelBold) {
        // getClass() acts as a null check: a null label or lineChar throws NullPointerException
        // here, which lets equals and hashCode call methods on them without guards.
        label.getClass();
        lineChar.getClass();
        this.label = label;
        this.lineChar = lineChar;
        this.labelColor = labelColor;
        this.separatorColor = separatorColor;
        this.labelBold = labelBold;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SectionBannerStyle)) {
            return false;
        }
        SectionBannerStyle that = (SectionBannerStyle) other;
        return this.label.equals(that.label) && this.lineChar.equals(that.lineChar) && this.labelColor == that.labelColor
                && this.separatorColor == that.separatorColor && this.labelBold == that.labelBold;
    }

    @Override
    public int hashCode() {
        // A 31-multiplier hash folded over the fields in declaration order, covering exactly the
        // fields that equals compares.
        int h = this.label.hashCode() * 31 + this.lineChar.hashCode();
        h = (h * 31 + Integer.hashCode(this.labelColor)) * 31 + Integer.hashCode(this.separatorColor);
        return h * 31 + Boolean.hashCode(this.labelBold);
    }

    @Override
    public String toString() {
        return "SectionBannerStyle(label=" + this.label + ", lineChar=" + this.lineChar + ", labelColor=" + this.labelColor
                + ", separatorColor=" + this.separatorColor + ", labelBold=" + this.labelBold + ")";
    }
}
