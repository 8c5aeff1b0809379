package app.core;

// The "none" licence state (a Kotlin object): neither licence nor trial. IdleMode is the same object.
public class UnlicensedState extends LicenseState {
    public static final IdleMode INSTANCE = new IdleMode();

    UnlicensedState() {
    }

    @Override
    public String toString() {
        return "UnlicensedState";
    }
}
