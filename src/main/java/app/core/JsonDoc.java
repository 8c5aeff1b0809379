package app.core;

// org.json.JSONObject under another name; see JsonMap.
public class JsonDoc extends Settings {
    public JsonDoc() {
    }

    public JsonDoc(String json) {
        super(json);
    }
}
