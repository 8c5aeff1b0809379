/*
 * Acts as a ViewPager2 page-change callback in one of two modes chosen by the constructor. The
 * no-argument constructor sets kind 1 and forwards every event to an ArrayList of other callbacks,
 * in list order. The StatusHolder constructor sets kind 0: only scroll-state changes are handled,
 * by turning the raw int into a ScrollState and pushing it into the holder. In both modes a list
 * that changes during dispatch is reported as IllegalStateException.
 */
package app.core;

import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

public final class CallbackDispatcher extends ViewPager2.OnPageChangeCallback {
    public final int kind;
    /**
     * Holds an ArrayList of callbacks for kind 1 or a StatusHolder for kind 0; the methods cast it
     * by kind.
     */
    public final Object callbacks;

    public CallbackDispatcher() {
        this.kind = 1;
        this.callbacks = new ArrayList<>(3);
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
        // In StatusHolder mode scroll offsets are ignored.
        if (this.kind != 1) {
            return;
        }
        try {
            ArrayList arrayList = (ArrayList) this.callbacks;
            int size = arrayList.size();
            // The size is read once before the loop, so a callback added or removed during
            // dispatch can surface as ConcurrentModificationException, which is rethrown below.
            for (int i3 = 0; i3 < size; i3++) {
                ((ViewPager2.OnPageChangeCallback) arrayList.get(i3)).onPageScrolled(i, f, i2);
            }
        } catch (ConcurrentModificationException e) {
            throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
        }
    }

    @Override
    public void onPageSelected(int i) {
        // In StatusHolder mode page selection is ignored.
        if (this.kind != 1) {
            return;
        }
        try {
            ArrayList arrayList = (ArrayList) this.callbacks;
            int size = arrayList.size();
            for (int i2 = 0; i2 < size; i2++) {
                ((ViewPager2.OnPageChangeCallback) arrayList.get(i2)).onPageSelected(i);
            }
        } catch (ConcurrentModificationException e) {
            throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
        }
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
        Object obj = this.callbacks;
        switch (this.kind) {
            case 0:
                StatusHolder statusHolder = (StatusHolder) obj;
                ScrollState scrollState;
                // Maps 1, 2 and 3 to DRAGGING, SETTLING and STATE_3; 0 and any other value become
                // IDLE.
                if (i == 1) {
                    scrollState = ScrollState.DRAGGING;
                } else if (i == 2) {
                    scrollState = ScrollState.SETTLING;
                } else if (i == 3) {
                    scrollState = ScrollState.STATE_3;
                } else {
                    scrollState = ScrollState.IDLE;
                }
                // The field is set first, then the listener is told, then the holder applies the
                // state, so both later steps can read the new value.
                statusHolder.scrollState = scrollState;
                statusHolder.stateListener.onStateChanged(scrollState);
                statusHolder.applyState(scrollState);
                return;
            default:
                try {
                    ArrayList arrayList = (ArrayList) obj;
                    int size = arrayList.size();
                    for (int i2 = 0; i2 < size; i2++) {
                        ((ViewPager2.OnPageChangeCallback) arrayList.get(i2)).onPageScrollStateChanged(i);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
        }
    }

    public CallbackDispatcher(StatusHolder statusHolder) {
        this.kind = 0;
        this.callbacks = statusHolder;
    }
}
