package app.core;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;

import java.util.List;

// Merged dialog button lambdas. Kind 0 (a DialogInterface button): the confirmed "clear" of the auto-entry
// dialog's saved prefix text (asked when the list holds rows): removes AutofillViews.prefsKey and closes the
// dialog kept in the holder. Kind 4 (a View button): the risk dialog's close button, marks it and dismisses.
public final class DialogActionListener implements DialogInterface.OnClickListener, View.OnClickListener {
    public final int kind;
    public final AlertDialog dialog;
    public final AlertDialog[] dialogs;
    public final SharedPreferences prefs;
    public final Holder selection;
    public final List buttons;

    public DialogActionListener(AlertDialog[] dialogs, SharedPreferences prefs, Holder selection) {
        this.kind = 0;
        this.dialog = null;
        this.dialogs = dialogs;
        this.prefs = prefs;
        this.selection = selection;
        this.buttons = null;
    }

    public DialogActionListener(AlertDialog dialog, int kind, List buttons) {
        this.kind = kind;
        this.dialog = dialog;
        this.dialogs = null;
        this.prefs = null;
        this.selection = null;
        this.buttons = buttons;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.prefs.edit().remove(AutofillViews.prefsKey).apply();
        AlertDialog current = this.dialogs[0];
        if (current != null) {
            current.dismiss();
        }
        this.dialogs[0] = null;
    }

    @Override
    public void onClick(View view) {
        DialogLayouts.styleTabs(this.buttons, 2);
        this.dialog.dismiss();
    }
}
