package app.core;

// Result of scanning the text between a quantifier word and the first number: the number is reached,
// a hard stop (other content) comes first, or a quantifier of another dimension comes first.
public enum TScanOutcome {
    REACH,
    HARD_STOP,
    MIXED_DIM
}
