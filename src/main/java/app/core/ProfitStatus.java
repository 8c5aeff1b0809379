package app.core;

// The query page's date-change action that the query_page_snapshot payload's status names.
public enum ProfitStatus implements DateChangeAction {
    DEFAULT,
    PRIMARY,
    SECONDARY
}
