package app.core;

// The odds settings JSON object under another name; every JsonMap is one.
public interface OddsSettings {
    Object get(String key);

    double getDouble(String key, double fallback);
}
