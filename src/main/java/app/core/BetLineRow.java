package app.core;

import java.util.List;

// BetLine (one bet line of an entry, as bet_lines stores it) under the name the input diagnostics use.
public class BetLineRow extends BetLine {
    public BetLineRow(String regionCode, String playType, String basePlayType, String targetKind, List targets,
            String targetAttr, String targetValue, String groupType, String settlePool, Integer betPosition,
            int amount, String sourceText, int seqInEntry) {
        super(regionCode, playType, basePlayType, targetKind, targets, targetAttr, targetValue, groupType, settlePool,
                betPosition, amount, sourceText, seqInEntry);
    }
}
