package app.core;

import com.example.myapplication.MainActivity;

// A page controller MainActivity makes lazily (ApiResponse cases 2 and 10): the activity with its dp -> px
// reference, the callback for the page's status values, the pages refresh and (case 10) the load-state
// callback (null for case 2).
public final class InputController {
    public final MainActivity activity;
    public final Transform dimens;
    public final Transform onStatus;
    public final Task refresh;
    public final Transform onLoadState;

    public InputController(MainActivity activity, Transform dimens, Transform onStatus, Task refresh, Transform onLoadState) {
        this.activity = activity;
        this.dimens = dimens;
        this.onStatus = onStatus;
        this.refresh = refresh;
        this.onLoadState = onLoadState;
    }
}
