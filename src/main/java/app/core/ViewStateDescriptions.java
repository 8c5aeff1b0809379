/*
 * Static wrappers that set and read a View's accessibility state description through the platform
 * View methods.
 */
package app.core;

import android.view.View;

public abstract class ViewStateDescriptions {
    public static void setStateDescription(View view, CharSequence charSequence) {
        view.setStateDescription(charSequence);
    }

    public static CharSequence getStateDescription(View view) {
        return view.getStateDescription();
    }
}
