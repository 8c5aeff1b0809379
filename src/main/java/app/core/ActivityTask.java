/*
 * Runs one of two follow-ups on MainActivity with a DrawCheckResult, and which one runs depends
 * only on the constructor used. Mode 0 saves the tagged result and refreshes, then shows its
 * message with its detail appended. Mode 1 highlights the result's duplicates in the draw field
 * chosen by the tag, then shows the message.
 */
package app.core;

import android.widget.EditText;

import com.example.myapplication.MainActivity;

import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityTask implements Runnable {
    /**
     * 0 from the first constructor and 1 from the second; run handles any value other than 0 the
     * same way as 1.
     */
    public final int mode;
    public final MainActivity activity;
    public final String tag;
    public final DrawCheckResult data;

    public ActivityTask(MainActivity activity, String tag, DrawCheckResult data) {
        this.mode = 0;
        this.activity = activity;
        this.tag = tag;
        this.data = data;
    }

    /**
     * Takes the same three values as the other constructor in a different order, and only that
     * order selects mode 1.
     */
    public ActivityTask(DrawCheckResult data, MainActivity activity, String tag) {
        this.mode = 1;
        this.data = data;
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                int flags = MainActivity.defaultFlags;
                MainActivity mainActivity = this.activity;
                String tag = this.tag;
                DrawCheckResult data = this.data;
                // Passes the result's name, value and extra under the tag, and this save step runs
                // before the dialog is shown.
                mainActivity.saveAndRefresh(tag, data.name, data.value, data.extra);
                mainActivity.showMessageDialog(MainActivity.appendLine(data.message, data.detail));
                return;
            default:
                int flags2 = MainActivity.defaultFlags;
                MainActivity mainActivity2 = this.activity;
                String tag2 = this.tag;
                DrawCheckResult data2 = this.data;
                Set<String> duplicates = data2.duplicates;
                if (!duplicates.isEmpty()) {
                    // Tag "hk" picks the HK draw field; any other tag, including an unexpected
                    // one, picks the Macau field.
                    EditText field = tag2.equals("hk") ? mainActivity2.etHkDraw : mainActivity2.macauDrawInput;
                    if (field == null) {
                        Intrinsics.throwUninitializedPropertyAccessException(tag2.equals("hk") ? "" : "etMacauDraw");
                        throw null;
                    }
                    MainActivity.highlightDuplicates(field, duplicates);
                }
                String message = data2.message;
                // A null or empty message is replaced by "" so the dialog never receives null.
                if (StringUtils.isNullOrEmpty(message)) {
                    message = "";
                }
                mainActivity2.showMessageDialog(message);
                return;
        }
    }
}
