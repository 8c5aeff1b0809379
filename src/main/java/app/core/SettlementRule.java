/*
 * Immutable holder of one play's settlement settings. It only stores the ten constructor values,
 * so any meaning of formula, condition or divisor comes from the code that reads them.
 */
package app.core;

// How one play is settled: calculation kind, target, odds key, formula and, for lian xiao, its play name.
public final class SettlementRule {
    public final String ruleName;
    public final String targetKind;
    public final String description;
    public final String oddsKey;
    public final String formula;
    public final String condition;
    /**
     * A boxed Integer, so it can be null for a rule without a divisor; unboxing a null here throws
     * NullPointerException.
     */
    public final Integer divisor;
    public final String divisorLabel;
    public final String choiceLabel;
    public final String playName;

    public SettlementRule(String ruleName, String targetKind, String description, String oddsKey, String formula,
            String condition, Integer divisor, String divisorLabel, String choiceLabel, String playName) {
        this.ruleName = ruleName;
        this.targetKind = targetKind;
        this.description = description;
        this.oddsKey = oddsKey;
        this.formula = formula;
        this.condition = condition;
        this.divisor = divisor;
        this.divisorLabel = divisorLabel;
        this.choiceLabel = choiceLabel;
        this.playName = playName;
    }
}
