/*
 * Holds the four answers a segment delete gives back, three flags and a note, in final fields set
 * once by the constructor.
 */
package app.core;

// The answer to a segment delete (delete_query_edit_segment) for NameQueryUpdateTask.
public final class NameQueryResult {
    public final boolean valid;
    public final boolean showQuery;
    public final boolean canUpdate;
    public final String note;

    public NameQueryResult(boolean valid, boolean showQuery, boolean canUpdate, String note) {
        this.valid = valid;
        this.showQuery = showQuery;
        this.canUpdate = canUpdate;
        this.note = note;
    }
}
