/*
 * Static helper that returns the IBinder of a BinderHolder by calling its getBinder.
 */
package app.core;

import android.os.IBinder;

public abstract class SessionBinderUtil {
    public static IBinder getBinder(BinderHolder holder) {
        return holder.getBinder();
    }
}
