package app.core;

import android.os.Handler;
import android.os.Looper;

// The main-thread Handler (a Kotlin top-level val).
public final class MainHandler {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    private MainHandler() {
    }
}
