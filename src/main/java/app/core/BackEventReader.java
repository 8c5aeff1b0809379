/*
 * Reads touch position, progress and swipe edge from a platform BackEvent, a class that exists
 * only from API 34, so callers must stay behind that version check.
 */
package app.core;

import android.window.BackEvent;

// activity Api34Impl: reads the API 34 BackEvent's fields for BackEventCompat.
public final class BackEventReader {
    public static final BackEventReader INSTANCE = new BackEventReader();

    public float readTouchX(BackEvent event) {
        return event.getTouchX();
    }

    public float readTouchY(BackEvent event) {
        return event.getTouchY();
    }

    public float readProgress(BackEvent event) {
        return event.getProgress();
    }

    public int readSwipeEdge(BackEvent event) {
        return event.getSwipeEdge();
    }
}
