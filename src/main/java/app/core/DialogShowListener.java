/*
 * Sizes an AlertDialog once it appears: the dialog window spans the full width and three fifths of
 * the display height, and the given LinearLayout gets FrameLayout params that fill its parent.
 */
package app.core;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.example.myapplication.MainActivity;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final MainActivity activity;
    public final AlertDialog dialog;
    public final LinearLayout container;

    public DialogShowListener(MainActivity mainActivity, AlertDialog alertDialog, LinearLayout linearLayout) {
        this.activity = mainActivity;
        this.dialog = alertDialog;
        this.container = linearLayout;
    }

    // Sizes the dialog to three fifths of the screen height and lets the content fill it.
    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        MainActivity mainActivity = this.activity;
        int iDefaultDimming = MainActivity.defaultFlags;
        // Uses integer arithmetic, so a 2400-pixel-tall display gives 2400 * 3 / 5 = 1440 pixels.
        int iRoundToInt = (mainActivity.getResources().getDisplayMetrics().heightPixels * 3) / 5;
        Window window = this.dialog.getWindow();
        // getWindow() can return null. In that case the size is left unchanged, but the container
        // still gets its layout params.
        if (window != null) {
            window.setLayout(-1, iRoundToInt);
        }
        this.container.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }
}
