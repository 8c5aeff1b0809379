/*
 * Holds one parsed bet line and passes its play type and region code up to PlayRule. toMap
 * republishes the thirteen constructor fields under snake_case column names, which map-based
 * readers such as QuerySupport.buildPlayTypeMap use. equals, hashCode and toString run over those
 * same thirteen fields.
 */
package app.core;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

// One bet line (bet_lines row) as the settlement reads it (data class); RuleMatcher reads it as a PlayRule
// (play type, region of the draw that settles it, field map).
public class Rank extends PlayRule {
    public final String regionCode;
    public final String playType;
    public final String basePlayType;
    public final String targetKind;
    /**
     * Stored as the caller's list reference; equals and hashCode compare it element by element in
     * order.
     */
    public final List targets;
    public final String targetAttr;
    public final String targetValue;
    public final String groupType;
    public final String settlePool;
    /**
     * May be null; toMap then stores null under position, which buildPlayTypeMap skips.
     */
    public final Integer betPosition;
    public final int amount;
    public final String sourceText;
    public final int seqInEntry;
    // The same values under the names other callers read them by.
    public final int value;

    public Rank(String regionCode, String playType, String basePlayType, String targetKind, List targets, String targetAttr, String targetValue, String groupType, String settlePool, Integer betPosition, int amount, String sourceText, int seqInEntry) {
        super(playType, regionCode);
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
        // Alias of seqInEntry; it is not part of equals, hashCode or toString.
        this.value = seqInEntry;
    }

    // The line as a column-name keyed map (the rule evaluation reads it so).
    public final LinkedHashMap toMap() {
        // Insertion-ordered, so callers that iterate see the columns in this fixed order; amount
        // and seq_in_entry go in as boxed Integers.
        LinkedHashMap map = new LinkedHashMap();
        map.put("region_code", regionCode);
        map.put("play_type", playType);
        map.put("base_play_type", basePlayType);
        map.put("target_kind", targetKind);
        map.put("targets", targets);
        map.put("target_attr", targetAttr);
        map.put("target_value", targetValue);
        map.put("group_type", groupType);
        map.put("settle_pool", settlePool);
        // The key is position, not bet_position; QuerySupport.buildPlayTypeMap reads it under this
        // name.
        map.put("position", betPosition);
        map.put("amount", amount);
        map.put("source_text", sourceText);
        map.put("seq_in_entry", seqInEntry);
        return map;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Rank)) {
            return false;
        }
        Rank that = (Rank) other;
        // Objects.equals lets each nullable field match when it is null on both sides; amount and
        // seqInEntry compare as ints.
        return Objects.equals(regionCode, that.regionCode)
                && Objects.equals(playType, that.playType)
                && Objects.equals(basePlayType, that.basePlayType)
                && Objects.equals(targetKind, that.targetKind)
                && Objects.equals(targets, that.targets)
                && Objects.equals(targetAttr, that.targetAttr)
                && Objects.equals(targetValue, that.targetValue)
                && Objects.equals(groupType, that.groupType)
                && Objects.equals(settlePool, that.settlePool)
                && Objects.equals(betPosition, that.betPosition)
                && amount == that.amount
                && Objects.equals(sourceText, that.sourceText)
                && seqInEntry == that.seqInEntry;
    }

    @Override
    public int hashCode() {
        // Uses the same field order as equals in the 31-multiplier chain, so equal lines give
        // equal hashes; int overflow just wraps.
        int h = Objects.hashCode(regionCode);
        h = h * 31 + Objects.hashCode(playType);
        h = h * 31 + Objects.hashCode(basePlayType);
        h = h * 31 + Objects.hashCode(targetKind);
        h = h * 31 + Objects.hashCode(targets);
        h = h * 31 + Objects.hashCode(targetAttr);
        h = h * 31 + Objects.hashCode(targetValue);
        h = h * 31 + Objects.hashCode(groupType);
        h = h * 31 + Objects.hashCode(settlePool);
        h = h * 31 + Objects.hashCode(betPosition);
        h = h * 31 + Integer.hashCode(amount);
        h = h * 31 + Objects.hashCode(sourceText);
        h = h * 31 + Integer.hashCode(seqInEntry);
        return h;
    }

    @Override
    public String toString() {
        // Prints every constructor field in declaration order, with nulls shown as null.
        return "Rank(" + "regionCode=" + regionCode
                + ", playType=" + playType
                + ", basePlayType=" + basePlayType
                + ", targetKind=" + targetKind
                + ", targets=" + targets
                + ", targetAttr=" + targetAttr
                + ", targetValue=" + targetValue
                + ", groupType=" + groupType
                + ", settlePool=" + settlePool
                + ", betPosition=" + betPosition
                + ", amount=" + amount
                + ", sourceText=" + sourceText
                + ", seqInEntry=" + seqInEntry + ")";
    }
}
