package app.core;

import android.os.Handler;

// The main-thread Handler (MainHandler) under the file-class name ShowDialogRunnable kind 1 reads it by.
public final class MainHandlerKt {
    public static final Handler mainHandler = MainHandler.handler;

    private MainHandlerKt() {
    }
}
