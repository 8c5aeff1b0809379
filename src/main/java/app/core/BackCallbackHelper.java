/*
 * Bridges untyped objects to the Android predictive-back API: the shared instance casts its
 * arguments to a dispatcher and callback to register or unregister them, and wraps a Task so its
 * call method runs when back is invoked.
 */
package app.core;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public final class BackCallbackHelper {
    public static final BackCallbackHelper INSTANCE = new BackCallbackHelper();

    public final void registerCallback(Object dispatcher, int priority, Object callback) {
        // Each getClass call throws NullPointerException for a null argument before any cast
        // happens.
        dispatcher.getClass();
        callback.getClass();
        ((OnBackInvokedDispatcher) dispatcher).registerOnBackInvokedCallback(priority, (OnBackInvokedCallback) callback);
    }

    public final void unregisterCallback(Object dispatcher, Object callback) {
        dispatcher.getClass();
        callback.getClass();
        ((OnBackInvokedDispatcher) dispatcher).unregisterOnBackInvokedCallback((OnBackInvokedCallback) callback);
    }

    public final OnBackInvokedCallback createCallback(Task callback) {
        return callback::call;
    }
}
