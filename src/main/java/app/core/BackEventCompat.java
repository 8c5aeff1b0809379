/*
 * Copies the touch position, progress and swipe edge of a platform BackEvent into plain final
 * fields, reading each value through the shared BackEventReader instance.
 */
package app.core;

import android.window.BackEvent;

public final class BackEventCompat {
    public final float touchX;
    public final float touchY;
    public final float progress;
    public final int swipeEdge;

    /**
     * Each value is read once here, through the reader rather than from the event itself, and the
     * fields do not change afterward.
     */
    public BackEventCompat(BackEvent event) {
        BackEventReader reader = BackEventReader.INSTANCE;
        float touchX = reader.readTouchX(event);
        float touchY = reader.readTouchY(event);
        float progress = reader.readProgress(event);
        int swipeEdge = reader.readSwipeEdge(event);
        this.touchX = touchX;
        this.touchY = touchY;
        this.progress = progress;
        this.swipeEdge = swipeEdge;
    }

    @Override
    public final String toString() {
        return "BackEventCompat{touchX=" + touchX + ", touchY=" + touchY + ", progress=" + progress + ", swipeEdge="
                + swipeEdge + "}";
    }
}
