/*
 * On each click, serialises the current list with LineHelper.format, stores it in prefs under the
 * shared key, and shows how many filled customers were saved.
 */
package app.core;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;

import com.example.myapplication.MainActivity;

// The auto-entry dialog's save: the rows are kept in prefs (AutofillViews.itemsKey); kind 1 also closes the
// dialog.
public final class SaveClickListener implements View.OnClickListener {
    public final ObjectRef items;
    public final MainActivity activity;
    public final SharedPreferences prefs;
    /**
     * A one-element array, so the dialog can be set after this listener is built; it may still be
     * null when the button is clicked.
     */
    public final AlertDialog[] dialogs;
    public final int kind;

    public SaveClickListener(ObjectRef items, MainActivity activity, SharedPreferences prefs, AlertDialog[] dialogs, int kind) {
        this.items = items;
        this.activity = activity;
        this.prefs = prefs;
        this.dialogs = dialogs;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ItemList list = (ItemList) items.value;
        prefs.edit().putString(AutofillViews.itemsKey, LineHelper.format(list)).apply();
        activity.showCenterHint("已保存 " + list.filled().size() + " 位客户");
        // Any kind other than 1 saves and leaves the dialog open.
        if (kind == 1) {
            AlertDialog dialog = dialogs[0];
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
