package app.core;

// The action ConfirmDialogListener runs once confirmed (kotlin lambda): hands the key and the chosen value to its
// two handlers in turn. kind 1: the value was typed in the dialog; kind 0: it came from the default provider.
public final class CheckResultBranch {
    public final DispatchTask first;
    public final String key;
    public final String value;
    public final DispatchTask second;
    public final int kind;

    public CheckResultBranch(DispatchTask first, String key, String value, DispatchTask second, int kind) {
        this.first = first;
        this.key = key;
        this.value = value;
        this.second = second;
        this.kind = kind;
    }

    public void proceed() {
        first.apply(key, value);
        second.apply(key, value);
    }
}
