package app.core;

import java.util.List;

// One parsed bet line of an entry, as stored in bet_lines: Rank under another name (ReportRow is the same record).
public class BetLine extends Rank {
    public BetLine(String regionCode, String playType, String basePlayType, String targetKind, List targets,
            String targetAttr, String targetValue, String groupType, String settlePool, Integer betPosition,
            int amount, String sourceText, int seqInEntry) {
        super(regionCode, playType, basePlayType, targetKind, targets, targetAttr, targetValue, groupType,
                settlePool, betPosition, amount, sourceText, seqInEntry);
    }
}
