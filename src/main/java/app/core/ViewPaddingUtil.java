/*
 * Returns whether the ViewGroup clips its children to its padding.
 */
package app.core;

import android.view.ViewGroup;

public abstract class ViewPaddingUtil {
    public static boolean isClipToPadding(ViewGroup viewGroup) {
        return viewGroup.getClipToPadding();
    }
}
