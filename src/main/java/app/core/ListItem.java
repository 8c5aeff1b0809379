package app.core;

// A row of the auto-entry list (data class over BatchRow's id and kind): the customer's name, the bet
// text, the last outcome shown in the last column, whether the row takes part in an import (checked)
// and whether it was imported (done). Equality stays BatchRow's (id and kind).
public final class ListItem extends BatchRow {
    public final String name;
    public final String text;
    public final String result;
    public final boolean checked;
    public final boolean done;

    public ListItem(String id, ClipSource kind, String name, String text, String result, boolean checked, boolean done) {
        super(id, kind);
        this.name = name == null ? "" : name;
        this.text = text == null ? "" : text;
        this.result = result == null ? "" : result;
        this.checked = checked;
        this.done = done;
    }

    // A blank row (kind ANY) with a new id.
    public static ListItem blank() {
        return new ListItem(newId(), ClipSource.ANY, "", "", "", false, false);
    }

    public static String newId() {
        return Long.toString(System.nanoTime(), 36) + Integer.toString((int) (Math.random() * 1296), 36);
    }

    public boolean isBlank() {
        return this.kind == ClipSource.ANY;
    }

    public ListItem withEntry(String name, String text) {
        return new ListItem(this.id, ClipSource.ENTRY, name, text, "", true, false);
    }

    public ListItem withResult(String result, boolean done) {
        return new ListItem(this.id, (ClipSource) this.kind, this.name, this.text, result, this.checked, done);
    }

    public ListItem withChecked(boolean checked) {
        return new ListItem(this.id, (ClipSource) this.kind, this.name, this.text, this.result, checked, this.done);
    }

    @Override
    public String toString() {
        return "ListItem(id=" + id + ", kind=" + kind + ", name=" + name + ", text=" + text + ", result=" + result
                + ", checked=" + checked + ", done=" + done + ")";
    }
}
