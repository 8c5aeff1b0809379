/*
 * Dismiss listener that clears shared one-element holders for a dialog, its two text fields and
 * its button once that dialog closes. The holders are the arrays handed to the constructor, so
 * whoever owns them sees the cleared slots.
 */
package app.core;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;

public final class ClearOnDismissListener implements DialogInterface.OnDismissListener
{
    public final AlertDialog[] dialogs;
    public final AlertDialog dialog;
    public final EditText[] firstEditTexts;
    public final EditText[] secondEditTexts;
    public final Button[] buttons;
    
    public ClearOnDismissListener(final AlertDialog[] dialogs, final AlertDialog dialog, final EditText[] firstEditTexts, final EditText[] secondEditTexts, final Button[] buttons) {
        this.dialogs = dialogs;
        this.dialog = dialog;
        this.firstEditTexts = firstEditTexts;
        this.secondEditTexts = secondEditTexts;
        this.buttons = buttons;
    }
    
    @Override
    public final void onDismiss(final DialogInterface dialogInterface) {
        // Clears only while slot 0 still holds this very dialog. If a newer dialog has already
        // replaced it, dismissing the old one leaves the newer references in place.
        if (this.dialogs[0] == this.dialog) {
            this.dialogs[0] = null;
            this.firstEditTexts[0] = null;
            this.secondEditTexts[0] = null;
            this.buttons[0] = null;
        }
    }
}
