package app.core;

import android.view.View;
import android.widget.LinearLayout;

// The parts of a dialog ViewFactory.sizeDialog fits to 60% of the screen height: the content view (made to
// fill the window), the body that takes the height left (and its layout params), and the heights of the
// other parts and of the gaps.
public final class DialogLayout {
    public final View contentView;
    public final View bodyView;
    public final LinearLayout.LayoutParams bodyParams;
    public final int headerHeight;
    public final int titleHeight;
    public final int buttonHeight;
    public final int footerHeight;
    public final int spacing;
    public final int bottomSpacing;
    public final int gap;

    public DialogLayout(View contentView, View bodyView, LinearLayout.LayoutParams bodyParams, int headerHeight,
            int titleHeight, int buttonHeight, int footerHeight, int spacing, int bottomSpacing, int gap) {
        this.contentView = contentView;
        this.bodyView = bodyView;
        this.bodyParams = bodyParams;
        this.headerHeight = headerHeight;
        this.titleHeight = titleHeight;
        this.buttonHeight = buttonHeight;
        this.footerHeight = footerHeight;
        this.spacing = spacing;
        this.bottomSpacing = bottomSpacing;
        this.gap = gap;
    }
}
