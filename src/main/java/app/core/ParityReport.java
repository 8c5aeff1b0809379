package app.core;

import java.util.List;

// The segmentation score report as the input checks read it (SegmentationScoreReport is the one implementation).
public interface ParityReport {
    // the fragment scores (Fragment / SegmentScore), in text order
    List scores();

    // the lines the report adds to a diagnosis (the fragments below the threshold)
    List extraLines();

    boolean getShouldBlock();

    int getFinalScore();
}
