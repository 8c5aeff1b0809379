/*
 * Tracks whether one observer is active for a LiveData and keeps the LiveData's active count in
 * step. Subclasses implement shouldBeActive. setActive applies a change, and when the wrapper
 * becomes active it asks the LiveData to dispatch its value to this wrapper.
 */
package app.core;

import androidx.lifecycle.LiveData;

public abstract class ObserverWrapper {
    public boolean active;
    public int lastVersion = -1;
    public final ActivityComponent observer;
    public final LiveData liveData;

    public abstract boolean shouldBeActive();

    public ObserverWrapper(LiveData liveData, ActivityComponent activityComponent) {
        this.liveData = liveData;
        this.observer = activityComponent;
    }

    public void onActive() {
    }

    public final void setActive(boolean z) {
        int change;
        // Calling again with the same value changes nothing.
        if (z == this.active) {
            return;
        }
        this.active = z;
        if (z) {
            change = 1;
        } else {
            change = -1;
        }
        LiveData liveData = this.liveData;
        int i = liveData.mActiveCount;
        liveData.mActiveCount = change + i;
        // Only a caller that finds no loop already running fires the callbacks. It re-reads the
        // count after each one, so changes made inside onActive or onInactive are caught. Example:
        // a move from 0 to 1 calls onActive, and a drop back to 0 in the meantime then calls
        // onInactive.
        if (!liveData.mChangingActiveState) {
            liveData.mChangingActiveState = true;
            while (true) {
                try {
                    int i2 = liveData.mActiveCount;
                    if (i == i2) {
                        break;
                    } else {
                        if (i == 0 && i2 > 0) {
                            liveData.onActive();
                        } else if (i > 0 && i2 == 0) {
                            liveData.onInactive();
                        }
                        i = i2;
                    }
                } finally {
                    liveData.mChangingActiveState = false;
                }
            }
        }
        if (this.active) {
            liveData.dispatchingValue(this);
        }
    }
}
