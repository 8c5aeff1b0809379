/*
 * Adapts the platform OnBackAnimationCallback to four stored functions. The started and progressed
 * events are wrapped in BackEventCompat and passed to their Transforms, while invoked and
 * cancelled call their Tasks with no argument. The callback keeps no state of its own; each event
 * just forwards.
 */
package app.core;

import android.window.BackEvent;
import android.window.OnBackAnimationCallback;

// activity OnBackPressedDispatcher.Api34Impl.createOnBackAnimationCallback: forwards the
// platform's predictive-back events to the dispatcher's four functions.
public final class BackCallback implements OnBackAnimationCallback {
    public final Transform onBackStarted;
    public final Transform onBackProgressed;
    public final Task onBackInvoked;
    public final Task onBackCancelled;

    public BackCallback(Transform onBackStarted, Transform onBackProgressed, Task onBackInvoked, Task onBackCancelled) {
        this.onBackStarted = onBackStarted;
        this.onBackProgressed = onBackProgressed;
        this.onBackInvoked = onBackInvoked;
        this.onBackCancelled = onBackCancelled;
    }

    @Override
    public void onBackStarted(BackEvent backEvent) {
        // A new BackEventCompat is made for every event, so receivers can't rely on object
        // identity across events.
        onBackStarted.apply(new BackEventCompat(backEvent));
    }

    @Override
    public void onBackProgressed(BackEvent backEvent) {
        onBackProgressed.apply(new BackEventCompat(backEvent));
    }

    @Override
    public void onBackInvoked() {
        onBackInvoked.call();
    }

    @Override
    public void onBackCancelled() {
        onBackCancelled.call();
    }
}
