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
    public final int mode;
    public final androidx.activity.NheznrP owner;

    public FragmentBackStackAction(androidx.activity.NheznrP owner, int mode)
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
                BackEventCompat event = (BackEventCompat) value;
                event.getClass();
                androidx.activity.NheznrP dispatcher = owner;
                FragmentList callbacks = dispatcher.NheznrP;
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
                dispatcher.swGzCje = controller;
                if (controller != null)
                {
                    androidx.fragment.app.dkNBpzF manager = controller.fragment;
                    if (androidx.fragment.app.dkNBpzF.LASnsj(3))
                    {
                        Objects.toString(manager);
                    }
                    manager.YpLbFS();
                    manager.GtuKOjC(new PopBackStackCallback(manager), false);
                }
                result = LotteryRecords.KIND_SEVEN;
                break;
            }
            default:
            {
                BackEventCompat event = (BackEventCompat) value;
                event.getClass();
                androidx.activity.NheznrP dispatcher = owner;
                FragmentDetachController controller = dispatcher.swGzCje;
                if (controller == null)
                {
                    FragmentList callbacks = dispatcher.NheznrP;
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
                    androidx.fragment.app.dkNBpzF manager = controller.fragment;
                    if (androidx.fragment.app.dkNBpzF.LASnsj(2))
                    {
                        Objects.toString(manager);
                    }
                    if (manager.eVar != null)
                    {
                        for (BackStackEntry entry : (HashSet<BackStackEntry>) manager.AHRkc(
                                new ArrayList<>(Collections.singletonList(manager.eVar)), 0, 1))
                        {
                            entry.getClass();
                            androidx.fragment.app.dkNBpzF.LASnsj(2);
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
                        Iterator listeners = manager.ImNcdYS.iterator();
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
