/*
 * Key pairing a Resources object with a Theme for hash-based lookups. Two keys match when the
 * resources are equal and the themes match under HashUtil.equalValues, and hashCode combines both
 * through HashUtil.hashOf.
 */
package app.core;

import android.content.res.Resources;

public final class ResourcesThemeKey {
    public final Resources resources;
    public final Resources.Theme theme;

    public final boolean equals(Object obj) {
        if (this != obj) {
            // An exact class comparison rejects null and every other type before the cast.
            if (obj != null && ResourcesThemeKey.class == obj.getClass()) {
                ResourcesThemeKey resourcesThemeKey = (ResourcesThemeKey) obj;
                if (!this.resources.equals(resourcesThemeKey.resources) || !HashUtil.equalValues(this.theme, resourcesThemeKey.theme)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        return HashUtil.hashOf(this.resources, this.theme);
    }

    public ResourcesThemeKey(Resources resources, Resources.Theme theme) {
        this.resources = resources;
        this.theme = theme;
    }
}
