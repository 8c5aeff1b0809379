package app.core;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FragmentDetachController {
    public Task fragmentState;
    public final androidx.fragment.app.dkNBpzF fragment;
    public boolean isDetached;
    public final CopyOnWriteArrayList listeners;

    public FragmentDetachController(androidx.fragment.app.dkNBpzF fragment) {
        this.fragment = fragment;
        this.isDetached = false;
        this.listeners = new CopyOnWriteArrayList<>();
    }

    public final void detachFragment() {
        boolean loggable = androidx.fragment.app.dkNBpzF.LASnsj(3);
        androidx.fragment.app.dkNBpzF fragment = this.fragment;
        if (loggable) {
            Objects.toString(fragment);
        }
        if (androidx.fragment.app.dkNBpzF.LASnsj(3)) {
            Objects.toString(fragment.eVar);
        }
        ResultDialog animationInfo = fragment.eVar;
        if (animationInfo != null) {
            animationInfo.cancelled = false;
            animationInfo.reset();
            ResultDialog animationInfo2 = fragment.eVar;
            IdRunnable runnable = new IdRunnable(4, fragment);
            if (animationInfo2.endListeners == null) {
                animationInfo2.endListeners = new ArrayList<>();
            }
            animationInfo2.endListeners.add(runnable);
            fragment.eVar.runAnimators(false, true);
            fragment.DgRdiAm = true;
            fragment.YsuJf(true);
            fragment.gDcHG();
            fragment.DgRdiAm = false;
            fragment.eVar = null;
        }
    }
}
