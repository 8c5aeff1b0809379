package app.core;

import android.content.Context;

// The bound application context (KotlinAndroidBridge.bindContext) and the Function0 port that reads it.
// Null until the host binds it at start.
public final class ContextHolder implements Task {
    public static final ContextHolder task = new ContextHolder();
    private static volatile Context context;

    private ContextHolder() {
    }

    public static void bindContext(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    @Override
    public Object call() {
        return context;
    }
}
