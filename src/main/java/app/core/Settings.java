package app.core;

import java.util.Map;

// org.json.JSONObject under another name (the settings bundle; entries is its map); see JsonMap.
public class Settings extends JsonMap {
    public final Map<String, Object> entries = map;

    public Settings() {
    }

    public Settings(String json) {
        super(json);
    }
}
