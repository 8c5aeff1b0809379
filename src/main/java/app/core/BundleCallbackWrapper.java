package app.core;

import android.os.Bundle;

public final class BundleCallbackWrapper implements ResultCallback {
    public final LifecycleRegistry primary;
    public final ResultCallback delegate;
    public final OptionsHolder options;

    public BundleCallbackWrapper(LifecycleRegistry primary, ResultCallback api, OptionsHolder f) {
        this.primary = primary;
        this.delegate = api;
        this.options = f;
    }

    @Override
    public final void onResult(String key, Bundle value) {
        this.delegate.onResult(key, value);
    }
}
