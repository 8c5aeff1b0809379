/*
 * Sorts a touch sequence into a horizontal or a vertical drag once it moves past the touch slop,
 * and tells the parent whether it may intercept. The down point and both flags live in mutable
 * holders passed in by the creator, so they are shared with whoever else holds them. Each down, up
 * and cancel resets the flags. onTouch always returns false, so the view's own touch handling
 * still runs.
 */
package app.core;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

public final class DragIntentListener implements View.OnTouchListener {
    public final FloatRef downX;
    public final FloatRef downY;
    public final SerializableFlag isDragging;
    public final SerializableFlag horizontal;
    /**
     * The slop is checked against each axis on its own, not the diagonal: with touchSlop 8, a move
     * of dx 6 and dy 6 starts no drag.
     */
    public final int touchSlop;


    public DragIntentListener(FloatRef downX, FloatRef downY, SerializableFlag isDragging, SerializableFlag horizontal, int touchSlop) {
    this.downX = downX;
    this.downY = downY;
    this.isDragging = isDragging;
    this.horizontal = horizontal;
    this.touchSlop = touchSlop;
}

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        FloatRef downX = this.downX;
        FloatRef downY = this.downY;
        SerializableFlag isDragging = this.isDragging;
        SerializableFlag horizontal = this.horizontal;

                // Action codes 0, 1, 2 and 3 are MotionEvent's DOWN, UP, MOVE and CANCEL, and DOWN
                // skips this block to be handled at the end.
                if (action != 0) {
                    if (action != 1) {
                        if (action == 2) {
                            float dx = Math.abs(event.getX() - downX.value);
                            float dy = Math.abs(event.getY() - downY.value);
                            boolean draggingNow = isDragging.enabled;
                            if (!draggingNow) {
                                // With touchSlop 8, dx 10 and dy 4 start a horizontal drag, dx 5
                                // and dy 9 start a vertical one, and a tie counts as vertical. The
                                // direction stays fixed until the next down, up or cancel.
                                if (dx > this.touchSlop || dy > this.touchSlop) {
                                    isDragging.enabled = true;
                                    horizontal.enabled = (dx > dy);
                                }
                            }
                            // The parent may intercept only while the drag is not horizontal.
                            ViewParent parent = view.getParent();
                            if (parent != null) {
                                parent.requestDisallowInterceptTouchEvent(horizontal.enabled);
                                return false;
                            }

                            return false;
                        }
                        // Other actions, such as a second pointer going down, change nothing.
                        if (action != 3) {

                            return false;
                        }
                    }

                    // UP and CANCEL both reach this point, handing interception back to the
                    // parent.
                    ViewParent parent = view.getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(false);
                    }
                    isDragging.enabled = false;
                    horizontal.enabled = false;
                    return false;
                }
                downX.value = event.getX();
                downY.value = event.getY();
                isDragging.enabled = false;
                horizontal.enabled = false;

                ViewParent parent = view.getParent();
                if (parent != null) {
                    // This lasts only until the first move, which sets it to the horizontal flag,
                    // and that flag is false until the slop is passed.
                    parent.requestDisallowInterceptTouchEvent(true);

                }
                return false;
            }
        }
