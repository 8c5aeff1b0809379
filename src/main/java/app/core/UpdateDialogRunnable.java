/*
 * Runnable that, for one region, highlights the result's numbers in the matching draw input and
 * then shows a dialog offering to save the new draw or restore the stored one. It reads the stored
 * period and draw for that region from the activity's SharedPreferences. It passes the new values
 * to the positive-button listener and the stored ones to the negative-button listener, and it
 * reports cancellation through CancelFlagListener. It touches views and opens an AlertDialog, so
 * it has to run on the main thread, and the activity's fields checked below must already be set.
 */
package app.core;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.example.myapplication.MainActivity;

import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

public final class UpdateDialogRunnable implements Runnable {
    public final MainActivity activity;
    public final DrawCheckResult uiState;
    public final String region;
    public final String drawTime;
    public final String drawNo;
    public final String drawPeriod;
    public final String numbers;
    public final String bonus;
    public final String note;

    /**
     * Stores the parse result and the new draw values unchanged; nothing is read or checked until
     * run.
     */
    public UpdateDialogRunnable(DrawCheckResult parseResult2, MainActivity mainActivity, String region, String drawTime, String drawNo, String drawPeriod, String numbers, String bonus, String note) {
        this.uiState = parseResult2;
        this.activity = mainActivity;
        this.region = region;
        this.drawTime = drawTime;
        this.drawNo = drawNo;
        this.drawPeriod = drawPeriod;
        this.numbers = numbers;
        this.bonus = bonus;
        this.note = note;
    }

    @Override
    public final void run() {
        String prefsStrOrDefault;
        String str2;
        DrawCheckResult parseResult2 = this.uiState;
        Set duplicateNumbers = parseResult2.numbers;
        // Highlighting happens only when the result carries numbers; an empty set goes straight to
        // the dialog.
        if (!duplicateNumbers.isEmpty()) {
            EditText problemField;
            // Any region other than the exact string hk is handled with the Macau field.
            if (this.region.equals("hk")) {
                problemField = this.activity.etHkDraw;
                if (problemField == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("");
                    throw null;
                }
            } else {
                problemField = this.activity.etMacauDraw;
                if (problemField == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("etMacauDraw");
                    throw null;
                }
            }
            this.activity.getClass();
            MainActivity.highlightDuplicates(problemField, duplicateNumbers);
        }
        // The stored period and draw are read before the dialog is built, so the negative-button
        // listener gets the values as they stood; missing keys and null results both become empty
        // strings.
        if (this.region.equals("hk")) {
            SharedPreferences prefs = this.activity.prefs;
            if (prefs == null) {
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            }
            prefsStrOrDefault = prefs.getString("hk_period", "");
            if (prefsStrOrDefault == null) {
                prefsStrOrDefault = "";
            }
        } else {
            SharedPreferences prefs2 = this.activity.prefs;
            if (prefs2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            }
            prefsStrOrDefault = prefs2.getString("macau_period", "");
            if (prefsStrOrDefault == null) {
                prefsStrOrDefault = "";
            }
        }
        // Same region choice as above, now for the stored draw under hk_draw or macau_draw.
        if (this.region.equals("hk")) {
            SharedPreferences prefs = this.activity.prefs;
            if (prefs == null) {
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            }
            str2 = prefs.getString("hk_draw", "");
            if (str2 == null) {
                str2 = "";
            }
        } else {
            SharedPreferences prefs2 = this.activity.prefs;
            if (prefs2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            }
            str2 = prefs2.getString("macau_draw", "");
            if (str2 == null) {
                str2 = "";
            }
        }
        // The dialog is shown at once; what each button does is left to the listeners created
        // here.
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity).setTitle("提示");
        String message = parseResult2.region;
        // A blank region field on the result falls back to the fixed message literal; otherwise
        // that field's text becomes the dialog message.
        builder.setMessage(StringUtils.isBlank(message)
                ? "\u68c0\u6d4b\u52306+1\u5185\u5bb9\u5df2\u53d8\u66f4\uff0c\u4f46\u65e5\u671f\u672a\u53d8\u5316\u3002"
                : message)
                .setPositiveButton("保存", new PositiveClickListener(this.activity, this.region, this.drawTime, this.drawNo, this.drawPeriod, this.numbers, this.bonus, this.note))
                .setNegativeButton("恢复原结果", new RegionChoiceClickListener(this.activity, this.region, prefsStrOrDefault, str2))
                .setOnCancelListener(new CancelFlagListener(this.activity)).show();
    }
}
