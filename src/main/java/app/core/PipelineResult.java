/*
 * Holds the outcome of one pipeline run: mode and ambiguity reason, region blocks, processed text,
 * score fragments and their scores, a minimum score, integrity errors, stage lines, a parity
 * report, and manually stated totals. The primary constructor stores these thirteen values and
 * derives six more fields from them, most of them second names for the same lists. The short
 * constructor fills the region, fragment and total slots with empty lists, zero or null. equals,
 * hashCode and toString cover only the thirteen stored values; this stays consistent because the
 * derived fields are computed from them.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PipelineResult {
    public final String lotteryMode;
    public final String ambiguousReason;
    public final List regionBlocks;
    public final String processedText;
    public final List scoreFragments;
    public final List fragmentScores;
    public final int minScore;
    public final List integrityErrors;
    public final ArrayList stageLines;
    public final SegmentationScoreReport parityReport;
    public final Integer entryPeeledManualTotal;
    public final List entryFragmentManualTotals;
    public final List entryFragmentManualTotalBodies;
    // the same fields under the names DiagnosticRenderer reads
    public final String inputText;
    public final Integer manualTotal;
    public final List manualFragmentTotals;
    public final List fragmentLabels;
    public final List manualFragments;
    public final List sections;

    public PipelineResult(String lotteryMode, String ambiguousReason, List regionBlocks, String processedText, List scoreFragments, List fragmentScores, int minScore, List integrityErrors, ArrayList stageLines, SegmentationScoreReport parityReport, Integer entryPeeledManualTotal, List entryFragmentManualTotals, List entryFragmentManualTotalBodies) {
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        this.lotteryMode = lotteryMode;
        this.ambiguousReason = ambiguousReason;
        this.regionBlocks = regionBlocks;
        this.processedText = processedText;
        this.scoreFragments = scoreFragments;
        this.fragmentScores = fragmentScores;
        this.minScore = minScore;
        this.integrityErrors = integrityErrors;
        this.stageLines = stageLines;
        this.parityReport = parityReport;
        this.entryPeeledManualTotal = entryPeeledManualTotal;
        this.entryFragmentManualTotals = entryFragmentManualTotals;
        this.entryFragmentManualTotalBodies = entryFragmentManualTotalBodies;
        // the bets without their region marks (which give the region codes) and the stated totals read off them
        this.inputText = regionBlocks.isEmpty() ? processedText : bodies(regionBlocks);
        this.manualTotal = entryPeeledManualTotal;
        this.manualFragmentTotals = entryFragmentManualTotals;
        this.fragmentLabels = entryFragmentManualTotalBodies;
        // manualFragments holds the integrity error list itself and sections the region block list
        // itself, not copies.
        this.manualFragments = integrityErrors;
        this.sections = regionBlocks;
    }

    public final List getScoreFragments() {
        return this.scoreFragments;
    }

    /**
     * Compares field by field with the null-tolerant Intrinsics.areEqual and stops at the first
     * difference. The six derived fields are skipped because they follow from the compared ones.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof PipelineResult)) {
                return false;
            }
            PipelineResult pipelineResult = (PipelineResult) other;
            if (!Intrinsics.areEqual(this.lotteryMode, pipelineResult.lotteryMode) || !Intrinsics.areEqual(this.ambiguousReason, pipelineResult.ambiguousReason) || !Intrinsics.areEqual(this.regionBlocks, pipelineResult.regionBlocks) || !Intrinsics.areEqual(this.processedText, pipelineResult.processedText) || !Intrinsics.areEqual(this.scoreFragments, pipelineResult.scoreFragments) || !Intrinsics.areEqual(this.fragmentScores, pipelineResult.fragmentScores) || this.minScore != pipelineResult.minScore || !Intrinsics.areEqual(this.integrityErrors, pipelineResult.integrityErrors) || !Intrinsics.areEqual(this.stageLines, pipelineResult.stageLines) || !Intrinsics.areEqual(this.parityReport, pipelineResult.parityReport) || !Intrinsics.areEqual(this.entryPeeledManualTotal, pipelineResult.entryPeeledManualTotal) || !Intrinsics.areEqual(this.entryFragmentManualTotals, pipelineResult.entryFragmentManualTotals) || !Intrinsics.areEqual(this.entryFragmentManualTotalBodies, pipelineResult.entryFragmentManualTotalBodies)) {
                return false;
            }
        }
        return true;
    }

    public String toString() {
        return "PipelineResult(lotteryMode=" + this.lotteryMode + ", ambiguousReason=" + this.ambiguousReason + ", regionBlocks=" + this.regionBlocks + ", processedText=" + this.processedText + ", scoreFragments=" + this.scoreFragments + ", fragmentScores=" + this.fragmentScores + ", minScore=" + this.minScore + ", integrityErrors=" + this.integrityErrors + ", stageLines=" + this.stageLines + ", parityReport=" + this.parityReport + ", entryPeeledManualTotal=" + this.entryPeeledManualTotal + ", entryFragmentManualTotals=" + this.entryFragmentManualTotals + ", entryFragmentManualTotalBodies=" + this.entryFragmentManualTotalBodies + ")";
    }

    /**
     * Only ambiguousReason and entryPeeledManualTotal are null-checked, so a null in any other
     * stored field makes this throw a NullPointerException. Each step multiplies the running total
     * by 31 before adding the next field's hash, in constructor order.
     */
    public int hashCode() {
        int result = this.lotteryMode.hashCode() * 31;
        String str = this.ambiguousReason;
        return ((((((((((((((((((((((result + (str == null ? 0 : str.hashCode())) * 31) + this.regionBlocks.hashCode()) * 31) + this.processedText.hashCode()) * 31) + this.scoreFragments.hashCode()) * 31) + this.fragmentScores.hashCode()) * 31) + Integer.hashCode(this.minScore)) * 31) + this.integrityErrors.hashCode()) * 31) + this.stageLines.hashCode()) * 31) + this.parityReport.hashCode()) * 31) + (this.entryPeeledManualTotal == null ? 0 : this.entryPeeledManualTotal.hashCode())) * 31) + this.entryFragmentManualTotals.hashCode()) * 31) + this.entryFragmentManualTotalBodies.hashCode();
    }

    public PipelineResult(String lotteryMode, String ambiguousReason, String processedText, List integrityErrors, ArrayList stageLines, SegmentationScoreReport parityReport) {
        // Passes empty lists for regionBlocks, scoreFragments, fragmentScores and both fragment
        // total lists, 0 for minScore and null for the peeled total. As a result, inputText always
        // equals processedText for results built this way.
        this(lotteryMode, ambiguousReason, CollectionsKt.emptyList(), processedText, CollectionsKt.emptyList(), CollectionsKt.emptyList(), 0, integrityErrors, stageLines, parityReport, null, CollectionsKt.emptyList(), CollectionsKt.emptyList());
    }

    private static String bodies(List regionBlocks) {
        StringBuilder text = new StringBuilder();
        for (Object block : regionBlocks) {
            String body = ((RegionBlock) block).body;
            // Bodies that are null or only whitespace are skipped; the rest are trimmed and joined
            // with single newlines, with no separator before the first. For example, bodies " a ",
            // "  ", "b" give a and b on two lines.
            if (body != null && body.trim().length() > 0) {
                text.append(text.length() > 0 ? "\n" : "").append(body.trim());
            }
        }
        return text.toString();
    }

    // the input's lines as given, which integrity errors count from 1
    public final List lines() {
        // Returns the stored stageLines list itself, so changes made through it show in this
        // result.
        return this.stageLines;
    }
}
