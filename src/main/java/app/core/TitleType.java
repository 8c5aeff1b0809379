package app.core;

// The outcome of TitleParser2.buildResult: fragments to intercept by name (NAME), fragments only to confirm
// (ALIAS), or nothing found (UNKNOWN).
public enum TitleType implements DecisionOutcome {
    NAME,
    ALIAS,
    UNKNOWN
}
