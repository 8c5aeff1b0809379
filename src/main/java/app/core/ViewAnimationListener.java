/*
 * Cleans up after an item's view animation in AnimatedItemList. When the animation ends, it
 * detaches itself from the animator and resets the view's alpha and translation. It then marks the
 * item done, removes it from the owner's animating collection and refreshes the owner. mode picks
 * which half of the ItemPair is used: 0 uses first, and any other value uses second.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class ViewAnimationListener extends AnimatorListenerAdapter {
    public final AnimatedItemList owner;
    public final ViewPropertyAnimator animator;
    public final int mode;
    public final ItemPair item;
    public final View view;


    public ViewAnimationListener(final AnimatedItemList owner, final ItemPair itemPair, final ViewPropertyAnimator viewPropertyAnimator, final View view, final int mode) {
        this.mode = mode;
        this.owner = owner;
        this.item = itemPair;
        this.animator = viewPropertyAnimator;
        this.view = view;
    }

    @Override
    public void onAnimationStart(final Animator animation) {
        switch (this.mode) {
            default:
                // The start of an animation only null-checks owner, whatever the mode.
                this.owner.getClass();
                break;
        }
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        switch (this.mode) {
            case 0:
                // Detaching the listener first keeps the view's animator, which can be reused for
                // a later animation, from calling this listener again.
                this.animator.setListener(null);
                // Alpha 1 and zero translation return the view to its resting state even if the
                // animation stopped partway.
                this.view.setAlpha(1.0f);
                this.view.setTranslationX(0.0f);
                this.view.setTranslationY(0.0f);
                this.owner.markDone(this.item.first);
                this.owner.animating.remove(this.item.first);
                this.owner.refresh();
                return;
            default:
                this.animator.setListener(null);
                this.view.setAlpha(1.0f);
                this.view.setTranslationX(0.0f);
                this.view.setTranslationY(0.0f);
                this.owner.markDone(this.item.second);
                this.owner.animating.remove(this.item.second);
                this.owner.refresh();
                return;
        }
    }
}
