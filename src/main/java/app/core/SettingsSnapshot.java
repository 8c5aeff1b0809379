package app.core;

import java.util.Map;

// The engine state read back from its cache file: odds settings, options and customer rebates (each null when
// the file has none).
public final class SettingsSnapshot {
    public final JsonDict localSettings;
    public final JsonDict remoteSettings;
    public final Map scores;

    public SettingsSnapshot(JsonDict localSettings, JsonDict remoteSettings, Map scores) {
        this.localSettings = localSettings;
        this.remoteSettings = remoteSettings;
        this.scores = scores;
    }
}
