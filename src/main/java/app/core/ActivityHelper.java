package app.core;

import android.app.Activity;

import java.util.Objects;

public abstract class ActivityHelper {
    public static void registerListener(Activity activity, LifecycleEvent event) {
        Objects.requireNonNull(event);
        if (!(activity instanceof StateProvider)) return;
        LifecycleEventRegistry registry = ((StateProvider)activity).getLifecycleRegistry();
        if (registry == null) return;
        registry.handleLifecycleEvent(event);
    }
}
