package app.core;

// What QueryResultUpdater does besides applying a response: put the name back into etNameQuery.
public final class QueryOptions {
    public final boolean updateNameText;

    public QueryOptions(boolean updateNameText) {
        this.updateNameText = updateNameText;
    }
}
