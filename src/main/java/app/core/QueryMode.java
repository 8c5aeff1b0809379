package app.core;

// How the query page shows a result: DEFAULT the totals and the detail stream, DETAIL the detail lines only.
public enum QueryMode {
    DEFAULT,
    DETAIL
}
