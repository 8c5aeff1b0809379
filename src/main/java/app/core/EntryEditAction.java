/*
 * Adds no behaviour of its own: its one constructor hands its twenty-six arguments, in the same
 * order, straight to DialogActions.
 */
package app.core;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.example.myapplication.MainActivity;

// DialogActions under the name MainActivity's auto-entry dialog uses (same captures): the handler of a
// row's check outcome.
public class EntryEditAction extends DialogActions {
    public EntryEditAction(MainActivity activity, Holder items, SerializableFlag busy, Button[] editButton,
            AlertDialog[] listDialog, ButtonStyler hint, Holder editDialogAction, SharedPreferences prefs,
            Button bottomLeft, Button bottomMiddle, Button topRight, Button topLeft, Button topMiddle, int buttonHeight,
            ButtonStyler dimens, LinearLayout rows, int dateColumnWidth, int lastColumnWidth, float rowTextSize,
            int rowHeight, AlertDialog[] editDialog, EditText[] firstInput, EditText[] secondInput, String[] editValue,
            Holder refreshAction, Holder renderAction) {
        // Arguments pass through unchanged and in declaration order. Reordering a parameter here
        // would put it in the wrong DialogActions slot without a compile error whenever the types
        // match, as with the int widths and heights.
        super(activity, items, busy, editButton, listDialog, hint, editDialogAction, prefs, bottomLeft, bottomMiddle,
                topRight, topLeft, topMiddle, buttonHeight, dimens, rows, dateColumnWidth, lastColumnWidth, rowTextSize,
                rowHeight, editDialog, firstInput, secondInput, editValue, refreshAction, renderAction);
    }
}
