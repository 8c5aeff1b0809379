package app.core;

// A settings JSON object under another name (SettlementCore part DataUtils.2); every JsonMap is one.
public interface ConfigObject extends OddsSettings {
    String optString(String key, String fallback);

    double optDouble(String key, double fallback);
}
