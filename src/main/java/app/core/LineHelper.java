package app.core;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

// ItemList's companion: the auto-entry list as the JSON text kept in prefs (AutofillViews.itemsKey),
// the blank-run pattern names are tidied with (api) and the yyyy-MM-dd pattern of a chosen date (config).
public final class LineHelper {
    public static final TextPattern api = new TextPattern("\\s+");
    public static final TextPattern config = new TextPattern("\\d{4}-\\d{2}-\\d{2}");

    private LineHelper() {
    }

    // The list kept in prefs; unreadable text gives the default list.
    public static ItemList parse(String json) {
        try {
            JSONObject root = new JSONObject(json);
            JSONArray array = root.optJSONArray("items");
            ArrayList rows = new ArrayList();
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject row = array.optJSONObject(i);
                    if (row == null) {
                        continue;
                    }
                    String name = tidyName(row.optString("name", ""));
                    String text = row.optString("text", "");
                    // Rows with no name and blank text are dropped, so they do not survive a save
                    // and reload.
                    if (name.isEmpty() && text.trim().isEmpty()) {
                        continue;
                    }
                    String id = row.optString("id", "");
                    // A row without an id gets a new one. checked defaults to true and done to
                    // false.
                    rows.add(new ListItem(id.isEmpty() ? ListItem.newId() : id, ClipSource.ENTRY, name, text,
                            row.optString("result", ""), row.optBoolean("checked", true), row.optBoolean("done", false)));
                }
            }
            String key = root.optString("key", "");
            // An empty key means nothing is selected. format writes key only when it is non-null,
            // so both sides agree.
            return new ItemList(rows, key.isEmpty() ? null : key, ItemList.DEFAULT_CAPACITY);
        } catch (Exception e) {
            // Any failure, including null or non-JSON text, gives mask 7: one blank row, none
            // selected.
            return new ItemList(null, 7);
        }
    }

    public static String format(ItemList list) {
        try {
            JSONArray array = new JSONArray();
            // Only filled rows are written. parse rebuilds the blank tail.
            for (Object item : list.filled()) {
                ListItem row = (ListItem) item;
                JSONObject json = new JSONObject();
                json.put("id", row.id);
                json.put("name", row.name);
                json.put("text", row.text);
                json.put("result", row.result);
                json.put("checked", row.checked);
                json.put("done", row.done);
                array.put(json);
            }
            JSONObject root = new JSONObject();
            root.put("items", array);
            if (list.key != null) {
                root.put("key", list.key);
            }
            return root.toString();
        } catch (Exception e) {
            // JSONException is checked, so it is rethrown unchecked and callers need no handler.
            throw new IllegalStateException(e);
        }
    }

    // Whether the list holds a row with an entry.
    public static boolean hasItems(LineItems list) {
        // False for any other LineItems type and for a list holding only its blank row.
        return list instanceof ItemList && !((ItemList) list).filled().isEmpty();
    }

    public static String tidyName(String name) {
        // Null reads as empty. The name is trimmed, then each whitespace run becomes one space.
        return api.replace(name == null ? "" : name.trim(), " ");
    }
}
