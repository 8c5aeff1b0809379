package app.core;

// kotlin.collections.CollectionsKt under another name (members in ListUtils).
public class ListHelpers extends ListUtils {

    // App logic merged into this name: the text as a JSON object when it is one, otherwise an object that
    // holds the text under key.
    public static JsonMap parseObject(String text, String key) {
        String trimmed = StringUtils.trim(text).toString();
        if (trimmed.startsWith("{")) {
            try {
                return new JsonMap(trimmed);
            } catch (RuntimeException e) {
                // not JSON after all: kept as text below
            }
        }
        JsonMap result = new JsonMap();
        result.set(text, key);
        return result;
    }
}
