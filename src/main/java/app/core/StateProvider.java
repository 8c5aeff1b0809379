package app.core;

public interface StateProvider {
    LifecycleRegistry getLifecycle();
}
