/*
 * Tracks whether the owning RippleHolder's animator was cancelled, so the end callback that
 * follows a cancel is ignored. On a normal end, it sets the holder's state from the animator's
 * final value.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimatorCancelListener extends AnimatorListenerAdapter {
    public boolean cancelled = false;
    public final RippleHolder owner;

    public AnimatorCancelListener(RippleHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        cancelled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Animator calls onAnimationEnd after onAnimationCancel as well. The flag swallows that
        // single end call and is then cleared for the next run.
        if (this.cancelled) {
            this.cancelled = false;
        } else {
            float value = (float) this.owner.animator.getAnimatedValue();
            // A final value of 0 returns the holder to state 0 through applyState. Any other value
            // leaves it in state 2 and only redraws the view.
            if (value == 0.0F) {
                this.owner.state = 0;
                this.owner.applyState(0);
            } else {
                this.owner.state = 2;
                this.owner.view.invalidate();
            }
        }
    }
}
