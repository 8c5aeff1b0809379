/*
 * Extends JSONObject so that the object shares its parent's own name-to-value map, which is read
 * by reflection into map, and turns every JSONException into an IllegalArgumentException. Values
 * parsed from a string, or reached through the typed getters, pass through adopt, which turns
 * plain JSONObject and JSONArray values into JsonObject and JsonArray copies. The getters store
 * such copies back under their key, so later reads return the same instance and edits reach the
 * parent. The static helpers as, adopt, create, field, backing and unchecked also serve JsonList.
 */
package app.core;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// org.json.JSONObject as the app's Kotlin code calls it: put(value, key) with the value first, typed
// putX(key, value), getX/optX(key, fallback) without checked exceptions, and the backing map.
// The code names one JSON object type JsonMap, Settings, JsonDoc, JsonBuilder, JsonResponse, JsonObject and
// JsonDict; they form one chain in that order, so JsonObject (what the code and the parser make) fits all but
// JsonDict, and a JsonDict fits all.
public class JsonMap extends JSONObject implements ConfigObject, ResultObject, DisplayGrid, SummaryGrid {
    /**
     * Resolved once when the class loads; if JSONObject has no nameValuePairs field, class
     * initialisation fails with IllegalStateException.
     */
    private static final Field PAIRS = field(JSONObject.class, "nameValuePairs");

    /**
     * This is the live map JSONObject itself created, not a copy, so writing to it directly skips
     * the checks JSONObject.put performs.
     */
    public final LinkedHashMap<String, Object> map = backing(PAIRS, this);

    public JsonMap() {
    }

    /**
     * Parses into a temporary JSONObject, then copies each entry through adopt, so nested objects
     * and arrays already arrive as JsonObject and JsonArray; a syntax error surfaces as
     * IllegalArgumentException.
     */
    public JsonMap(String json) {
        try {
            copyInto(new JSONObject(json), this);
        } catch (JSONException e) {
            throw unchecked(e);
        }
    }

    /**
     * Without this exact String, String overload, a call with two String arguments would be
     * ambiguous between JSONObject's put(String, Object) and the value-first put below.
     */
    public JsonMap put(String value, String key) {
        return put((Object) value, key);
    }

    /**
     * Takes the value first and the key second, the reverse of JSONObject.put. A null value
     * removes the key. A null key, or a NaN or infinite number, is rejected and reported as
     * IllegalArgumentException; the method returns this for chaining.
     */
    public JsonMap put(Object value, String key) {
        try {
            super.put(key, value);
        } catch (JSONException e) {
            throw unchecked(e);
        }
        return this;
    }

    public JsonMap set(Object value, String key) {
        return put(value, key);
    }

    public JsonMap putValue(Object value, String key) {
        return put(value, key);
    }

    public JsonMap putString(String value, String key) {
        return put((Object) value, key);
    }

    public JsonMap putArray(JSONArray value, String key) {
        return put((Object) value, key);
    }

    /**
     * Boxes the int, so the stored value is an Integer.
     */
    public JsonMap putInt(String key, int value) {
        return put((Object) value, key);
    }

    public JsonMap setInt(String key, int value) {
        return put((Object) value, key);
    }

    public JsonMap putBoolean(String key, boolean value) {
        return put((Object) value, key);
    }

    public JsonMap setBoolean(String key, boolean value) {
        return put((Object) value, key);
    }

    public JsonMap putDouble(String key, double value) {
        return put((Object) value, key);
    }

    public JsonMap putNumber(String key, Number value) {
        return put((Object) value, key);
    }

    @Override
    public Object get(String key) {
        try {
            return super.get(key);
        } catch (JSONException e) {
            throw unchecked(e);
        }
    }

    // opt(key): the value under key, or null.
    public Object getValue(String key) {
        // Unlike get, a missing key gives null rather than an exception, while JSONObject.NULL is
        // returned as it is.
        return opt(key);
    }

    public Number getNumber(String key) {
        Object value = opt(key);
        // A number stored as text, such as "5", gives null here, whereas getInt and getDouble
        // coerce it.
        return value instanceof Number ? (Number) value : null;
    }

    public String getString(String key, String fallback) {
        return optString(key, fallback);
    }

