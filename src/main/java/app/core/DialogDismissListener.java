/*
 * Click listener that closes an AlertDialog, clears the first slot of a shared dialog array, and
 * then runs a ClickHandler. Both branches of the mode switch run these same three steps in the
 * same order.
 */
package app.core;

import android.app.AlertDialog;
import android.view.View;

public final class DialogDismissListener implements View.OnClickListener
{
    public final int mode;
    public final AlertDialog dialog;
    public final AlertDialog[] dialogs;
    public final ClickHandler handler;

    public DialogDismissListener(AlertDialog dialog, AlertDialog[] dialogs, ClickHandler handler, int mode)
    {
        this.mode = mode;
        this.dialog = dialog;
        this.dialogs = dialogs;
        this.handler = handler;
    }

    @Override
    public final void onClick(View it)
    {
        switch (mode)
        {
            case 0:
            {
                dialog.dismiss();
                // Slot 0 is cleared before the handler runs, so the handler already sees no dialog
                // held there. An empty array throws ArrayIndexOutOfBoundsException after the
                // dialog is dismissed.
                dialogs[0] = null;
                handler.handle();
                break;
            }
            default:
            {
                dialog.dismiss();
                dialogs[0] = null;
                handler.handle();
                break;
            }
        }
    }
}
