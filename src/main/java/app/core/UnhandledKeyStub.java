/*
 * Unhandled-key listener whose only method executes throw null, which raises a
 * NullPointerException instead of returning a value.
 */
package app.core;

import android.view.KeyEvent;
import android.view.View;

public final class UnhandledKeyStub implements View.OnUnhandledKeyEventListener {
    @Override // android.view.View.OnUnhandledKeyEventListener
    public final boolean onUnhandledKeyEvent(View v, KeyEvent event) {
        throw null;
    }
}
