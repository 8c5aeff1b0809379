package app.core;

import java.util.Collection;

// org.json.JSONArray: the bottom of the JsonList chain (see JsonList), with the element getters the code
// calls on JsonArray.
public class JsonArray extends JsonList {
    public JsonArray() {
    }

    public JsonArray(Collection<?> elements) {
        super(elements);
    }

    public JsonArray(String json) {
        super(json);
    }

    public JsonObject getObject(int index) {
        return objectAt(index, JsonObject.class);
    }

    public JsonObject getObjectAt(int index) {
        return objectAt(index, JsonObject.class);
    }

    public JsonObject optJsonObject(int index) {
        return objectAt(index, JsonObject.class);
    }

    public JsonArray getArrayAt(int index) {
        Object value = opt(index);
        JsonArray result = as(value, JsonArray.class);
        if (result != value && result != null) {
            values.set(index, result);
        }
        return result;
    }
}
