package app.core;

// org.json.JSONObject(String) under another name: ContentProvider kind 8 (the settlement's config provider)
// copies the odds settings under the engine lock into one of these, and the settlement reads it as a JsonObject.
public final class TextSnapshot extends JsonObject {
    public final String text;

    public TextSnapshot(String text) {
        super(text);
        this.text = text;
    }
}
