package app.core;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.view.View;

// The show/hide part of recyclerview's FastScroller: an animator fades the thumb and track
// drawables in and out (AlphaUpdateListener) and settles the state when it ends (AnimatorCancelListener).
public class RippleHolder {
    public static final int STATE_HIDDEN = 0;
    public static final int ANIMATION_OUT = 0;
    public static final int ANIMATION_FADING_IN = 1;
    public static final int ANIMATION_IN = 2;
    public static final int ANIMATION_FADING_OUT = 3;

    public final ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
    public int state = ANIMATION_OUT;
    public int shownState = STATE_HIDDEN;
    public final View view;
    public final View hostView;
    public final Drawable primaryDrawable;
    public final Drawable secondaryDrawable;

    public RippleHolder(View view, Drawable thumbDrawable, Drawable trackDrawable) {
        this.view = view;
        this.hostView = view;
        this.primaryDrawable = thumbDrawable;
        this.secondaryDrawable = trackDrawable;
        animator.addListener(new AnimatorCancelListener(this));
        animator.addUpdateListener(new AlphaUpdateListener(this));
    }

    // FastScroller.setState: hidden only redraws, any other state fades the scroller in.
    public void applyState(int newState) {
        if (newState == STATE_HIDDEN) {
            view.invalidate();
        } else {
            show();
        }
        shownState = newState;
    }

    public void show() {
        if (state == ANIMATION_FADING_OUT) {
            animator.cancel();
        }
        if (state == ANIMATION_OUT || state == ANIMATION_FADING_OUT) {
            state = ANIMATION_FADING_IN;
            animator.setFloatValues((Float) animator.getAnimatedValue(), 1.0f);
            animator.setDuration(500);
            animator.setStartDelay(0);
            animator.start();
        }
    }
}
