/*
 * On confirm, the pending choices become the live flags, all four settings go to prefs in one
 * edit, the date button is restyled and the dialog held in slot 0 is closed. Every step reads
 * state set by the steps before it.
 */
package app.core;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

// The auto-entry settings' confirm: the check box, the two radio choices and the prefix text become the
// dialog's state and are kept in prefs; the date header follows the date choice (today clears the chosen date).
public final class ConfirmClickListener implements View.OnClickListener {
    public final SerializableK skipDone;
    public final CheckBox checkBox;
    public final SerializableK customDate;
    public final SerializableK customDateChoice;
    public final SerializableK usePrefix;
    public final SerializableK usePrefixChoice;
    public final MobileSqliteThreads prefixText;
    public final EditText prefixInput;
    public final SharedPreferences prefs;
    public final MobileSqliteThreads dateText;
    /**
     * A one-slot holder shared with the code that builds the dialog; slot 0 may still be null when
     * the click arrives, and onClick allows for that.
     */
    public final AlertDialog[] dialogs;
    public final Button dateButton;
    public final int dateWidth;
    public final int dateHeight;

    public ConfirmClickListener(SerializableK skipDone, CheckBox checkBox, SerializableK customDate,
            SerializableK customDateChoice, SerializableK usePrefix, SerializableK usePrefixChoice,
            MobileSqliteThreads prefixText, EditText prefixInput, SharedPreferences prefs, MobileSqliteThreads dateText,
            AlertDialog[] dialogs, Button dateButton, int dateWidth, int dateHeight) {
        this.skipDone = skipDone;
        this.checkBox = checkBox;
        this.customDate = customDate;
        this.customDateChoice = customDateChoice;
        this.usePrefix = usePrefix;
        this.usePrefixChoice = usePrefixChoice;
        this.prefixText = prefixText;
        this.prefixInput = prefixInput;
        this.prefs = prefs;
        this.dateText = dateText;
        this.dialogs = dialogs;
        this.dateButton = dateButton;
        this.dateWidth = dateWidth;
        this.dateHeight = dateHeight;
    }

    @Override
    public void onClick(View view) {
        // The choice objects hold the selection made inside the dialog; only this click copies it
        // into the live flags.
        skipDone.enabled = checkBox.isChecked();
        customDate.enabled = customDateChoice.enabled;
        usePrefix.enabled = usePrefixChoice.enabled;
        // A null Editable becomes an empty string, and outer spaces are trimmed, so " AB " is kept
        // as "AB" in both prefixText and prefs.
        String text = prefixInput.getText() == null ? "" : prefixInput.getText().toString().trim();
        prefixText.value = text;
        // apply() writes in the background; the rest of this click reads the in-memory fields set
        // above, not prefs.
        prefs.edit()
                .putBoolean(AutofillViews.titleColor, skipDone.enabled)
                .putBoolean(AutofillViews.flagKey, customDate.enabled)
                .putBoolean(AutofillViews.saveKey, usePrefix.enabled)
                .putString(AutofillViews.prefsKey, text)
                .apply();
        // The clear must come before styleByContent, which receives dateText and would otherwise
        // style the button with the old date.
        if (!customDate.enabled) {
            dateText.value = "";
        }
        AutofillViews.styleByContent(customDate, dateButton, dateText, dateWidth, dateHeight);
        // Dismissing comes last, after all state and prefs are updated; the slot itself is left
        // holding the dialog.
        AlertDialog dialog = dialogs[0];
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
