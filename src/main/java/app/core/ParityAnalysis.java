/*
 * Holds the outcome that ParityAnalyzer.analyze builds from one report: the verdict, the fragments
 * under the blocking confidence, the fragments under the confirmed confidence, and the printable
 * lines for whichever of those lists the verdict chose. Equality and hashing cover all four
 * fields.
 */
package app.core;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

// The verdict on a segmentation report: the blocking issues, all weak fragments and the lines describing them.
public final class ParityAnalysis {
    /**
     * SEVERE, MINOR or NONE as analyze picks it; equals compares it with == rather than through
     * Intrinsics.
     */
    public final Verdict verdict;
    public final List issues;
    /**
     * Every entry of issues also appears here as the same object, because analyze adds each weak
     * issue to both lists.
     */
    public final List allIssues;
    /**
     * Rendered from issues when the verdict is SEVERE, otherwise from allIssues, so a NONE verdict
     * leaves it empty.
     */
    public final List lines;

    public ParityAnalysis(Verdict verdict, List issues, List allIssues, List lines) {
        this.verdict = verdict;
        this.issues = issues;
        this.allIssues = allIssues;
        this.lines = lines;
    }

    public final Verdict verdict() {
        return this.verdict;
    }

    // fragments below the blocking confidence (60)
    public final List issues() {
        return this.issues;
    }

    // fragments below the confirmed confidence (85)
    public final List allIssues() {
        return this.allIssues;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ParityAnalysis)) {
            return false;
        }
        ParityAnalysis that = (ParityAnalysis) other;
        return this.verdict == that.verdict && Intrinsics.areEqual(this.issues, that.issues)
                && Intrinsics.areEqual(this.allIssues, that.allIssues) && Intrinsics.areEqual(this.lines, that.lines);
    }

    @Override
    public int hashCode() {
        return ((this.verdict.hashCode() * 31 + this.issues.hashCode()) * 31 + this.allIssues.hashCode()) * 31
                + this.lines.hashCode();
    }

    @Override
    public String toString() {
        return "ParityAnalysis(verdict=" + this.verdict + ", issues=" + this.issues + ", allIssues=" + this.allIssues
                + ", lines=" + this.lines + ")";
    }
}
