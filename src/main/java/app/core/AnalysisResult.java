package app.core;

import java.util.List;
import java.util.Map;

// The counted result of a bet text (TextSegmenter.analyzeText) is the app's Status, read here under the names
// TextSegmenter uses: terms (lines), numberCounts (values, amount per number), wordCounts (params, amount per
// other bet word), minValue (manualTotal, the smallest total the text states) and difference (total - minValue).
public class AnalysisResult extends Status {
    public final List terms;
    public final Map numberCounts;
    public final Map wordCounts;
    public final Integer minValue;
    public final Integer difference;

    public AnalysisResult(List terms, Map numberCounts, Map wordCounts, int total, Integer minValue, Integer difference) {
        super(terms, numberCounts, wordCounts, total, minValue, difference);
        this.terms = terms;
        this.numberCounts = numberCounts;
        this.wordCounts = wordCounts;
        this.minValue = minValue;
        this.difference = difference;
    }

    // The status as an AnalysisResult (a status made elsewhere is copied field by field).
    public static AnalysisResult of(Status status) {
        if (status instanceof AnalysisResult) {
            return (AnalysisResult) status;
        }
        return new AnalysisResult(status.lines, status.values, status.params, status.total, status.manualTotal,
                status.peeledTotal);
    }
}
