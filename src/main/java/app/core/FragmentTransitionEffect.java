/*
 * Runs a fragment view's animation as an effect of a fragment operation. onCommit completes at
 * once when the animator is a no-op. Otherwise it starts the loaded animation and completes
 * immediately when the view stays. When the final state is REMOVED, it holds the view in the
 * container through a view transition and wraps the animation so that a listener completes the
 * effect later. onCancel clears the animation, ends that transition and completes the effect.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.SpecialEffectsController;

public final class FragmentTransitionEffect extends SpecialEffectsController.Effect {
    public final FragmentAnimator transitionState;

    public FragmentTransitionEffect(FragmentAnimator transitionState) {
        this.transitionState = transitionState;
    }

    @Override
    public final void onCommit(ViewGroup container) {
        FragmentAnimator fragmentAnimator = this.transitionState;
        TransitionHolder transitionHolder = fragmentAnimator.holder;
        if (fragmentAnimator.isNoOp()) {
            transitionHolder.complete(this);
            return;
        }
        Context context = container.getContext();
        View view = transitionHolder.getFragment().getView();
        AnimationHolder loadAnimation = fragmentAnimator.loadAnimation(context);
        if (loadAnimation != null) {
            Animation animation = loadAnimation.animation;
            if (animation != null) {
                // Only a view whose operation ends in REMOVED must outlive the commit; any other
                // view keeps animating while the effect is already marked complete.
                if (transitionHolder.getFinalState() != SpecialEffectsController.Operation.State.REMOVED) {
                    view.startAnimation(animation);
                    transitionHolder.complete(this);
                    return;
                }
                // Keep the view attached until the exit animation has finished
                container.startViewTransition(view);
                AnimationWrapper animationWrapper = new AnimationWrapper(animation, container, view);
                // The listener gets this effect, so completion waits until the wrapped animation
                // ends.
                animationWrapper.setAnimationListener(new AnimationEndListener(transitionHolder, container, view, this));
                view.startAnimation(animationWrapper);
                if (FragmentManager.isLoggingEnabled(2)) {
                    transitionHolder.toString();
                }
                return;
            }
            // Reached when the loaded holder carries no Animation.
            Checks.fail("Required value was null.");
            return;
        }
        Checks.fail("Required value was null.");
    }

    @Override
    public final void onCancel(ViewGroup container) {
        TransitionHolder transitionHolder = this.transitionState.holder;
        View view = transitionHolder.getFragment().getView();
        // Clearing first stops the animation's end callback, and ending the view transition lets
        // the container release the held view now.
        view.clearAnimation();
        container.endViewTransition(view);
        transitionHolder.complete(this);
        if (FragmentManager.isLoggingEnabled(2)) {
            transitionHolder.toString();
        }
    }
}
