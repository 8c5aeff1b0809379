package app.core;

// ErrorDialogs.sumRows' rows (ActivationRequest); requireDraw is checkEmpty under the name the dialog reads.
public final class SumRow extends ActivationRequest {
    public final boolean requireDraw;

    public SumRow(String label, boolean requireDraw, DisplayMode mode) {
        super(label, requireDraw, mode);
        this.requireDraw = requireDraw;
    }
}
