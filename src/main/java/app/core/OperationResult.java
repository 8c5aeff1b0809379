package app.core;

// SaveSettingsResult under another name: the outcome of the odds dialog's save (ConfirmSelectionListener case 1).
public class OperationResult extends SaveSettingsResult {
    public OperationResult(String message, boolean ok) {
        super(message, ok);
    }
}
