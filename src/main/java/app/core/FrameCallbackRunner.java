/*
 * Adapts a Runnable to a Choreographer frame callback, running it once for each frame it is posted
 * for and ignoring the frame time.
 */
package app.core;

import android.view.Choreographer;

public final class FrameCallbackRunner implements Choreographer.FrameCallback {
    public final Runnable task;

    public FrameCallbackRunner(Runnable runnable) {
        this.task = runnable;
    }

    @Override 
    public final void doFrame(long frameTimeNanos) {
        this.task.run();
    }
}
