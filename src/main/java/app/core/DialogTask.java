/*
 * The shared row list is read from items, the matching row is swapped for one carrying the result,
 * and the list is redrawn. Any earlier outcome dialog is then replaced by a new one. items,
 * renderAction and refreshAction are read only when the task runs, so they must be filled before
 * it is posted.
 */
package app.core;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.example.myapplication.MainActivity;

// On the main thread, the outcome of checking one auto-entry row (posted by DialogActions): the row's last
// column takes the total (or "有误"), the list is shown again (renderAction), and a small dialog (kept in
// listDialog) tells the outcome with an "edit" button that reopens the row's editor through refreshAction
// (ListRefreshAction, with no text to enter).
public final class DialogTask implements Runnable {
    /**
     * Holds the current ItemList; run reassigns the value to whatever replace returns, rather than
     * changing a list in place.
     */
    public final Holder items;
    public final String id;
    public final RunRowOutcome outcome;
    public final SerializableFlag busy;
    public final Button[] editButton;
    /**
     * A one-slot holder for the outcome dialog, so each new outcome can close the one shown before
     * it.
     */
    public final AlertDialog[] listDialog;
    public final ButtonStyler hint;
    public final Holder editDialogAction;
    public final SharedPreferences prefs;
    public final Button importButton;
    public final Button addButton;
    public final Button resetButton;
    public final Button settingsButton;
    public final Button toggleButton;
    public final int buttonHeight;
    public final ButtonStyler dimens;
    public final LinearLayout rows;
    public final MainActivity activity;
    public final int checkWidth;
    public final int lastWidth;
    public final float textSize;
    public final int rowHeight;
    public final AlertDialog[] editDialog;
    public final EditText[] firstInput;
    public final EditText[] secondInput;
    public final String[] editValue;
    public final Holder refreshAction;
    public final Holder renderAction;

    public DialogTask(Holder items, String id, RunRowOutcome outcome, SerializableFlag busy, Button[] editButton,
            AlertDialog[] listDialog, ButtonStyler hint, Holder editDialogAction, SharedPreferences prefs,
            Button importButton, Button addButton, Button resetButton, Button settingsButton, Button toggleButton,
            int buttonHeight, ButtonStyler dimens, LinearLayout rows, MainActivity activity, int checkWidth,
            int lastWidth, float textSize, int rowHeight, AlertDialog[] editDialog, EditText[] firstInput,
            EditText[] secondInput, String[] editValue, Holder refreshAction, Holder renderAction) {
        this.items = items;
        this.id = id;
        this.outcome = outcome;
        this.busy = busy;
        this.editButton = editButton;
        this.listDialog = listDialog;
        this.hint = hint;
        this.editDialogAction = editDialogAction;
        this.prefs = prefs;
        this.importButton = importButton;
        this.addButton = addButton;
        this.resetButton = resetButton;
        this.settingsButton = settingsButton;
        this.toggleButton = toggleButton;
        this.buttonHeight = buttonHeight;
        this.dimens = dimens;
        this.rows = rows;
        this.activity = activity;
        this.checkWidth = checkWidth;
        this.lastWidth = lastWidth;
        this.textSize = textSize;
        this.rowHeight = rowHeight;
        this.editDialog = editDialog;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.editValue = editValue;
        this.refreshAction = refreshAction;
        this.renderAction = renderAction;
    }

    @Override
    public void run() {
        // The task may run after the activity has gone away, and a dialog must not be shown on a
        // finishing activity, so the task stops here.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        ItemList list = (ItemList) items.value;
        ListItem row = list.find(id);
        // The row may have been removed while the check ran; then nothing is updated or shown.
        if (row == null) {
            return;
        }
        // A failed check shows 有误 instead of a total; an ok outcome with total 150 stores "150".
        // The done flag is carried over unchanged.
        items.value = list.replace(row.withResult(outcome.ok ? String.valueOf(outcome.total) : "有误", row.done));
        ((Task) renderAction.value).call();
        // Only one outcome dialog is kept: the previous one is dismissed before the new one takes
        // the same slot.
        AlertDialog previous = listDialog[0];
        if (previous != null) {
            previous.dismiss();
        }
        String id = this.id;
        // The listener is fetched now, so a later change to the holder does not affect this
        // dialog's edit button.
        Listener refresh = (Listener) refreshAction.value;
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(row.name)
                .setMessage(outcome.message)
                .setPositiveButton("编辑", (d, which) -> refresh.apply(id, blankContent()))
                .setNegativeButton("关闭", null)
                .create();
        listDialog[0] = dialog;
        dialog.show();
    }

    // A parse reply with no text: the row is only reopened in the editor.
    private static Content blankContent() {
        // Every string is empty, the booleans false, the other references null and the last number
        // 0, so the Content carries no text and no totals.
        return new Content(false, "", null, null, false, "", "", "", "", null, null, "", "", "", "", false, 0);
    }
}
