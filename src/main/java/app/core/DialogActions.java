/*
 * Hands a text and a RunRowOutcome from a callback to the UI thread. apply casts both arguments,
 * rejects nulls, then posts a DialogTask built from them plus every widget, preference store,
 * listener holder and sizing value kept in the fields. The object only keeps references that are
 * set once in the constructor, and all UI work happens inside DialogTask on the main thread.
 * handle is the ActionHandler entry point and forwards to apply.
 */
package app.core;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.example.myapplication.MainActivity;

public class DialogActions implements Listener, ActionHandler {

    public final MainActivity activity;
    public final Holder dialogView;
    public final AlertDialog[] dialogs;
    public final AlertDialog[] helpDialogs;
    public final Button[] buttons;
    public final ButtonStyler labelStyler;
    public final ButtonStyler styler;
    public final EditText[] fields;
    public final EditText[] inputs;
    public final Holder listener;
    public final Holder onClose;
    public final Holder onSave;
    public final Button cancelButton;
    public final Button confirmButton;
    public final Button exportButton;
    public final Button resetButton;
    public final Button saveButton;
    public final LinearLayout container;
    public final SerializableFlag choiceState;
    public final SharedPreferences preferences;
    public final String[] labels;
    public final float ratio;
    public final int maxCount;
    public final int maxHeight;
    public final int minWidth;
    public final int retries;

    /**
     * Stores each argument as given. The arrays are shared with the caller rather than copied, so
     * slots filled or replaced later by either side are seen by DialogTask.
     */
    public DialogActions(MainActivity activity, Holder dialogView, SerializableFlag choiceState, Button[] buttons, AlertDialog[] dialogs,
                         ButtonStyler styler, Holder listener, SharedPreferences preferences, Button confirmButton, Button cancelButton, Button resetButton, Button saveButton, Button exportButton,
                         int maxCount, ButtonStyler labelStyler, LinearLayout container, int minWidth, int maxHeight, float ratio, int retries,
                         AlertDialog[] helpDialogs, EditText[] inputs, EditText[] fields, String[] labels, Holder onClose, Holder onSave) {
        this.activity = activity;
        this.dialogView = dialogView;
        this.choiceState = choiceState;
        this.buttons = buttons;
        this.dialogs = dialogs;
        this.styler = styler;
        this.listener = listener;
        this.preferences = preferences;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
        this.resetButton = resetButton;
        this.saveButton = saveButton;
        this.exportButton = exportButton;
        this.maxCount = maxCount;
        this.labelStyler = labelStyler;
        this.container = container;
        this.minWidth = minWidth;
        this.maxHeight = maxHeight;
        this.ratio = ratio;
        this.retries = retries;
        this.helpDialogs = helpDialogs;
        this.inputs = inputs;
        this.fields = fields;
        this.labels = labels;
        this.onClose = onClose;
        this.onSave = onSave;
    }

    @Override
    public final Object apply(Object text, Object outcome) {
        // A ClassCastException is thrown here if the callback passes anything other than a String
        // and a RunRowOutcome.
        String str = (String) text;
        RunRowOutcome runrowoutcome = (RunRowOutcome) outcome;
        StringDecryptor.decrypt(new byte[0], new byte[0]);
        // getClass throws NullPointerException on a null reference, so a null text or outcome
        // stops apply before any task is posted.
        str.getClass();
        StringDecryptor.decrypt(new byte[0], new byte[0]);
        runrowoutcome.getClass();
        // runOnUiThread runs the task at once when already on the main thread and queues it
        // otherwise. DialogTask takes the values in a different order than this class's
        // constructor, with activity in the middle, so match its parameter list when adding or
        // moving values.
        activity.runOnUiThread(new DialogTask(
            dialogView, str, runrowoutcome, choiceState, buttons, dialogs, styler,
            listener, preferences, confirmButton, cancelButton, resetButton, saveButton,
            exportButton, maxCount, labelStyler, container, activity, minWidth, maxHeight,
            ratio, retries, helpDialogs, inputs, fields, labels, onClose, onSave
        ));
        // The same constant is returned whatever the outcome, and the task may not have run yet
        // when the caller gets it.
        return LotteryRecords.KIND_SEVEN;
    }

    @Override
    public void handle(String name, Object outcome) {
        apply(name, outcome);
    }
}
