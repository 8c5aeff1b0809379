package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.fragment.app.FragmentManager;

// The listener DefaultSpecialEffectsController.AnimationEffect puts on an exit animation: when it
// ends, the container ends the view transition and the operation completes the effect (the same
// steps as ShowDialogRunnable kind 0).
public final class AnimationEndListener implements Animation.AnimationListener {
    public final TransitionHolder operation;
    public final ViewGroup container;
    public final View view;
    public final FragmentTransitionEffect effect;

    public AnimationEndListener(TransitionHolder operation, ViewGroup container, View view, FragmentTransitionEffect effect) {
        this.operation = operation;
        this.container = container;
        this.view = view;
        this.effect = effect;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Posted, so ending the transition and finishing the effect run on a later pass of the
        // container's queue, after this callback returns rather than inside it.
        container.post(() -> {
            container.endViewTransition(view);
            effect.transitionState.holder.finish(effect);
        });
        // Level 2 is android.util.Log.VERBOSE, so this runs only when verbose fragment logging is
        // on.
        if (FragmentManager.isLoggingEnabled(2)) {
            operation.toString();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
