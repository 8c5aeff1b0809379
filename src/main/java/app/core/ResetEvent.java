package app.core;

// The "rebate/odds settings changed" settlement event (a Kotlin data object).
public class ResetEvent implements Event {
    public static final ResetEvent INSTANCE = new ResetEvent();

    protected ResetEvent() {
    }

    @Override
    public String toString() {
        return "ResetEvent";
    }
}
