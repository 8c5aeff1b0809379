/*
 * Static helpers that build MainActivity's dialog and table widgets in code. They make outlined or
 * filled GradientDrawable backgrounds, labels, buttons and two-label table rows, and size an
 * AlertDialog window and its body. Every dimension passes through a ButtonStyler or Transform
 * whose apply returns a Number, so all sizes share one scaling. Colors come from hex literals or
 * from strings resolved through StringDecryptor.fog, and Color.parseColor throws
 * IllegalArgumentException on any it cannot parse. sizeDialog does nothing until the dialog has a
 * window.
 */
package app.core;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.example.myapplication.MainActivity;
import com.github.megatronking.stringfog.xor.StringFogImpl;

public final class ViewFactory {

    public static final String encodedLabelA;
    public static final String encodedLabelB;
    public static final String encodedLabelC;
    public static final ViewFactory INSTANCE;

    static {
        // The three labels are resolved once, when the class initializes. INSTANCE is created last
        // and carries no state of its own.
        ViewFactory viewfactory;
        byte[] bytes = new byte[0];
        StringFogImpl stringfogimpl = StringDecryptor.fog;
        encodedLabelA = stringfogimpl.decrypt(bytes, new byte[0]);
        encodedLabelB = stringfogimpl.decrypt(new byte[0], new byte[0]);
        encodedLabelC = stringfogimpl.decrypt(new byte[0], new byte[0]);
        viewfactory = new ViewFactory();
        INSTANCE = viewfactory;
    }

    /**
     * Both cells are added before the row is attached, so the table only ever receives a complete
     * row.
     */
    public static final void addTwoCellRow(MainActivity mainactivity, TableLayout tablelayout, ButtonStyler buttonstyler, String s, String s1) {
        TableRow tablerow = new TableRow(mainactivity);
        tablerow.addView(makeLabel(mainactivity, buttonstyler, s));
        tablerow.addView(makeLabel(mainactivity, buttonstyler, s1));
        tablelayout.addView(tablerow);
    }

    public static GradientDrawable makeOutlinedBox(ButtonStyler buttonstyler) {
        GradientDrawable gradientdrawable = new GradientDrawable();
        // Shape 0 is GradientDrawable.RECTANGLE. The styler gives the corner radius from 4 and the
        // stroke width from 1.
        gradientdrawable.setShape(0);
        gradientdrawable.setCornerRadius(((Number) buttonstyler.apply(4)).intValue());
        // -1 is the ARGB int 0xFFFFFFFF, an opaque white fill.
        gradientdrawable.setColor(-1);
        byte[] bytes = new byte[0];
        gradientdrawable.setStroke(((Number) buttonstyler.apply(1)).intValue(), Color.parseColor(StringDecryptor.fog.decrypt(bytes, new byte[0])));
        return gradientdrawable;
    }

    /**
     * Same as makeOutlinedBox except that the corner radius is 0, giving square corners.
     */
    public static GradientDrawable makeStrokeBox(ButtonStyler buttonstyler) {
        GradientDrawable gradientdrawable = new GradientDrawable();
        gradientdrawable.setShape(0);
        gradientdrawable.setCornerRadius(0.0F);
        gradientdrawable.setColor(-1);
        byte[] bytes = new byte[0];
        gradientdrawable.setStroke(((Number) buttonstyler.apply(1)).intValue(), Color.parseColor(StringDecryptor.fog.decrypt(bytes, new byte[0])));
        return gradientdrawable;
    }

