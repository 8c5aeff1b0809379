package app.core;

// org.json.JSONObject: the bottom of the JsonMap chain (see JsonMap), with the getters the code calls on
// JsonObject and the JSON null under its names.
public class JsonObject extends JsonResponse implements RecordSource {
    public static final Object JSON_NULL = NULL;
    public static final Object INSTANCE = NULL;

    public JsonObject() {
    }

    public JsonObject(String json) {
        super(json);
    }

    // Kotlin's checkNotNull(value) on a row before it is kept.
    public static void sanitize(JsonObject value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    // The raw value (JSONObject.NULL included), or null when the key is absent.
    public Object getObject(String key) {
        return opt(key);
    }

    @Override
    public JsonObject optObject(String key) {
        return objectAt(key, JsonObject.class);
    }

    @Override
    public JsonArray getArray(String key) {
        return arrayAt(key, JsonArray.class);
    }

    public JsonObject getJsonObject(String key) {
        return objectAt(key, JsonObject.class);
    }

    public JsonArray optArray(String key) {
        return arrayAt(key, JsonArray.class);
    }

    public JsonArray optJsonArray(String key) {
        return arrayAt(key, JsonArray.class);
    }

    public JsonArray getJsonArray(String key) {
        return arrayAt(key, JsonArray.class);
    }

    // RecordSource: the flag under key (optBoolean).
    @Override
    public boolean hasKey(String key, boolean fallback) {
        return optBoolean(key, fallback);
    }
}
