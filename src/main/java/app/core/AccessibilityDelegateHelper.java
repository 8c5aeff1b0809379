/*
 * Static pass-throughs to a View.AccessibilityDelegate: performAction returns the delegate's
 * result for the action on host, and getNodeProvider returns the delegate's node provider for host
 * unchanged.
 */
package app.core;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeProvider;

public abstract class AccessibilityDelegateHelper {
    public static boolean performAction(View.AccessibilityDelegate delegate, View host, int action, Bundle args) {
        return delegate.performAccessibilityAction(host, action, args);
    }

    public static AccessibilityNodeProvider getNodeProvider(View.AccessibilityDelegate delegate, View host) {
        return delegate.getAccessibilityNodeProvider(host);
    }
}
