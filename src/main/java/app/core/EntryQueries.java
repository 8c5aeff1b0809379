package app.core;

// LicensePrefs' SQL loaders under the name their callers use (the entry/projection query object).
public class EntryQueries extends LicensePrefs {
    public static final EntryQueries INSTANCE = new EntryQueries();
}
