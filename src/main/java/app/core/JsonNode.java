package app.core;

import java.util.Map;

// org.json.JSONObject under another name; getObject gives the nested object as a JsonNode.
public class JsonNode extends JsonObject {
    public final Map<String, Object> members = map;

    @Override
    public JsonNode getObject(String key) {
        return objectAt(key, JsonNode.class);
    }
}
