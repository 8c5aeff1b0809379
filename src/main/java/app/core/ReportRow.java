/*
 * Adds no fields or behaviour: the constructor forwards all thirteen arguments, in the same order,
 * to the BetLine constructor.
 */
package app.core;

import java.util.List;

// BetLine under another name.
public class ReportRow extends BetLine {
    public ReportRow(String regionCode, String playType, String basePlayType, String targetKind, List targets,
            String targetAttr, String targetValue, String groupType, String settlePool, Integer betPosition,
            int amount, String sourceText, int seqInEntry) {
        super(regionCode, playType, basePlayType, targetKind, targets, targetAttr, targetValue, groupType,
                settlePool, betPosition, amount, sourceText, seqInEntry);
    }
}
