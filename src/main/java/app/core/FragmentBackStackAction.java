/*
 * Transform fed with BackEventCompat values that drives back handling for the FragmentManager of a
 * callback held by an OnBackPressedDispatcher. Mode 0 picks the newest callback whose isDetached
 * flag is set, records it as the dispatcher's inProgressCallback and queues a PopBackStackCallback
 * on its manager. Every other mode reuses that recorded callback, or searches again, and passes
 * the event to each distinct animation effect of the manager's transitioning operation. Both
 * branches return LotteryRecords.KIND_SEVEN, except the listener case in the second branch, which
 * returns null.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;

public final class FragmentBackStackAction extends ResultUtil implements Transform
{
    /**
     * Chooses the branch in apply: 0 takes the first path, and every other value takes the second.
     */
    public final int mode;
    public final androidx.activity.OnBackPressedDispatcher owner;

    public FragmentBackStackAction(androidx.activity.OnBackPressedDispatcher owner, int mode)
    {
        super(1);
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object apply(Object value)
    {
        Object result;
        switch (mode)
        {
            case 0:
            {
                // getClass() throws NullPointerException on a null event before any dispatcher
                // state changes.
                BackEventCompat event = (BackEventCompat) value;
                event.getClass();
                androidx.activity.OnBackPressedDispatcher dispatcher = owner;
                FragmentList callbacks = dispatcher.onBackPressedCallbacks;
                // Walks the callback list from its end backwards, so the most recently added match
                // wins. For example, with isDetached flags [true, false, true], the third entry is
                // chosen. An empty list or no match gives null.
                ListIterator iterator = callbacks.listIterator(callbacks.getSize());
                while (true)
                {
                    if (iterator.hasPrevious())
                    {
                        Object candidate = iterator.previous();
                        if (((FragmentDetachController) candidate).isDetached)
                        {
                            result = candidate;
                            break;
                        }
                    } else
                    {
                        result = null;
                        break;
                    }
                }
                FragmentDetachController controller;
                controller = (FragmentDetachController) result;
                // Stored even when null, which clears a callback left from an earlier event. The
                // second branch reads this field first.
                dispatcher.inProgressCallback = controller;
                if (controller != null)
                {
                    androidx.fragment.app.FragmentManager manager = controller.fragment;
                    if (androidx.fragment.app.FragmentManager.isLoggingEnabled(3))
                    {
                        Objects.toString(manager);
                    }
                    // Fragments still animating away are ended before the pop is queued on the
                    // manager rather than run here.
                    manager.endAnimatingAwayFragments();
                    manager.enqueueAction(new PopBackStackCallback(manager), false);
                }
                result = LotteryRecords.KIND_SEVEN;
                break;
            }
            default:
            {
                BackEventCompat event = (BackEventCompat) value;
                event.getClass();
                androidx.activity.OnBackPressedDispatcher dispatcher = owner;
                // Falls back to the same backwards search only when no callback has been recorded.
                FragmentDetachController controller = dispatcher.inProgressCallback;
                if (controller == null)
                {
                    FragmentList callbacks = dispatcher.onBackPressedCallbacks;
                    ListIterator iterator = callbacks.listIterator(callbacks.getSize());
                    do
                    {
                        if (iterator.hasPrevious())
                        {
                            Object candidate = iterator.previous();
                            if (!(((FragmentDetachController) candidate)).isDetached)
                            {
                                continue;
                            } else
                            {
                                result = candidate;
                            }
                        } else
                        {
                            result = null;
                        }
                        break;
                    } while (true);
                    controller = (FragmentDetachController) result;
                }
                if (controller != null)
                {
                    androidx.fragment.app.FragmentManager manager = controller.fragment;
                    if (androidx.fragment.app.FragmentManager.isLoggingEnabled(2))
                    {
                        Objects.toString(manager);
                    }
                    // With no operation in transition, the event is dropped and the method only
                    // returns KIND_SEVEN.
                    if (manager.mTransitioningOp != null)
                    {
                        // Each changed entry gathers effects from all its ops. Duplicates are
                        // removed before each effect receives the event and the entry's index, so
                        // no effect gets the same event twice for one entry.
                        for (BackStackEntry entry : (HashSet<BackStackEntry>) manager.collectChangedControllers(
                                new ArrayList<>(Collections.singletonList(manager.mTransitioningOp)), 0, 1))
                        {
                            entry.getClass();
                            androidx.fragment.app.FragmentManager.isLoggingEnabled(2);
                            ArrayList ops = entry.ops;
                            ArrayList effects = new ArrayList();
                            Iterator opIterator = ops.iterator();
                            while (opIterator.hasNext())
                            {
                                TransitionHolder holder = (TransitionHolder) opIterator.next();
                                EffectCollector.collect(holder.effect, effects);
                            }
                            List distinct = CollectionUtils2.distinct(CollectionUtils2.copy(effects));
                            int index = 0;
                            for (int size = distinct.size(); index < size; index++)
                            {
                                AnimationEffect animationEffect = (AnimationEffect) distinct.get(index);
                                animationEffect.apply(event, entry.index);
                            }
                        }
                        // If the manager has at least one back stack change listener,
                        // reportUnhandled runs and apply returns null instead of KIND_SEVEN. Only
                        // the first listener is touched.
                        Iterator listeners = manager.mBackStackChangeListeners.iterator();
                        if (listeners.hasNext())
                        {
                            listeners.next().getClass();
                            ErrorReporter.reportUnhandled();
                            return null;
                        }
                    }
                }
                result = LotteryRecords.KIND_SEVEN;
                break;
            }
        }
        return result;
    }
}
