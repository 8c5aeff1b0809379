/*
 * Keeps the parent's view transition for the child open until its single wrapped animation
 * finishes. The constructor posts run to the parent. Each drawn frame sets animating in
 * getTransformation, and once the animation reports it is done, run is registered as a one-shot
 * pre-draw listener to end the transition.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;

import androidx.core.view.OneShotPreDrawListener;

// fragment FragmentAnim.EndViewTransitionAnimation: runs an exit animation and ends the
// parent's view transition for the child once the animation has drawn its last frame.
public final class AnimationWrapper extends AnimationSet implements Runnable {
    public final ViewGroup parent;
    public final View child;
    public boolean ended;
    public boolean transitionEnded;
    public boolean animating = true;

    public AnimationWrapper(Animation animation, ViewGroup parent, View child) {
        super(false);
        this.parent = parent;
        this.child = child;
        addAnimation(animation);
        parent.post(this);
    }

    @Override
    public boolean getTransformation(long currentTime, Transformation t) {
        animating = true;
        if (ended) {
            // After the end, keeps reporting more frames until run has called endViewTransition,
            // so the final frame stays drawn until then.
            return !transitionEnded;
        }
        if (!super.getTransformation(currentTime, t)) {
            ended = true;
            OneShotPreDrawListener.add(parent, this);
        }
        return true;
    }

    @Override
    public boolean getTransformation(long currentTime, Transformation outTransformation, float scale) {
        animating = true;
        if (ended) {
            return !transitionEnded;
        }
        if (!super.getTransformation(currentTime, outTransformation, scale)) {
            ended = true;
            OneShotPreDrawListener.add(parent, this);
        }
        return true;
    }

    @Override
    public void run() {
        // If a frame was drawn since the last check, clear the flag and check again on the next
        // post; if no frame came, the transition ends even though the animation has not.
        if (!ended && animating) {
            animating = false;
            parent.post(this);
        } else {
            parent.endViewTransition(child);
            transitionEnded = true;
        }
    }
}
