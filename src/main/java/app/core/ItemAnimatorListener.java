/*
 * Animator callback for a RecyclerView item animator, with mode 0 tied to addAnimations and mode 1
 * to removeAnimations. When an animation ends, it detaches itself from the animator and ends the
 * holder's animation. It then removes the holder from the matching set and calls the owner's
 * dispatchFinished. Mode 1 also resets the view to full opacity on cancel, while mode 0 does that
 * on end.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemAnimatorListener extends AnimatorListenerAdapter {
    /**
     * 0 comes from the constructor that takes the animator before the layout and 1 from the other
     * one; the argument order alone chooses the mode.
     */
    public final int mode;
    public final ItemAnimatorImpl owner;
    public final RecyclerView.ViewHolder holder;
    public final ViewPropertyAnimator animator;
    public final FrameLayout view;

    public ItemAnimatorListener(ItemAnimatorImpl owner, RecyclerView.ViewHolder holder, ViewPropertyAnimator animator, FrameLayout layout) {
        this.mode = 0;
        this.owner = owner;
        this.holder = holder;
        this.animator = animator;
        this.view = layout;
    }

    public ItemAnimatorListener(ItemAnimatorImpl owner, RecyclerView.ViewHolder holder, FrameLayout layout, ViewPropertyAnimator animator) {
        this.mode = 1;
        this.owner = owner;
        this.holder = holder;
        this.view = layout;
        this.animator = animator;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        switch (this.mode) {
            case 0:
                this.owner.getClass();
                return;
            default:
                this.owner.getClass();
                return;
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        switch (this.mode) {
            case 0:
                super.onAnimationCancel(animation);
                return;
            default:
                // A cancelled mode-1 animation puts the view back to full opacity right away;
                // cancel in mode 0 only calls the default handler.
                this.view.setAlpha(1.0f);
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (this.mode) {
            case 0:
                // ViewPropertyAnimator is reused per view, so clearing the listener first keeps
                // this callback from firing for that view's later animations.
                this.animator.setListener(null);
                this.view.setAlpha(1.0f);
                ItemAnimatorImpl itemAnimator = this.owner;
                RecyclerView.ViewHolder holder = this.holder;
                itemAnimator.endAnimation(holder);
                // The holder leaves the add set before dispatchFinished is called, so the owner no
                // longer counts it as running.
                itemAnimator.addAnimations.remove(holder);
                itemAnimator.dispatchFinished();
                return;
            default:
                this.animator.setListener(null);
                ItemAnimatorImpl itemAnimator2 = this.owner;
                RecyclerView.ViewHolder holder2 = this.holder;
                itemAnimator2.endAnimation(holder2);
                itemAnimator2.removeAnimations.remove(holder2);
                itemAnimator2.dispatchFinished();
                return;
        }
    }
}
