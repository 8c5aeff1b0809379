package app.core;

import android.app.AlertDialog;
import android.widget.Button;
import android.widget.LinearLayout;

import com.example.myapplication.MainActivity;

// The auto-entry dialog's "show the list again" (call): the top bar state and the rows. It is also the rows'
// tap handler (apply, kept as the row layout's tag): a tapped row is checked in the background (Job kind 1)
// and its outcome goes to editAction (EntryEditAction, on the main thread through DialogTask).
public final class ListRenderAction implements ClickHandler, Transform {
    public final AlertDialog[] listDialog;
    public final ObjectRef items;
    public final ButtonStyler hint;
    public final MainActivity activity;
    public final CharRule dateSource;
    public final ActivityAction ioRunner;
    public final Button importButton;
    public final Button addButton;
    public final Button resetButton;
    public final Button settingsButton;
    public final Button toggleButton;
    public final int buttonHeight;
    public final ButtonStyler dimens;
    public final LinearLayout rows;
    public final int checkWidth;
    public final int lastWidth;
    public final float textSize;
    public final int rowHeight;
    public final ObjectRef editAction;
    public final Context2 runner;

    public ListRenderAction(AlertDialog[] listDialog, ObjectRef items, ButtonStyler hint, MainActivity activity,
            CharRule dateSource, ActivityAction ioRunner, Button importButton, Button addButton, Button resetButton,
            Button settingsButton, Button toggleButton, int buttonHeight, ButtonStyler dimens, LinearLayout rows,
            int checkWidth, int lastWidth, float textSize, int rowHeight, ObjectRef editAction, Context2 runner) {
        this.listDialog = listDialog;
        this.items = items;
        this.hint = hint;
        this.activity = activity;
        this.dateSource = dateSource;
        this.ioRunner = ioRunner;
        this.importButton = importButton;
        this.addButton = addButton;
        this.resetButton = resetButton;
        this.settingsButton = settingsButton;
        this.toggleButton = toggleButton;
        this.buttonHeight = buttonHeight;
        this.dimens = dimens;
        this.rows = rows;
        this.checkWidth = checkWidth;
        this.lastWidth = lastWidth;
        this.textSize = textSize;
        this.rowHeight = rowHeight;
        this.editAction = editAction;
        this.runner = runner;
        rows.setTag(this);
    }

    @Override
    public Object call() {
        AutofillViews.styleButtons(items, toggleButton, settingsButton, resetButton, buttonHeight, dimens);
        AutofillViews.populate(rows, items, activity, dimens, checkWidth, lastWidth, textSize, rowHeight);
        return Unit.INSTANCE;
    }

    // A tapped row: show the selection, then check the row off the main thread.
    @Override
    public Object apply(Object value) {
        ListItem row = (ListItem) value;
        call();
        checkRow(activity, row, editAction, dateSource, runner);
        return Unit.INSTANCE;
    }

    static void checkRow(MainActivity activity, ListItem row, ObjectRef editAction, CharRule dateSource, Context2 runner) {
        Job job = new Job(row, editAction, row.id, dateSource, runner, 1);
        activity.ioExecutor.execute(job::call);
    }
}
