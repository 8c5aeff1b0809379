package app.core;

// The merged lambda class RuleMapper under another name (same kinds).
public final class TokenMapper extends RuleMapper {
    public TokenMapper(int kind) {
        super(kind);
    }
}
