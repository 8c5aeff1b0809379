package app.core;

// A query result JSON as the copy-report rows read it (every JsonObject is one): hasKey is optBoolean.
public interface RecordSource {
    boolean hasKey(String key, boolean fallback);
}
