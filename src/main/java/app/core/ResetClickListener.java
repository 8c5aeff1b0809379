/*
 * Serves as both the reset button's click listener and the confirm dialog's positive-button
 * listener. A click on an empty list only shows a hint. Otherwise a dialog asks for confirmation,
 * and its positive button calls back into this object. That call swaps in a new list, deletes the
 * saved key from prefs, restyles the three buttons and rebuilds the rows, so the screen matches
 * the empty list.
 */
package app.core;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.example.myapplication.MainActivity;

// The auto-entry dialog's reset: after a confirm, the list is emptied and its saved copy removed from prefs.
public final class ResetClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    /**
     * Holder of the current ItemList; a reset replaces its value instead of clearing the old list.
     */
    public final ObjectRef items;
    public final SharedPreferences prefs;
    /**
     * Used only to show the short hint messages.
     */
    public final ButtonStyler hint;
    public final Button toggleButton;
    public final Button settingsButton;
    public final Button resetButton;
    public final int buttonHeight;
    /**
     * Passed to both styleButtons and populate, so the restyled buttons and the rebuilt rows use
     * the same measures.
     */
    public final ButtonStyler dimens;
    public final LinearLayout rows;
    public final MainActivity activity;
    public final int checkWidth;
    public final int lastWidth;
    public final float textSize;
    public final int rowHeight;

    public ResetClickListener(ObjectRef items, SharedPreferences prefs, ButtonStyler hint, Button toggleButton,
            Button settingsButton, Button resetButton, int buttonHeight, ButtonStyler dimens, LinearLayout rows,
            MainActivity activity, int checkWidth, int lastWidth, float textSize, int rowHeight) {
        this.items = items;
        this.prefs = prefs;
        this.hint = hint;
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
        if (!LineHelper.hasItems((ItemList) items.value)) {
            hint.showHint("列表已是空的");
            return;
        }
        // The negative button has no listener, so cancelling only closes the dialog and leaves the
        // list and prefs unchanged.
        new AlertDialog.Builder(activity)
                .setMessage("清空自动录入列表？")
                .setPositiveButton("清空", this)
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        items.value = new ItemList(null, 7);
        // The key is removed rather than stored as an empty list; apply writes prefs in the
        // background.
        prefs.edit().remove(AutofillViews.itemsKey).apply();
        // Buttons are restyled from the new list before the rows are rebuilt from it; both read
        // items.value, so the swap above must come first.
        AutofillViews.styleButtons(items, toggleButton, settingsButton, resetButton, buttonHeight, dimens);
        AutofillViews.populate(rows, items, activity, dimens, checkWidth, lastWidth, textSize, rowHeight);
        hint.showHint("已清空");
    }
}
