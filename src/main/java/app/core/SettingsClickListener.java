/*
 * Adds no behaviour: the constructor forwards its thirteen arguments, in the same order, to
 * AutoEntryDialogListener. Whatever happens on click is defined there.
 */
package app.core;

import android.content.SharedPreferences;
import android.widget.Button;

import com.example.myapplication.MainActivity;

// The auto-entry dialog's settings button: AutoEntryDialogListener under the name MainActivity uses.
public class SettingsClickListener extends AutoEntryDialogListener {
    public SettingsClickListener(DialogDimension dimension, MainActivity activity, SerializableK firstToggle,
            SerializableK secondToggle, int screenWidth, SerializableK checkBoxState, MobileSqliteThreads inputText,
            int buttonStyle, SharedPreferences preferences, MobileSqliteThreads secondaryValue, Button targetButton,
            int primaryColor, int secondaryColor) {
        // The argument order must match the superclass signature exactly; several parameters share
        // a type (int, SerializableK, MobileSqliteThreads), so a swap would still compile.
        super(dimension, activity, firstToggle, secondToggle, screenWidth, checkBoxState, inputText, buttonStyle,
                preferences, secondaryValue, targetButton, primaryColor, secondaryColor);
    }
}
