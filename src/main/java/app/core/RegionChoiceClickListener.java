/*
 * Handles a choice in a dialog by applying one region's result to MainActivity. It clears the
 * activity's exitFlag, updates that region's period button with the normalized label, and writes
 * the result text into that region's draw field. The mode string picks the region; the clicked
 * button index is not consulted.
 */
package app.core;

import android.content.DialogInterface;
import android.widget.TextView;

import com.example.myapplication.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class RegionChoiceClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final String mode;
    public final String label;
    public final String resultText;

    public RegionChoiceClickListener(MainActivity activity, String str, String str2, String str3) {
        this.activity = activity;
        this.mode = str;
        this.label = str2;
        this.resultText = str3;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        MainActivity mainActivity = this.activity;
        mainActivity.exitFlag.set(false);
        // Only an exact "hk" takes the first branch. Any other mode goes to the macau path, and a
        // null mode throws here.
        boolean areEqual = mode.equals("hk");
        String str = this.label;
        String str2 = this.resultText;
        if (areEqual) {
            mainActivity.updatePeriodButton("hk", ScoreUtils.normalizeScore(str));
            TextView editText = mainActivity.etHkDraw;
            // A null view means the activity's field was never set, so the Kotlin helper throws
            // instead of writing the text.
            if (editText != null) {
                editText.setText(str2);
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("");
                throw null;
            }
        }
        mainActivity.updatePeriodButton("macau", ScoreUtils.normalizeScore(str));
        TextView editText2 = mainActivity.etMacauDraw;
        if (editText2 != null) {
            editText2.setText(str2);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("etMacauDraw");
            throw null;
        }
    }
}
