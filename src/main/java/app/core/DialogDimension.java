package app.core;

// A dp -> px function of MainActivity as the auto-entry settings dialog calls it (ButtonStyler is one).
public interface DialogDimension {
    Object dp(int value);
}
