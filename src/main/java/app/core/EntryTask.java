/*
 * Runs one of three actions on a TransitionHolder in its EntryRegistry, chosen by the kind number
 * given at construction.
 */
package app.core;

import android.view.View;

public final class EntryTask implements Runnable {
    public final int kind;
    public final EntryRegistry owner;
    public final TransitionHolder entry;

    public EntryTask(EntryRegistry entryRegistry, TransitionHolder transitionHolder, int i) {
        this.kind = i;
        this.owner = entryRegistry;
        this.entry = transitionHolder;
    }

    @Override
    public final void run() {
        int i = this.kind;
        TransitionHolder transitionHolder = this.entry;
        EntryRegistry entryRegistry = this.owner;
        switch (i) {
            case 0:
                entryRegistry.execute(transitionHolder);
                return;
            case 1:
                // Applies the final state to the view only while the holder is still pending, so a
                // holder already removed is left untouched.
                if (entryRegistry.pending.contains(transitionHolder)) {
                    int finalState = transitionHolder.finalState;
                    View view = transitionHolder.target.view;
                    ViewStates.apply(finalState, view, entryRegistry.container);
                }
                return;
            // Any kind other than 0 or 1 drops the holder from both the pending and running
            // collections.
            default:
                entryRegistry.pending.remove(transitionHolder);
                entryRegistry.running.remove(transitionHolder);
                return;
        }
    }
}
