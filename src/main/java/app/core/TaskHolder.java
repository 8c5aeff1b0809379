package app.core;

import android.content.Context;

// The bridge's context port (a Function0): the engine's application context, else the one the licence and
// device ports were bound to; null while none is bound.
public final class TaskHolder implements Task {
    public static final TaskHolder INSTANCE = new TaskHolder();

    private TaskHolder() {
    }

    public Context currentContext() {
        Context context = CandidateStore.appContext;
        if (context == null) {
            context = ContextHolder.task.getContext();
        }
        if (context == null) {
            context = DeviceContextBinding.holder.get();
        }
        return context;
    }

    @Override
    public Object call() {
        return currentContext();
    }
}
