/*
 * Consumer that ignores the passed value and calls handleUpdate on the held activity's component.
 */
package app.core;

import com.example.myapplication.MainActivity;

public final class MainActivityConsumer implements ValueConsumer {
    public final int kind;
    public final MainActivity activity;

    public MainActivityConsumer(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void accept(Object argValue) {
        int kind = this.kind;
        MainActivity activity = this.activity;
        // Every kind, including 0, takes the same action, so kind does not change behavior.
        switch (kind) {
            case 0:
                activity.activityComponent.handleUpdate();
                return;
            default:
                activity.activityComponent.handleUpdate();
                return;
        }
    }
}
