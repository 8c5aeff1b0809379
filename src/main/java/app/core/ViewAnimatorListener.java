/*
 * Listens to a RecyclerView item move animation run by a ViewPropertyAnimator on a FrameLayout. On
 * cancel, it returns the translation to zero on each axis marked as animated. On end, it detaches
 * itself, reports the holder as finished to its RecyclerAnimator, removes the holder from the
 * running animations, and lets the owner report once nothing is left.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;

public final class ViewAnimatorListener extends AnimatorListenerAdapter {
    /**
     * A nonzero value means that axis was animated; only then is its translation reset on cancel.
     */
    public final int translateXEnabled;
    public final int translateYEnabled;
    public final FrameLayout view;
    public final ViewPropertyAnimator animator;
    public final RecyclerAnimator owner;
    public final androidx.recyclerview.widget.RecyclerView.ViewHolder holder;

    public ViewAnimatorListener(RecyclerAnimator owner,
                                androidx.recyclerview.widget.RecyclerView.ViewHolder holder,
                                int translateXEnabled,
                                FrameLayout view,
                                int translateYEnabled,
                                ViewPropertyAnimator animator) {
        super();
        this.owner = owner;
        this.holder = holder;
        this.translateXEnabled = translateXEnabled;
        this.view = view;
        this.translateYEnabled = translateYEnabled;
        this.animator = animator;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        // Nothing to do when the move starts.
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        View view = this.view;
        // Cancel only resets the translation; Animator calls onAnimationEnd after a cancel, and
        // that call does the bookkeeping.
        if (this.translateXEnabled != 0) {
            view.setTranslationX(0.0f);
        }
        if (this.translateYEnabled != 0) {
            view.setTranslationY(0.0f);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // ViewPropertyAnimator is shared per view, so the listener is cleared first to keep it
        // from firing for a later animation on the same view.
        this.animator.setListener(null);
        this.owner.dispatchAnimFinished(this.holder);
        // The holder is removed after the finish dispatch and before dispatchFinishedWhenDone, so
        // that check no longer counts this holder as running.
        this.owner.animations.remove(this.holder);
        this.owner.dispatchFinishedWhenDone();
    }
}
