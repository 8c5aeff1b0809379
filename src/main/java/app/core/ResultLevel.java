package app.core;

// The gate the input dialog applies to a parse result (InputDialogPlan.mode): none, a manual confirm,
// a block, or the below-60 score confirm.
public enum ResultLevel {
    NONE,
    MANUAL,
    BLOCK,
    BELOW_60
}
