package app.core;

// org.json.JSONObject under another name; see JsonMap.
public class JsonBuilder extends JsonDoc {
    public JsonBuilder() {
    }

    public JsonBuilder(String json) {
        super(json);
    }
}
