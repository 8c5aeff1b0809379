/*
 * Adds nothing to Fragment: each constructor argument is passed on unchanged, so it behaves as a
 * Fragment built from the same values.
 */
package app.core;

import java.util.List;

// Fragment under the name TextAnalyzer gives it.
public class SegmentScore extends Fragment {
    public SegmentScore(String text, boolean hasTrigger, boolean hasMarker, boolean hasMarkerSuffix, boolean passed,
            int segmentScore, int confidence, List reasons) {
        super(text, hasTrigger, hasMarker, hasMarkerSuffix, passed, segmentScore, confidence, reasons);
    }
}
