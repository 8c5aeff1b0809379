/*
 * The view walk is a hand-written two-step state machine. Each resumeWith advances label and
 * either suspends through the iterator's yield calls or ends by resuming the completion.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

// The sequence builder of androidx.core.view.ViewKt.getAllViews: yields the view, then all its descendants
// (depth first, in child order). SequenceIterator drives it; completion is that iterator.
public final class DescendantWalker implements Continuation<Object> {
    private final View root;
    public Continuation completion;
    /**
     * 0 before the root is yielded, 1 after it, and 2 once the descendants are handed over; any
     * later resume falls through to completion.
     */
    private int label;

    public DescendantWalker(View root, SequenceIterator iterator) {
        this.root = root;
        this.completion = iterator;
    }

    @Override
    public CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }

    @Override
    public void resumeWith(Object result) {
        ResultKt.throwOnFailure(result);
        SequenceIterator scope = (SequenceIterator) this.completion;
        if (this.label == 0) {
            this.label = 1;
            scope.yield(this.root, this);
            return;
        }
        if (this.label == 1) {
            this.label = 2;
            // A plain View has no children, so the walk ends after the root.
            if (this.root instanceof ViewGroup) {
                ArrayList<View> descendants = new ArrayList<>();
                // Descendants are gathered into a list before any is yielded, so changes to the
                // hierarchy after this point are not seen.
                collect((ViewGroup) this.root, descendants);
                if (!descendants.isEmpty()) {
                    scope.yieldAll(descendants.iterator(), this);
                    return;
                }
            }
        }
        this.completion.resumeWith(kotlin.Unit.INSTANCE);
    }

    /**
     * Pre-order recursion: each child is added before its own children. For root A with children B
     * (holding C) and D, the list is B, C, D.
     */
    private static void collect(ViewGroup group, ArrayList<View> out) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            out.add(child);
            if (child instanceof ViewGroup) {
                collect((ViewGroup) child, out);
            }
        }
    }
}
