package app.core;

// What the auto-entry edit dialog hands its two inputs to (ValueWatcher): the row id, the name and the
// bet text. EntryListAction is one.
public interface AppViewHelper {
    void setPlain(String id, String name, String text);
}
