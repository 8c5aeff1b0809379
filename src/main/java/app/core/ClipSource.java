package app.core;

// The kind of an auto-entry row (BatchRow.kind): ANY is the blank row any new entry may take, ENTRY a row
// holding a customer's name and bet text.
public enum ClipSource {
    ANY,
    ENTRY
}
