package app.core;

import java.util.List;

// One parsed bet line of an entry, as stored in bet_lines (ReportRow is the same record).
public class BetLine {
    public final String regionCode;
    public final String playType;
    public final String basePlayType;
    public final String targetKind;
    public final List targets;
    public final String targetAttr;
    public final String targetValue;
    public final String groupType;
    public final String settlePool;
    public final Integer betPosition;
    public final int amount;
    public final String sourceText;
    public final int seqInEntry;

    public BetLine(String regionCode, String playType, String basePlayType, String targetKind, List targets,
            String targetAttr, String targetValue, String groupType, String settlePool, Integer betPosition,
            int amount, String sourceText, int seqInEntry) {
        this.regionCode = regionCode;
        this.playType = playType;
        this.basePlayType = basePlayType;
        this.targetKind = targetKind;
        this.targets = targets;
        this.targetAttr = targetAttr;
        this.targetValue = targetValue;
        this.groupType = groupType;
        this.settlePool = settlePool;
        this.betPosition = betPosition;
        this.amount = amount;
        this.sourceText = sourceText;
        this.seqInEntry = seqInEntry;
    }

    @Override
    public String toString() {
        return "BetLine(regionCode=" + regionCode + ", playType=" + playType + ", basePlayType=" + basePlayType
                + ", targetKind=" + targetKind + ", targets=" + targets + ", targetAttr=" + targetAttr
                + ", targetValue=" + targetValue + ", groupType=" + groupType + ", settlePool=" + settlePool
                + ", betPosition=" + betPosition + ", amount=" + amount + ", sourceText=" + sourceText
                + ", seqInEntry=" + seqInEntry + ")";
    }
}
