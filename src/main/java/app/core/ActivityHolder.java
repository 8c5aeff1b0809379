package app.core;

import com.example.myapplication.MainActivity;

// The activity a merged click listener of MainActivity acts on (the lambda's captured `this`).
public final class ActivityHolder {
    public final MainActivity activity;

    public ActivityHolder(MainActivity activity) {
        this.activity = activity;
    }
}
