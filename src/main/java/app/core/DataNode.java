package app.core;

// org.json.JSONObject under another name; its getters give DataNode and DataList.
public class DataNode extends JsonObject {
    @Override
    public DataNode getObject(String key) {
        return objectAt(key, DataNode.class);
    }

    @Override
    public DataList getArray(String key) {
        return arrayAt(key, DataList.class);
    }
}