    public static void sizeDialog(AlertDialog alertdialog, MainActivity mainactivity, DialogLayout dialoglayout) {
        Window window = alertdialog.getWindow();
        if (window == null) {
            return;
        }
        int i = mainactivity.getResources().getDisplayMetrics().widthPixels;
        // The window becomes 92% of the screen width and 60% of its height. For example, a
        // 1080x2400 screen gives 993 by 1440 pixels.
        int j = (int) ((float) mainactivity.getResources().getDisplayMetrics().heightPixels * 0.6F);
        WindowManager.LayoutParams layoutparams = window.getAttributes();
        // 17 is Gravity.CENTER, and y = 0 removes any vertical offset.
        layoutparams.gravity = 17;
        layoutparams.y = 0;
        layoutparams.width = (int) ((float) i * 0.92F);
        layoutparams.height = j;
        window.setAttributes(layoutparams);
        View view = dialoglayout.contentView;
        View view1 = dialoglayout.bodyView;
        ViewParent viewparent = view.getParent();
        ViewGroup parentGroup;
        // The content view and its parent are stretched to MATCH_PARENT (-1) so they fill the
        // resized window. This step is skipped when the parent is not a ViewGroup.
        if ((viewparent instanceof ViewGroup)) {
            parentGroup = (ViewGroup) viewparent;
        } else {
            parentGroup = null;
        }
        if (parentGroup != null) {
            ViewGroup.LayoutParams parentParams = parentGroup.getLayoutParams();
            if (parentParams != null) {
                parentParams.width = -1;
                parentParams.height = -1;
            } else {
                parentParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            parentGroup.setLayoutParams(parentParams);
            ViewGroup.LayoutParams viewParams = view.getLayoutParams();
            if (viewParams != null) {
                viewParams.width = -1;
                viewParams.height = -1;
            } else {
                viewParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            view.setLayoutParams(viewParams);
            parentGroup.requestLayout();
            view.requestLayout();
        }
        // The body gets the remaining height, but never less than eight gaps.
        j -= dialoglayout.headerHeight + dialoglayout.titleHeight + dialoglayout.buttonHeight + dialoglayout.footerHeight + dialoglayout.spacing + dialoglayout.bottomSpacing + dialoglayout.gap * 4;
        // Example: with 1440 available, a header of 100, title 60, buttons 120, footer 40, both
        // spacings 20 and a gap of 10, the body gets 1440 - 400 = 1040. If the sum exceeded the
        // height, the body would be clamped to 80.
        if (j < dialoglayout.gap * 8) {
            j = dialoglayout.gap * 8;
        }
        // bodyParams belongs to the DialogLayout and is changed in place, so the new height stays
        // on that shared object.
        LinearLayout.LayoutParams bodyParams = dialoglayout.bodyParams;
        bodyParams.height = j;
        view1.setLayoutParams(bodyParams);
        view1.requestLayout();
    }

    /**
     * s1 must be a color string that Color.parseColor accepts. The button shows white 16sp text on
     * a rounded box with a minimum height of styler(40).
     */
    public static final Button makeSimpleButton(MainActivity mainactivity, ButtonStyler buttonstyler, String s, String s1) {
        Button button = new Button(mainactivity);
        button.setText(s);
        button.setTextColor(-1);
        button.setTextSize(16F);
        button.setAllCaps(false);
        button.setMinHeight(((Number) buttonstyler.apply(40)).intValue());
        button.setBackground(makeRoundedBox(buttonstyler, Color.parseColor(s1)));
        return button;
    }

    /**
     * Takes any Transform, which is how the ButtonStyler arguments of the other builders reach it.
     * The fill is the given color, and the stroke is always #B0BEC5.
     */
    public static GradientDrawable makeRoundedBox(Transform transform, int i) {
        GradientDrawable gradientdrawable = new GradientDrawable();
        gradientdrawable.setShape(0);
        gradientdrawable.setCornerRadius(((Number) transform.apply(4)).intValue());
        gradientdrawable.setColor(i);
        byte[] bytes = new byte[0];
        gradientdrawable.setStroke(((Number) transform.apply(1)).intValue(), Color.parseColor("#B0BEC5"));
        return gradientdrawable;
    }

    public static void setButtonsEnabled(Button[] buttons, boolean flag) {
        StringDecryptor.decrypt(new byte[0], new byte[0]);
        // Only the first slot of the holder array is used.
        Button button = buttons[0];
        // A null first slot makes the call a no-op, while an empty array throws
        // ArrayIndexOutOfBoundsException.
        if (button == null) {
            return;
        }
        button.setEnabled(flag);
        // Disabled buttons are dimmed to 55% opacity, and enabling restores full opacity.
        button.setAlpha(flag ? 1.0F : 0.55F);
    }

    /**
     * Unlike makeSimpleButton, the background is a borderless fill of s1 with radius styler(6),
     * and the press-elevation animator is removed. A click goes to a ConfirmClickListener2 built
     * from s2, the edit text, the activity and the constant 1.
     */
    public static final Button makeActionButton(MainActivity mainactivity, ButtonStyler buttonstyler, EditText edittext, String s, String s1, String s2) {
        Button button = new Button(mainactivity);
        button.setText(s);
        button.setTextSize(13F);
        button.setTextColor(-1);
        button.setAllCaps(false);
        button.setIncludeFontPadding(false);
        button.setStateListAnimator(null);
        button.setMinHeight(((Number) buttonstyler.apply(36)).intValue());
        GradientDrawable gradientdrawable = new GradientDrawable();
        gradientdrawable.setShape(0);
        gradientdrawable.setCornerRadius(((Number) buttonstyler.apply(6)).intValue());
        gradientdrawable.setColor(Color.parseColor(s1));
        button.setBackground(gradientdrawable);
        button.setOnClickListener(new ConfirmClickListener2(s2, edittext, mainactivity, 1));
        return button;
    }

    public static TextView makeLabel(MainActivity mainactivity, ButtonStyler buttonstyler, String s) {
        Integer integer1 = Integer.valueOf(6);
        Integer integer2 = Integer.valueOf(8);
        TextView textview = new TextView(mainactivity);
        textview.setText(s);
        textview.setTextSize(15F);
        byte[] bytes = new byte[0];
        textview.setTextColor(Color.parseColor(StringDecryptor.fog.decrypt(bytes, new byte[0])));
        // Padding is 8 left and right and 6 top and bottom, each passed through the styler.
        textview.setPadding(((Number) buttonstyler.apply(integer2)).intValue(), ((Number) buttonstyler.apply(integer1)).intValue(), ((Number) buttonstyler.apply(integer2)).intValue(), ((Number) buttonstyler.apply(integer1)).intValue());
        // Style 0 is Typeface.NORMAL, which drops any bold or italic while keeping the current
        // face.
        textview.setTypeface(textview.getTypeface(), 0);
        // -1 gives the label a white fill inside the standard rounded outline.
        textview.setBackground(makeRoundedBox(buttonstyler, -1));
        return textview;
    }
}
