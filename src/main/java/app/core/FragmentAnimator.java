package app.core;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.SpecialEffectsController.Operation.State;

// fragment DefaultSpecialEffectsController.AnimationInfo: an operation and its fragment's
// animation, loaded once. The fragment's transit and custom animation ids are package-private in
// androidx.fragment, so only the fragment's own onCreateAnimation/onCreateAnimator are asked.
public final class FragmentAnimator {
    public final TransitionHolder holder;
    public boolean loaded;
    public AnimationHolder animation;

    public FragmentAnimator(TransitionHolder holder) {
        this.holder = holder;
    }

    // AnimationInfo.isVisibilityUnchanged: the view already shows (or hides) as the operation ends.
    public boolean isNoOp() {
        View view = holder.getFragment().getView();
        State current = view == null ? null : State.Companion.asOperationState(view);
        State target = holder.getFinalState();
        return current == target || (current != State.VISIBLE && target != State.VISIBLE);
    }

    public AnimationHolder loadAnimation(Context context) {
        if (loaded) {
            return animation;
        }
        Fragment fragment = holder.getFragment();
        boolean enter = holder.getFinalState() == State.VISIBLE;
        Animation viewAnimation = fragment.onCreateAnimation(0, enter, 0);
        if (viewAnimation != null) {
            animation = new AnimationHolder(viewAnimation);
        } else {
            Animator animator = fragment.onCreateAnimator(0, enter, 0);
            animation = animator != null ? new AnimationHolder(animator) : null;
        }
        loaded = true;
        return animation;
    }
}
