/*
 * Builds Android predictive-back callbacks: the shared INSTANCE passes the four supplied handlers
 * to a new BackCallback on each create call.
 */
package app.core;

import android.window.OnBackInvokedCallback;

public final class BackCallbackFactory {
    public static final BackCallbackFactory INSTANCE = new BackCallbackFactory();

    public final OnBackInvokedCallback create(Transform onBack, Transform onSwipeUp, Task onSwipeDown, Task onAnimCancel) {
        return new BackCallback(onBack, onSwipeUp, onSwipeDown, onAnimCancel);
    }
}
