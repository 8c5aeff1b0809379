package app.core;

import android.view.View;

// Holder of a view-action handler (ActionClickListener3 kind 3 forwards a click and its action name to it).
public final class ScreenState {
    public interface Handler {
        void onAction(View view, String action);
    }

    public final Handler handler;

    public ScreenState(Handler handler) {
        this.handler = handler;
    }
}
