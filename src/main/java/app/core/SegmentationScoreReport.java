/*
 * Immutable result of scoring a text. It holds the raw text, its segments, the per-fragment
 * scores, the partial scores (segmentation, parsing, keyword bonus, risk penalty), the final
 * score, the threshold, a block decision and the manual reason lines. The caller supplies every
 * value and the class computes none of them, so shouldBlock is stored as given rather than derived
 * from finalScore and threshold. Equality and hashing cover every field except words, which always
 * refers to the same list as segments.
 */
package app.core;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class SegmentationScoreReport implements ParityReport {
    public final String rawText;
    public final List segments;
    public final List fragmentScores;
    public final int segmentationScore;
    public final int parsingScore;
    public final int keywordBonus;
    public final int riskPenalty;
    public final int finalScore;
    public final int threshold;
    public final boolean shouldBlock;
    public final List manualReasons;
    // the segments under the name LotteryRecords reads them by
    public final List words;

    public final List getManualReasons() {
        // Returns the same list object that extraLines() returns.
        return this.manualReasons;
    }

    public final int getFinalScore() {
        return this.finalScore;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SegmentationScoreReport)) {
            return false;
        }
        SegmentationScoreReport segmentationScoreReport = (SegmentationScoreReport) obj;
        if (!Intrinsics.areEqual(this.rawText, segmentationScoreReport.rawText) || !Intrinsics.areEqual(this.segments, segmentationScoreReport.segments) || !Intrinsics.areEqual(this.fragmentScores, segmentationScoreReport.fragmentScores) || this.segmentationScore != segmentationScoreReport.segmentationScore || this.parsingScore != segmentationScoreReport.parsingScore || this.keywordBonus != segmentationScoreReport.keywordBonus || this.riskPenalty != segmentationScoreReport.riskPenalty || this.finalScore != segmentationScoreReport.finalScore || this.threshold != segmentationScoreReport.threshold || this.shouldBlock != segmentationScoreReport.shouldBlock || !Intrinsics.areEqual(this.manualReasons, segmentationScoreReport.manualReasons)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Folds the fields in declaration order, starting from rawText's hash times 31, and each
        // AppUtils helper receives the running hash and the factor 31.
        int hash = this.rawText.hashCode() * 31;
        hash = AppUtils.combineListHash(this.segments, hash, 31);
        hash = AppUtils.combineListHash(this.fragmentScores, hash, 31);
        hash = AppUtils.combineHash(this.segmentationScore, hash, 31);
        hash = AppUtils.combineHash(this.parsingScore, hash, 31);
        hash = AppUtils.combineHash(this.keywordBonus, hash, 31);
        hash = AppUtils.combineHash(this.riskPenalty, hash, 31);
        hash = AppUtils.combineHash(this.finalScore, hash, 31);
        // threshold and then shouldBlock are folded into the running hash, and manualReasons' hash
        // is added last without a multiplier.
        return this.manualReasons.hashCode() + AppUtils.combineBoolHash(AppUtils.combineHash(this.threshold, hash, 31), 31, this.shouldBlock);
    }

    public final boolean getShouldBlock() {
        return this.shouldBlock;
    }

    public final String toString() {
        return "SegmentationScoreReport(rawText=" + this.rawText + ", segments=" + this.segments + ", fragmentScores=" + this.fragmentScores + ", segmentationScore=" + this.segmentationScore + ", parsingScore=" + this.parsingScore + ", keywordBonus=" + this.keywordBonus + ", riskPenalty=" + this.riskPenalty + ", finalScore=" + this.finalScore + ", threshold=" + this.threshold + ", shouldBlock=" + this.shouldBlock + ", manualReasons=" + this.manualReasons + ")";
    }

    public SegmentationScoreReport(String rawText, List segments, List fragmentScores, int segmentationScore, int parsingScore, int keywordBonus, int riskPenalty, int finalScore, int threshold, boolean shouldBlock, List manualReasons) {
        // The getClass() calls throw NullPointerException for null text or lists, so equals,
        // hashCode and toString can dereference them safely. The int and boolean fields need no
        // check.
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        rawText.getClass();
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        segments.getClass();
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        fragmentScores.getClass();
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        manualReasons.getClass();
        this.rawText = rawText;
        this.segments = segments;
        this.fragmentScores = fragmentScores;
        this.segmentationScore = segmentationScore;
        this.parsingScore = parsingScore;
        this.keywordBonus = keywordBonus;
        this.riskPenalty = riskPenalty;
        this.finalScore = finalScore;
        this.threshold = threshold;
        this.shouldBlock = shouldBlock;
        this.manualReasons = manualReasons;
        // words is assigned the same reference as segments, not a copy, so changes to the passed
        // list show through both fields.
        this.words = segments;
    }

    // the fragment scores (SegmentScore), in text order
    public final List scores() {
        return this.fragmentScores;
    }

    // the summaries of the fragments below the threshold
    public final List extraLines() {
        return this.manualReasons;
    }
}
