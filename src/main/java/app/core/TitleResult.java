package app.core;

import java.util.List;

// Decision under the name TitleParser2 gives it (same constructor and default mask).
public class TitleResult extends Decision {
    public TitleResult(TitleType outcome, List reasons, List interceptRows, List manualInterceptRows, int mask) {
        super(outcome, reasons, interceptRows, manualInterceptRows, mask);
    }
}
