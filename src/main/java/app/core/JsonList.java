package app.core;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;

// org.json.JSONArray as the app's Kotlin code calls it: the backing list (values/items/list), element
// getters without checked exceptions. The code names one array type JsonList and JsonArray; JsonArray (what
// the code and the parser make) extends JsonList, so it fits both (as JsonObject does in the JsonMap chain).
public class JsonList extends JSONArray {
    private static final Field VALUES = JsonMap.field(JSONArray.class, "values");

    public final ArrayList<Object> values = JsonMap.backing(VALUES, this);
    public final ArrayList<Object> items = values;
    public final ArrayList<Object> list = values;

    public JsonList() {
    }

    public JsonList(Collection<?> elements) {
        super(elements);
        values.replaceAll(JsonMap::adopt);
    }

    public JsonList(String json) {
        try {
            JSONArray parsed = new JSONArray(json);
            for (int i = 0; i < parsed.length(); i++) {
                values.add(JsonMap.adopt(parsed.opt(i)));
            }
        } catch (JSONException e) {
            throw JsonMap.unchecked(e);
        }
    }

    @Override
    public Object get(int index) {
        try {
            return super.get(index);
        } catch (JSONException e) {
            throw JsonMap.unchecked(e);
        }
    }

    @Override
    public boolean getBoolean(int index) {
        try {
            return super.getBoolean(index);
        } catch (JSONException e) {
            throw JsonMap.unchecked(e);
        }
    }

    @Override
    public int getInt(int index) {
        try {
            return super.getInt(index);
        } catch (JSONException e) {
            throw JsonMap.unchecked(e);
        }
    }

    // getString(index); the first argument is the expression text of Kotlin's not-null check.
    public String getString(String expression, int index) {
        try {
            return super.getString(index);
        } catch (JSONException e) {
            throw JsonMap.unchecked(e);
        }
    }

    public String getStringAt(String expression, int index) {
        return getString(expression, index);
    }

    public String optString(String expression, int index) {
        return optString(index);
    }

    public JsonDict optObject(int index) {
        return objectAt(index, JsonDict.class);
    }

    // The object at index as the given class, or null; another JSONObject is copied into one and stored back.
    protected final <T extends JsonMap> T objectAt(int index, Class<T> type) {
        Object value = opt(index);
        T result = JsonMap.as(value, type);
        if (result != value && result != null) {
            values.set(index, result);
        }
        return result;
    }

    static <T extends JsonList> T as(Object value, Class<T> type) {
        if (type.isInstance(value)) {
            return type.cast(value);
        }
        if (!(value instanceof JSONArray)) {
            return null;
        }
        JSONArray source = (JSONArray) value;
        T target = JsonMap.create(type);
        for (int i = 0; i < source.length(); i++) {
            target.values.add(JsonMap.adopt(source.opt(i)));
        }
        return target;
    }
}
