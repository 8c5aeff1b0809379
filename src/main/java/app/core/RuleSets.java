package app.core;

import java.util.Set;

// What a draw shows, one set per kind of bet target, filled from its numbers by RuleHelpers.addPlacementFields:
// the numbers ("07"), their five elements, colours, zodiac categories, tail digits, zodiacs, attributes
// (单 双 大 小 合单 …), head digits and digit sums (合数).
public final class RuleSets {
    public final Set codeTargets;
    public final Set numberTargets;
    public final Set groupTargets;
    public final Set aliasTargets;
    public final Set keywordTargets;
    public final Set zodiacTargets;
    public final Set attrTargets;
    public final Set pairTargets;
    public final Set sumTargets;

    public RuleSets(Set codeTargets, Set numberTargets, Set groupTargets, Set aliasTargets, Set keywordTargets,
            Set zodiacTargets, Set attrTargets, Set pairTargets, Set sumTargets) {
        this.codeTargets = codeTargets;
        this.numberTargets = numberTargets;
        this.groupTargets = groupTargets;
        this.aliasTargets = aliasTargets;
        this.keywordTargets = keywordTargets;
        this.zodiacTargets = zodiacTargets;
        this.attrTargets = attrTargets;
        this.pairTargets = pairTargets;
        this.sumTargets = sumTargets;
    }
}
