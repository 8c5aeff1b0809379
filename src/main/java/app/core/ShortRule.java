package app.core;

// Merged function references bound to CandidateStore (kotlin FunctionReferenceImpl): kind 0 is the bridge's
// input_flow (six arguments, run inline by BridgeDispatcher), kind 1 query_page_on_date_change
// (date, selected name, limit, sort mode), kind 2 save_query_edit (date, name, edited text, confirmed).
public final class ShortRule extends BaseCall {
    public final int kind;
    public final Object state;

    public ShortRule(int arity, Object target, Class owner, String name, String signature, int kind) {
        super(arity, target, owner, name, signature);
        this.kind = kind;
        this.state = target;
    }

    public ShortRule(Object target) {
        this(4, target, CandidateStore.class, "", "", 2);
    }

    public String invoke(Object first, Object second, Object third, Object fourth) {
        switch (kind) {
            case 1:
                return CandidateStore.queryPageOnDateChange((String) first, (String) second,
                        ((Number) third).intValue(), (String) fourth);
            case 2:
                return CandidateStore.submitEntries((CandidateStore) state, (String) first, (String) second,
                        (String) third, (Boolean) fourth);
            default:
                throw new IllegalStateException("input_flow takes six arguments");
        }
    }
}
