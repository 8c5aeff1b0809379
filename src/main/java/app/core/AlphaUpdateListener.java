package app.core;

import android.animation.ValueAnimator;

/** Applies the animated value as alpha to the owner's drawables and redraws its view. */
public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final RippleHolder owner;

    public AlphaUpdateListener(RippleHolder owner) { this.owner = owner; }

    @Override public final void onAnimationUpdate(ValueAnimator anim) {
        int alpha = (int) ((Float) anim.getAnimatedValue() * 255f);
        owner.primaryDrawable.setAlpha(alpha);
        owner.secondaryDrawable.setAlpha(alpha);
        owner.hostView.invalidate();
    }
}
