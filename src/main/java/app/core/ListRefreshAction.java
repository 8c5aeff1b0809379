package app.core;

import android.app.AlertDialog;

// SelectionHandler under the name MainActivity's auto-entry dialog uses (same captures).
public class ListRefreshAction extends SelectionHandler {
    public ListRefreshAction(AlertDialog[] dialogHolder, Holder items, CharRule dateSource, ActivityAction ioRunner,
            Holder editLauncher, Context2 runner) {
        super(dialogHolder, items, dateSource, ioRunner, editLauncher, runner);
    }
}
