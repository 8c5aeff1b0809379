package app.core;

// org.json.JSONArray under another name; get gives the element as a DataNode (null when it is not an object).
public class DataList extends JsonArray {
    @Override
    public DataNode get(int index) {
        return objectAt(index, DataNode.class);
    }
}
