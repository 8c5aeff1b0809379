/*
 * Finds a scroll factor in pixels. On API 25 it reads ViewConfiguration's scaled scroll factor by
 * reflection. Otherwise, or when that fails, it uses the theme's preferred list item height, or 0
 * when the theme does not resolve it.
 */
package app.core;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.ViewConfiguration;

import java.lang.reflect.Method;

public abstract class ScrollFactorCompat {

    // Hidden ViewConfiguration method, looked up only on API 25.
    public static final Method scaledScrollFactorMethod;

    static {
        Method method = null;
        // A lookup failure is swallowed and leaves the field null.
        if (Build.VERSION.SDK_INT == 25) {
            try {
                method = ViewConfiguration.class.getDeclaredMethod("getScaledScrollFactor", (Class<?>[]) null);
            } catch (Exception e) {
            }
        }
        scaledScrollFactorMethod = method;
    }

    public static float getScrollFactor(ViewConfiguration viewConfiguration, Context context) {
        // The field is null on every level but 25, so API 26 and above also take this branch.
        if (Build.VERSION.SDK_INT < 25 || scaledScrollFactorMethod == null) {
            // Falls back to the theme's list item height.
            TypedValue typedValue = new TypedValue();

            if (context.getTheme().resolveAttribute(android.R.attr.listPreferredItemHeight, typedValue, true)) {
                return typedValue.getDimension(context.getResources().getDisplayMetrics());
            }
            return 0.0f;
        }
        try {
            // The int result is widened to float on return.
            return ((Integer) scaledScrollFactorMethod.invoke(viewConfiguration, new Object[0])).intValue();
        } catch (Exception e) {
            // Any invocation or cast failure ends in the same theme fallback as the first branch.
            TypedValue typedValue2 = new TypedValue();
            if (context.getTheme().resolveAttribute(android.R.attr.listPreferredItemHeight, typedValue2, true)) {
                return typedValue2.getDimension(context.getResources().getDisplayMetrics());
            }
            return 0.0f;
        }
    }
}
