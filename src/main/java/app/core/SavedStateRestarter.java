/*
 * Registers itself with the given store under androidx.savedstate.Restarter as soon as it is
 * built, and saveState writes the collected class names as a string list under classes_to_restore.
 */
package app.core;

import android.os.Bundle;

import androidx.savedstate.SavedStateRegistry;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public final class SavedStateRestarter implements SavedStateRegistry.SavedStateProvider {
    /**
     * Keeps names in insertion order without duplicates; saveState copies them into a new list.
     */
    public final LinkedHashSet<String> restoredClasses = new LinkedHashSet<>();

    public SavedStateRestarter(SavedStateStore registry) {
        registry.registerProvider("androidx.savedstate.Restarter", this);
    }

    @Override
    public Bundle saveState() {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("classes_to_restore", new ArrayList<>(restoredClasses));
        return bundle;
    }
}
