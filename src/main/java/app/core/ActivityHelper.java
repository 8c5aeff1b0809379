/*
 * Forwards a lifecycle event to an activity's LifecycleRegistry when the activity is a
 * StateProvider with a registry; otherwise it does nothing.
 */
package app.core;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import java.util.Objects;

public abstract class ActivityHelper {
    public static void registerListener(Activity activity, Lifecycle.Event event) {
        // A null event fails here, even for an activity that would be skipped.
        Objects.requireNonNull(event);
        if (!(activity instanceof StateProvider)) return;
        LifecycleRegistry registry = ((StateProvider)activity).getLifecycleRegistry();
        if (registry == null) return;
        registry.handleLifecycleEvent(event);
    }
}
