package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EdgeEffect;

/** Compatibility shims for over-scroll edge effects. */
public abstract class EdgeEffectCompat {

    /** Current distance of the edge effect (0f when unsupported). */
    public static float getDistanceCompat(EdgeEffect effect) {
        try { return effect.getDistance(); }
        catch (Throwable t) { return 0f; }
    }

    /** Constructs an EdgeEffect honouring attrs; falls back to the context-only ctor. */
    public static EdgeEffect createCompat(Context ctx, AttributeSet attrs) {
        try { return new EdgeEffect(ctx, attrs); }
        catch (Throwable t) { return new EdgeEffect(ctx); }
    }

    /** Pulls via onPullDistance; when unsupported, falls back to onPull and returns 0f. */
    public static float onPullCompat(EdgeEffect effect, float deltaDistance, float displacement) {
        try { return effect.onPullDistance(deltaDistance, displacement); }
        catch (Throwable t) {
            effect.onPull(deltaDistance, displacement);
            return 0f;
        }
    }
}
