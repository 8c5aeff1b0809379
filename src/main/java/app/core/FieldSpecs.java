/*
 * Holds a fixed set of rule objects of five kinds: CallDispatcher, DispatchTask, EntryReporter,
 * ShortRule and CharRule. Each rule is passed in once through the constructor and exposed as a
 * final public field. Four of them are also published under a second field name, so the same
 * instance can be reached either way. The class has no behaviour of its own; readers pick the rule
 * they need by field.
 */
package app.core;

public final class FieldSpecs {
    public final CallDispatcher senaryByteRule;
    public final DispatchTask quaternaryLongRule;
    public final ShortRule tertiaryShortRule;
    public final DispatchTask quinaryLongRule;
    public final EntryReporter sixthIntRule;
    public final CharRule primaryCharRule;
    public final DispatchTask senaryLongRule;
    public final CharRule secondaryCharRule;
    public final CallDispatcher septenaryByteRule;
    public final CallDispatcher octonaryByteRule;
    public final CallDispatcher nonaryByteRule;
    public final CallDispatcher denaryByteRule;
    public final DispatchTask septenaryLongRule;
    public final DispatchTask octonaryLongRule;
    public final CallDispatcher primaryByteRule;
    public final CallDispatcher secondaryByteRule;
    public final CallDispatcher tertiaryByteRule;
    public final DispatchTask primaryLongRule;
    public final EntryReporter primaryIntRule;
    public final ShortRule primaryShortRule;
    public final CallDispatcher quaternaryByteRule;
    /**
     * Its type is CallDispatcher, not ShortRule. listRebateRule refers to the same instance.
     */
    public final CallDispatcher quaternaryShortRule;
    public final DispatchTask secondaryLongRule;
    public final DispatchTask tertiaryLongRule;
    public final EntryReporter secondaryIntRule;
    public final ShortRule secondaryShortRule;
    public final EntryReporter tertiaryIntRule;
    public final EntryReporter quaternaryIntRule;
    public final EntryReporter quinaryIntRule;

    /**
     * Arguments are positional, and many share a type: ten are CallDispatcher and eight are
     * DispatchTask. A swapped pair within one type therefore compiles without error and silently
     * lands in the wrong field. Match callers against this parameter order, which differs from the
     * field order above and places octonaryLongRule after the ErrorReporter argument.
     */
    public FieldSpecs(
            CallDispatcher primaryByteRule,
            CallDispatcher secondaryByteRule,
            CallDispatcher tertiaryByteRule,
            DispatchTask primaryLongRule,
            EntryReporter primaryIntRule,
            ShortRule primaryShortRule,
            CallDispatcher quaternaryByteRule,
            CallDispatcher quaternaryShortRule,
            DispatchTask secondaryLongRule,
            DispatchTask tertiaryLongRule,
            EntryReporter secondaryIntRule,
            ShortRule secondaryShortRule,
            EntryReporter tertiaryIntRule,
            EntryReporter quaternaryIntRule,
            EntryReporter quinaryIntRule,
            CallDispatcher senaryByteRule,
            DispatchTask quaternaryLongRule,
            ShortRule tertiaryShortRule,
            DispatchTask quinaryLongRule,
            EntryReporter sixthIntRule,
            CharRule primaryCharRule,
            DispatchTask senaryLongRule,
            CharRule secondaryCharRule,
            CallDispatcher septenaryByteRule,
            CallDispatcher octonaryByteRule,
            CallDispatcher nonaryByteRule,
            CallDispatcher denaryByteRule,
            DispatchTask septenaryLongRule,
            ErrorReporter log,
            DispatchTask octonaryLongRule
    ) {
        this.primaryByteRule = primaryByteRule;
        this.secondaryByteRule = secondaryByteRule;
        this.tertiaryByteRule = tertiaryByteRule;
        this.primaryLongRule = primaryLongRule;
        this.primaryIntRule = primaryIntRule;
        this.primaryShortRule = primaryShortRule;
        this.quaternaryByteRule = quaternaryByteRule;
        this.quaternaryShortRule = quaternaryShortRule;
        this.secondaryLongRule = secondaryLongRule;
        this.tertiaryLongRule = tertiaryLongRule;
        this.secondaryIntRule = secondaryIntRule;
        this.secondaryShortRule = secondaryShortRule;
        this.tertiaryIntRule = tertiaryIntRule;
        this.quaternaryIntRule = quaternaryIntRule;
        this.quinaryIntRule = quinaryIntRule;
        this.senaryByteRule = senaryByteRule;
        this.quaternaryLongRule = quaternaryLongRule;
        this.tertiaryShortRule = tertiaryShortRule;
        this.quinaryLongRule = quinaryLongRule;
        this.sixthIntRule = sixthIntRule;
        this.primaryCharRule = primaryCharRule;
        this.senaryLongRule = senaryLongRule;
        this.secondaryCharRule = secondaryCharRule;
        this.septenaryByteRule = septenaryByteRule;
        this.octonaryByteRule = octonaryByteRule;
        this.nonaryByteRule = nonaryByteRule;
        this.denaryByteRule = denaryByteRule;
        this.septenaryLongRule = septenaryLongRule;
        this.octonaryLongRule = octonaryLongRule;
        // The four aliases are assigned from the same arguments as quaternaryShortRule,
        // sixthIntRule, primaryShortRule and primaryLongRule. Each pair therefore holds one shared
        // instance, and changing one constructor argument changes what both names return.
        this.listRebateRule = quaternaryShortRule;
        this.statsRiskRule = sixthIntRule;
        this.inputFlowRule = primaryShortRule;
        this.dispatchTask = primaryLongRule;
    }

    // The same rules under the names the bridge reads them by: list_names_with_rebate, run_stats_risk,
    // input_flow, and the integer-argument reader.
    public final CallDispatcher listRebateRule;
    public final EntryReporter statsRiskRule;
    public final ShortRule inputFlowRule;
    public final DispatchTask dispatchTask;
}
