package app.core;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

// The score of one bet-text fragment (TextAnalyzer.analyze): whether it has a bet trigger, an amount marker
// (and the marker's suffix), whether it passed the checks, its segment score (0..40), its confidence (0..100)
// and the reasons. TitleParser2 reads the same fields as allowed (trigger), skipCheck (marker), eligible
// (passed), score (confidence) and tokens (reasons).
public class Fragment {
    public final String text;
    public final boolean hasTrigger;
    public final boolean hasMarker;
    public final boolean hasMarkerSuffix;
    public final boolean passed;
    public final int segmentScore;
    public final int confidence;
    public final ArrayList reasons;
    public final boolean allowed;
    public final boolean skipCheck;
    public final boolean eligible;
    public final int score;
    public final ArrayList tokens;

    public Fragment(String text, boolean hasTrigger, boolean hasMarker, boolean hasMarkerSuffix, boolean passed,
            int segmentScore, int confidence, List reasons) {
        this.text = text;
        this.hasTrigger = hasTrigger;
        this.hasMarker = hasMarker;
        this.hasMarkerSuffix = hasMarkerSuffix;
        this.passed = passed;
        this.segmentScore = segmentScore;
        this.confidence = confidence;
        // An ArrayList argument is kept, not copied, so later changes to it show here; any other
        // List is copied.
        this.reasons = reasons instanceof ArrayList ? (ArrayList) reasons : new ArrayList(reasons);
        // The alias fields are fixed copies of the constructor values; tokens is the same list
        // object as reasons.
        this.allowed = hasTrigger;
        this.skipCheck = hasMarker;
        this.eligible = passed;
        this.score = confidence;
        this.tokens = this.reasons;
    }

    /**
     * final, so subclasses cannot change equality, though instanceof still lets a subclass
     * instance compare equal.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Fragment)) {
            return false;
        }
        Fragment that = (Fragment) other;
        // Only the eight constructor values count; the aliases follow from them.
        return Intrinsics.areEqual(this.text, that.text) && this.hasTrigger == that.hasTrigger
                && this.hasMarker == that.hasMarker && this.hasMarkerSuffix == that.hasMarkerSuffix
                && this.passed == that.passed && this.segmentScore == that.segmentScore
                && this.confidence == that.confidence && Intrinsics.areEqual(this.reasons, that.reasons);
    }

    @Override
    public final int hashCode() {
        // text must be non-null to hash.
        int result = this.text.hashCode();
        result = result * 31 + Boolean.hashCode(this.hasTrigger);
        result = result * 31 + Boolean.hashCode(this.hasMarker);
        result = result * 31 + Boolean.hashCode(this.hasMarkerSuffix);
        result = result * 31 + Boolean.hashCode(this.passed);
        result = result * 31 + Integer.hashCode(this.segmentScore);
        result = result * 31 + Integer.hashCode(this.confidence);
        return result * 31 + this.reasons.hashCode();
    }

    @Override
    public String toString() {
        // Printed as SegmentScore(...), not Fragment.
        return "SegmentScore(text=" + this.text + ", hasTrigger=" + this.hasTrigger + ", hasMarker=" + this.hasMarker
                + ", hasMarkerSuffix=" + this.hasMarkerSuffix + ", passed=" + this.passed + ", segmentScore="
                + this.segmentScore + ", confidence=" + this.confidence + ", reasons=" + this.reasons + ")";
    }
}
