/*
 * Static pass-throughs that forward service lookup, service-name lookup and color lookup to the
 * given Context without adding any logic.
 */
package app.core;

import android.content.Context;

public abstract class SystemServices {
    public static <T> T getSystemService(Context context, Class<T> c) {
        return context.getSystemService(c);
    }

    public static int getColor(Context context, int i) {
        return context.getColor(i);
    }

    public static String getSystemServiceName(Context context, Class<?> c) {
        return context.getSystemServiceName(c);
    }
}
