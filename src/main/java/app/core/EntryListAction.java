/*
 * Holds the views and shared references of the auto-entry list screen and redraws that list from
 * the current items. setPlain finds the row with the given id in the ItemList held by items and
 * replaces it with a copy carrying the tidied name and trimmed text. It then selects that copy,
 * redraws through call, and has ListRenderAction check the new row. call styles the buttons and
 * rebuilds the rows from whatever items holds at that moment.
 */
package app.core;

import android.widget.Button;
import android.widget.LinearLayout;

import com.example.myapplication.MainActivity;

// Applies the auto-entry edit dialog's inputs (setPlain, through ValueWatcher): the row of that id takes the
// name and bet text, the list is shown again and the row is checked (Job kind 1 -> editAction). Its call
// shows the list again (the edit dialog's cancel).
public final class EntryListAction implements AppViewHelper, ClickHandler {
    public final ObjectRef items;
    public final MainActivity activity;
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
    public final CharRule dateSource;
    public final Context2 runner;

    public EntryListAction(ObjectRef items, MainActivity activity, ActivityAction ioRunner, Button importButton,
            Button addButton, Button resetButton, Button settingsButton, Button toggleButton, int buttonHeight,
            ButtonStyler dimens, LinearLayout rows, int checkWidth, int lastWidth, float textSize, int rowHeight,
            ObjectRef editAction, CharRule dateSource, Context2 runner) {
        this.items = items;
        this.activity = activity;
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
        this.dateSource = dateSource;
        this.runner = runner;
    }

    @Override
    public void setPlain(String id, String name, String text) {
        ItemList list = (ItemList) items.value;
        ListItem row = list.find(id);
        // An id no longer in the list is ignored, leaving items and the screen unchanged.
        if (row == null) {
            return;
        }
        // The name goes through LineHelper.tidyName and the text is only trimmed; a null text
        // throws NullPointerException here, before items is touched.
        ListItem entry = row.withEntry(LineHelper.tidyName(name), text.trim());
        // The new list must be stored in items before call, because call redraws from items rather
        // than from the local list.
        items.value = list.replace(entry).select(entry.id);
        call();
        // The check runs after the redraw and receives the replacement row entry, not the outdated
        // row found above.
        ListRenderAction.checkRow(activity, entry, editAction, dateSource, runner);
    }

    @Override
    public Object call() {
        // Buttons are styled before the rows are rebuilt; both read items, so both reflect its
        // latest value.
        AutofillViews.styleButtons(items, toggleButton, settingsButton, resetButton, buttonHeight, dimens);
        AutofillViews.populate(rows, items, activity, dimens, checkWidth, lastWidth, textSize, rowHeight);
        return Unit.INSTANCE;
    }
}
