package app.core;

// org.json.JSONObject under another name; see JsonMap.
public class JsonDict extends JsonObject {
    public JsonDict() {
    }

    public JsonDict(String json) {
        super(json);
    }

    public JsonList optList(String key) {
        return arrayAt(key, JsonList.class);
    }
}
