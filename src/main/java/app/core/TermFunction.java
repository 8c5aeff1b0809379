package app.core;

// The merged lambda class RuleMapper under another name (same kinds).
public final class TermFunction extends RuleMapper {
    public TermFunction(int kind) {
        super(kind);
    }
}