    public int getInt(String key, int fallback) {
        // Delegates to optInt, so a missing or non-numeric value returns fallback and a double
        // such as 2.9 is truncated to 2.
        return optInt(key, fallback);
    }

    public double getDouble(String key, double fallback) {
        return optDouble(key, fallback);
    }

    public boolean getBoolean(String key, boolean fallback) {
        return optBoolean(key, fallback);
    }

    public JsonMap optObject(String key) {
        return objectAt(key, JsonMap.class);
    }

    public JsonMap getMap(String key) {
        return objectAt(key, JsonMap.class);
    }

    public JsonList getList(String key) {
        return arrayAt(key, JsonList.class);
    }

    public JsonList getArray(String key) {
        return arrayAt(key, JsonList.class);
    }

    // The object under key as the given class, or null; another JSONObject is copied into one and stored back.
    protected final <T extends JsonMap> T objectAt(String key, Class<T> type) {
        // When as had to copy a foreign JSONObject, the copy replaces the original in map, so the
        // next call returns the same instance and writes to it stay in this object.
        Object value = opt(key);
        T result = as(value, type);
        if (result != value && result != null) {
            map.put(key, result);
        }
        return result;
    }

    /**
     * Follows the same replace-on-copy rule as objectAt but for arrays via JsonList.as; a value of
     * another type, such as a string, gives null and is left in place.
     */
    protected final <T extends JsonList> T arrayAt(String key, Class<T> type) {
        Object value = opt(key);
        T result = JsonList.as(value, type);
        if (result != value && result != null) {
            map.put(key, result);
        }
        return result;
    }

    /**
     * Returns the value itself if it already has the requested class. A JSONObject of another
     * class, for example a JsonMap requested as JsonDict, is copied into a new instance, and
     * anything else gives null.
     */
    static <T extends JsonMap> T as(Object value, Class<T> type) {
        if (type.isInstance(value)) {
            return type.cast(value);
        }
        if (!(value instanceof JSONObject)) {
            return null;
        }
        return copyInto((JSONObject) value, create(type));
    }

    // A plain JSONObject/JSONArray becomes a JsonObject/JsonArray, so casts and typed getters work on it.
    static Object adopt(Object value) {
        // The JsonMap test leaves objects that have already been adopted untouched, so nothing is
        // copied twice; nested values of a copied object are adopted recursively through copyInto.
        if (value instanceof JSONObject && !(value instanceof JsonMap)) {
            return copyInto((JSONObject) value, new JsonObject());
        }
        // Arrays are rebuilt element by element through adopt, so objects nested deep inside
        // arrays also become JsonObject.
        if (value instanceof JSONArray && !(value instanceof JsonList)) {
            JSONArray source = (JSONArray) value;
            JsonArray target = new JsonArray();
            for (int i = 0; i < source.length(); i++) {
                target.values.add(adopt(source.opt(i)));
            }
            return target;
        }
        return value;
    }

    /**
     * Writes straight into target.map, skipping JSONObject.put; keys already present in target are
     * overwritten with the source's values.
     */
    private static <T extends JsonMap> T copyInto(JSONObject source, T target) {
        for (Iterator<String> it = source.keys(); it.hasNext(); ) {
            String key = it.next();
            target.map.put(key, adopt(source.opt(key)));
        }
        return target;
    }

    static <T> T create(Class<T> type) {
        try {
            // A type without an accessible no-argument constructor ends in IllegalStateException.
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static RuntimeException unchecked(JSONException e) {
        // Keeps the JSON message and cause, so callers need not declare JSONException.
        return new IllegalArgumentException(e.getMessage(), e);
    }

    static Field field(Class<?> owner, String name) {
        try {
            Field result = owner.getDeclaredField(name);
            // setAccessible lets backing read the private field of JSONObject or JSONArray.
            result.setAccessible(true);
            return result;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    static <T> T backing(Field storage, Object owner) {
        try {
            // Returns the field's current object itself, so changes made through it and through
            // the JSON API land in one collection.
            return (T) storage.get(owner);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    // JSONObject.optJSONArray: the array under key, or null.
    public JsonList optArray(String key) {
        return arrayAt(key, JsonList.class);
    }
}
