/*
 * LifecycleOwner narrowed to return a LifecycleRegistry, with getLifecycleRegistry as a default
 * alias for getLifecycle.
 */
package app.core;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public interface StateProvider extends LifecycleOwner {
    LifecycleRegistry getLifecycle();

    default LifecycleRegistry getLifecycleRegistry() {
        return getLifecycle();
    }
}
