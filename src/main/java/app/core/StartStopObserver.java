package app.core;

public final class StartStopObserver implements OptionsHolder {
    public final StateSaver host;

    public StartStopObserver(StateSaver stateSaver) {
        this.host = stateSaver;
    }

    @Override
    public final void onStateChanged(StateProvider source, LifecycleEvent event) {
        StateSaver stateSaver = this.host;
        stateSaver.getClass();
        if (event == LifecycleEvent.ON_START) {
            stateSaver.saveEnabled = true;
        } else if (event == LifecycleEvent.ON_STOP) {
            stateSaver.saveEnabled = false;
        }
    }
}
