package app.core;

// UnlicensedState under another name (IdleMode.INSTANCE is UnlicensedState.INSTANCE).
public final class IdleMode extends UnlicensedState {
}
