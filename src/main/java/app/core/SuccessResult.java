package app.core;

// Outcome of entering the trial (MainResultHandler): the lane is "full" or "trial".
public final class SuccessResult {
    public static final SuccessResult INSTANCE = new SuccessResult();

    private SuccessResult() {
    }

    @Override
    public String toString() {
        return "Success";
    }
}
