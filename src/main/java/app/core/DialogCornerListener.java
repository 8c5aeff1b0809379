/*
 * On each show, a fresh rounded drawable is built and set as the window background; the radius
 * comes from the injected dp converter.
 */
package app.core;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.view.Window;

// Gives a shown dialog's window a white background with rounded corners.
public final class DialogCornerListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final DialogDimension dimension;

    public DialogCornerListener(AlertDialog dialog, DialogDimension dimension) {
        this.dialog = dialog;
        this.dimension = dimension;
    }

    @Override
    public void onShow(DialogInterface shown) {
        Window window = this.dialog.getWindow();
        // Without a window there is nothing to style, so the call does nothing.
        if (window == null) {
            return;
        }
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        // dp returns an Object, which is read as a Number and cut to an int; if dp(8) gave 21.0,
        // the radius would be 21.
        background.setCornerRadius(((Number) this.dimension.dp(8)).intValue());
        // Opaque white as ARGB; this drawable replaces the window's background.
        background.setColor(0xFFFFFFFF);
        window.setBackgroundDrawable(background);
    }
}
