/*
 * Static helper that forwards a pull distance and touch displacement to an EdgeEffect.
 */
package app.core;

import android.widget.EdgeEffect;

public abstract class EdgeEffects {
    public static void pull(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        edgeEffect.onPull(deltaDistance, displacement);
    }
}
