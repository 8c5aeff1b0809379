package app.core;

import android.os.IBinder;

// Anything that hands out its binder (SessionBinderUtil.getBinder).
public interface BinderHolder {
    IBinder getBinder();
}
