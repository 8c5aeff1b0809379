/*
 * Text watcher for MainActivity that deselects every button in a list after each edit, with mode
 * choosing the list. Mode 0 works on inputNameItems and does nothing while dataReady is set. Any
 * other mode works on drawItems and does nothing while isBusy is set. Only afterTextChanged acts;
 * the other callbacks and the private helpers have empty or unused bodies.
 */
package app.core;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import com.example.myapplication.MainActivity;

import java.util.ArrayList;

    public final class SelectionClearingWatcher implements TextWatcher {
        public final int mode;
        public final MainActivity activity;

        public SelectionClearingWatcher(MainActivity activity, int mode) {
            this.mode = mode;
            this.activity = activity;
        }

        private final void logTextChangeAfter(CharSequence charSequence, int start, int before, int count) {
        }
        private final void logTextChangeBefore(CharSequence charSequence, int start, int before, int count) {
        }
        private final void logTextChange(CharSequence charSequence, int start, int before, int count) {
        }
        private final void logTextChangeNow(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            int currentMode = this.mode;
        }

        @Override
        public final void afterTextChanged(Editable editable) {
            int currentMode = this.mode;
            MainActivity activity = this.activity;
            // Only case 0 is listed, so every other mode value falls through to the drawItems
            // branch below.
            switch (currentMode) {
                case 0: {
                    if (!activity.dataReady) {
                        // The lists are raw, so each item is cast to Button and must be one, or
                        // the cast throws.
                        ArrayList list = activity.inputNameItems;
                        int size = list.size();
                        // size is read once before the loop, so the list must not shrink while
                        // buttons are being deselected.
                        int i = 0;
                        while (i < size) {
                            Object item = list.get(i);
                            i++;
                            ((Button) item).setSelected(false);
                        }
                    }
                    return;
                }
            }
            // While isBusy is set, the current draw selection is kept unchanged.
            if (!activity.isBusy) {
                ArrayList list = activity.drawItems;
                int size = list.size();
                int i = 0;
                while (i < size) {
                    Object item = list.get(i);
                    i++;
                    ((Button) item).setSelected(false);
                }
            }
        }

        @Override
        public final void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
            int currentMode = this.mode;
        }
    }
