/*
 * Loads a drawable by resource id by calling Context.getDrawable directly.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;

// androidx ContextCompat.getDrawable.
public final class ResourceUtils {
    private ResourceUtils() {
    }

    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }
}
