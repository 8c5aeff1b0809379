/*
 * Checks each fragment of a segmentation report against two confidence cut-offs and packs the
 * result into a ParityAnalysis. analyze walks the report's scores once, numbering fragments from
 * 1. It then derives the verdict from the collected issues and the report's own block flag, and
 * renders one line per issue of the list the verdict selects. It keeps no state between calls.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

// Judges a segmentation report: fragments under confidence 60 block the input, under 85 ask for a confirmation.
public final class ParityAnalyzer extends SharedInstance {
    public static final int BLOCKING_CONFIDENCE = 60;
    public static final int CONFIRMED_CONFIDENCE = 85;
    public static final ParityAnalyzer shared = new ParityAnalyzer();

    private ParityAnalyzer() {
    }

    public static ParityAnalysis analyze(ParityReport report) {
        ArrayList issues = new ArrayList();
        ArrayList allIssues = new ArrayList();
        int position = 0;
        for (Object item : report.scores()) {
            // Incremented before use, so the first fragment is position 1 whether or not it is
            // weak.
            position++;
            Fragment fragment = (Fragment) item;
            if (fragment.confidence < CONFIRMED_CONFIDENCE) {
                ParityIssue issue = new ParityIssue(position, fragment.confidence, fragment.text);
                allIssues.add(issue);
                // A fragment at 50 lands in both lists, one at 70 only in allIssues, and one at 85
                // in neither.
                if (fragment.confidence < BLOCKING_CONFIDENCE) {
                    issues.add(issue);
                }
            }
        }
        Verdict verdict;
        // The report's flag forces SEVERE on its own, even when every fragment reaches 60.
        if (report.getShouldBlock() || !issues.isEmpty()) {
            verdict = Verdict.SEVERE;
        } else if (!allIssues.isEmpty()) {
            verdict = Verdict.MINOR;
        } else {
            verdict = Verdict.NONE;
        }
        List described = verdict == Verdict.SEVERE ? issues : allIssues;
        ArrayList lines = new ArrayList();
        for (Object item : described) {
            ParityIssue issue = (ParityIssue) item;
            lines.add("第" + issue.index + "段(" + issue.value + "分): " + Texts.take(issue.text, 200));
        }
        return new ParityAnalysis(verdict, issues, allIssues, lines);
    }
}
