/*
 * Flips the check mark of every filled row of the auto-entry import in one click: if every filled
 * row is already checked they all become unchecked, otherwise they all become checked. The list is
 * held in a shared ObjectRef. The click swaps the ref's value for the updated list, then restyles
 * the buttons and rebuilds the row views from that ref. The stored views and sizes are only passed
 * on to those two calls.
 */
package app.core;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.example.myapplication.MainActivity;

// The auto-entry dialog's toggle: every row in the import, or (when all are in) none.
public final class ToggleClickListener implements View.OnClickListener {
    public final ObjectRef items;
    public final Button toggleButton;
    public final Button settingsButton;
    public final Button resetButton;
    public final int buttonHeight;
    public final ButtonStyler dimens;
    public final LinearLayout rows;
    public final MainActivity activity;
    public final int checkWidth;
    public final int lastWidth;
    public final float textSize;
    public final int rowHeight;

    public ToggleClickListener(ObjectRef items, Button toggleButton, Button settingsButton, Button resetButton,
            int buttonHeight, ButtonStyler dimens, LinearLayout rows, MainActivity activity, int checkWidth,
            int lastWidth, float textSize, int rowHeight) {
        this.items = items;
        this.toggleButton = toggleButton;
        this.settingsButton = settingsButton;
        this.resetButton = resetButton;
        this.buttonHeight = buttonHeight;
        this.dimens = dimens;
        this.rows = rows;
        this.activity = activity;
        this.checkWidth = checkWidth;
        this.lastWidth = lastWidth;
        this.textSize = textSize;
        this.rowHeight = rowHeight;
    }

    @Override
    public void onClick(View view) {
        ItemList list = (ItemList) items.value;
        // allChecked starts true and is ANDed with each filled row, so with no filled rows it
        // stays true. For example, with three rows and one unchecked it ends false, so all three
        // get checked.
        boolean allChecked = true;
        for (Object row : list.filled()) {
            allChecked &= ((ListItem) row).checked;
        }
        // Rows are read from the original list while each replace result builds up in updated, so
        // the loop never iterates the list it is changing.
        ItemList updated = list;
        for (Object row : list.filled()) {
            updated = updated.replace(((ListItem) row).withChecked(!allChecked));
        }
        // The ref must hold the new list before styleButtons and populate run, because both read
        // items rather than updated.
        items.value = updated;
        AutofillViews.styleButtons(items, toggleButton, settingsButton, resetButton, buttonHeight, dimens);
        AutofillViews.populate(rows, items, activity, dimens, checkWidth, lastWidth, textSize, rowHeight);
    }
}
