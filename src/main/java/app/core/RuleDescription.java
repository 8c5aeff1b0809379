/*
 * Immutable value of four strings that compares, hashes and prints all four fields in declaration
 * order.
 */
package app.core;

public final class RuleDescription {
    public final String condition;
    public final String target;
    public final String rule;
    public final String formula;

    /**
     * All four fields must be non-null, because equals and hashCode call methods on them and would
     * throw on null.
     */
    public RuleDescription(String condition, String target, String rule, String formula) {
        this.condition = condition;
        this.target = target;
        this.rule = rule;
        this.formula = formula;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof RuleDescription) {
                if (!this.condition.equals(((RuleDescription) other).condition)) {
                    return false;
                }
                if (!this.target.equals(((RuleDescription) other).target)) {
                    return false;
                }
                if (!this.rule.equals(((RuleDescription) other).rule)) {
                    return false;
                }
                if (!this.formula.equals(((RuleDescription) other).formula)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds condition, target and rule through mixHash with multiplier 31 and then adds the
        // formula's hash, so equal objects always get equal hashes.
        int result = AppUtils.mixHash(AppUtils.mixHash(this.condition.hashCode() * 31, 31, this.target), 31, this.rule);
        return this.formula.hashCode() + result;
    }

    @Override
    public final String toString() {
        // The printed text is labelled EntryAmountRule, not RuleDescription.
        return AppUtils.builderOf("EntryAmountRule(condition=", this.condition, ", target=", this.target, ", rule=")
                .append(this.rule).append(", formula=").append(this.formula).append(")").toString();
    }
}
