package app.core;

import java.util.List;
import java.util.Set;

// TextSegmenter under the names the input diagnostics use: count a text (evaluate = analyzeText), merge the
// statuses of several regions (merge = mergeStatuses); KNOWN_KEYS is its set of wuxing key characters.
public abstract class Scoring extends TextSegmenter {
    public static final Set KNOWN_KEYS = TextSegmenter.keySet;

    public static AnalysisResult evaluate(String text, boolean singleTerm) {
        return analyzeText(text, singleTerm);
    }

    public static Status merge(List statuses) {
        return mergeStatuses(statuses);
    }
}
