/*
 * Adapts fragment results to a ResultCallback: each onFragmentResult call is forwarded unchanged
 * as onResult to the delegate. The lifecycle registry and observer are only held here, and
 * onFragmentResult does not touch them.
 */
package app.core;

import android.os.Bundle;

import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleRegistry;

public final class BundleCallbackWrapper implements ResultCallback {
    public final LifecycleRegistry primary;
    public final ResultCallback delegate;
    public final LifecycleEventObserver options;

    public BundleCallbackWrapper(LifecycleRegistry primary, ResultCallback api, LifecycleEventObserver f) {
        this.primary = primary;
        this.delegate = api;
        this.options = f;
    }

    @Override
    public final void onFragmentResult(String key, Bundle value) {
        this.delegate.onResult(key, value);
    }
}
