/*
 * Turns vertical wheel or touchpad scroll events from pointer devices into pixel scrolls of the
 * attached view. The styler turns 48 into the per-notch step, and any other event returns false so
 * the view handles it as usual.
 */
package app.core;

import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

// Scrolls the odds dialog's ScrollView by mouse wheel / touchpad scroll events (48 dp per notch).
public final class ScrollTouchListener implements View.OnGenericMotionListener {
    public final ButtonStyler styler;

    public ScrollTouchListener(ButtonStyler styler) {
        this.styler = styler;
    }

    @Override
    public boolean onGenericMotion(View view, MotionEvent event) {
        if ((event.getSource() & InputDevice.SOURCE_CLASS_POINTER) == 0 || event.getAction() != MotionEvent.ACTION_SCROLL) {
            return false;
        }
        float notches = event.getAxisValue(MotionEvent.AXIS_VSCROLL);
        if (notches == 0.0f) {
            return false;
        }
        int step = ((Number) this.styler.invoke(48)).intValue();
        // A positive AXIS_VSCROLL means scrolling up, so the sign is flipped; e.g. 1.5 notches at
        // a step of 144 gives scrollBy(0, -216).
        view.scrollBy(0, -Math.round(notches * step));
        return true;
    }
}
