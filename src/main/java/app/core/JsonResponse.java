package app.core;

// org.json.JSONObject under another name; see JsonMap. Companion is the kotlin.Result.Companion that runCatching reads.
public class JsonResponse extends JsonBuilder {
    public static final Object Companion = new Object();

    public JsonResponse() {
    }

    public JsonResponse(String json) {
        super(json);
    }
}
