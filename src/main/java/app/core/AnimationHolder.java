/*
 * Holds either a view Animation or an Animator for a fragment transition; each constructor sets
 * one and leaves the other null, so callers test which field is non-null.
 */
package app.core;

import android.animation.Animator;
import android.view.animation.Animation;

// fragment FragmentAnim.AnimationOrAnimator: a fragment's view animation or its animator.
public final class AnimationHolder {
    public final Animation animation;
    public final Animator animator;

    public AnimationHolder(Animation animation) {
        this.animation = animation;
        this.animator = null;
    }

    public AnimationHolder(Animator animator) {
        this.animation = null;
        this.animator = animator;
    }
}
