package app.core;

// A copy-report row that sums or marks the special-code bets: its label, whether it needs a draw result
// (checkEmpty) and the rows it takes (DisplayMode FIRST: all rows summed, SECOND: the win-marked text).
public class ActivationRequest {
    public final String label;
    public final boolean checkEmpty;
    public final DisplayMode mode;

    public ActivationRequest(String label, boolean checkEmpty, DisplayMode mode) {
        this.label = label;
        this.checkEmpty = checkEmpty;
        this.mode = mode;
    }
}
