package app.core;

import java.io.Serializable;

// The lambdas R8 merged for profileinstaller's DeviceProfileWriter (AssetFileLoader), by kind:
// 0 = report a result code and its data to the diagnostics callback on the writer's executor.
public final class LoadTask implements Runnable {
    public final AssetFileLoader loader;
    public final int code;
    public final Serializable data;
    public final int kind;

    public LoadTask(AssetFileLoader loader, int code, Serializable data, int kind) {
        this.loader = loader;
        this.code = code;
        this.data = data;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                loader.resultCallback.accept(code, data);
                return;
            default:
                throw new IllegalStateException("Unknown LoadTask kind " + kind);
        }
    }
}
