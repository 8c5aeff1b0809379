/*
 * Static pass-throughs to Activity permission calls and to a shared-element-ready notification.
 * The Object argument must be an OnSharedElementsReadyListener, or the cast throws
 * ClassCastException.
 */
package app.core;

import android.app.Activity;
import android.app.SharedElementCallback;

public abstract class PermissionUtils {
    public static void requestPermission(Activity activity, String[] strArr, int i) {
        activity.requestPermissions(strArr, i);
    }

    public static void notifySharedElementsReady(Object obj) {
        SharedElementCallback.OnSharedElementsReadyListener onSharedElementsReadyListener = (SharedElementCallback.OnSharedElementsReadyListener) obj;
        onSharedElementsReadyListener.onSharedElementsReady();
    }

    public static boolean shouldShowRationale(Activity activity, String str) {
        return activity.shouldShowRequestPermissionRationale(str);
    }
}
