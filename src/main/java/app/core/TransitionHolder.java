/*
 * A SpecialEffectsController Operation whose complete and finish both pass the given effect to
 * completeEffect, so either name ends an effect in the same way.
 */
package app.core;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.SpecialEffectsController;

// fragment SpecialEffectsController.Operation; the decompiled effects call completeEffect
// "complete" and "finish".
public class TransitionHolder extends SpecialEffectsController.Operation {

    public TransitionHolder(State finalState, LifecycleImpact lifecycleImpact, Fragment fragment) {
        super(finalState, lifecycleImpact, fragment);
    }

    public final void complete(SpecialEffectsController.Effect effect) {
        completeEffect(effect);
    }

    public final void finish(SpecialEffectsController.Effect effect) {
        completeEffect(effect);
    }
}
