package app.core;

import org.json.JSONTokener;

// org.json.JSONTokener (JsonHelper.isJsonArray reads an array with it the way JSONArray(String) does).
public class JsonTokener extends JSONTokener {
    public JsonTokener(String in) {
        super(in);
    }
}
