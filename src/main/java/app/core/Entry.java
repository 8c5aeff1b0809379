/*
 * Holds one immutable row of values; every field is a reference type, so any of them, including id
 * and tag, may be null.
 */
package app.core;

import java.util.Objects;

// One row of a score/answer list built from parallel JSON arrays (data class).
public final class Entry {
    public final String label;
    public final String text;
    public final Integer id;
    public final String category;
    public final String code;
    public final String note;
    public final Boolean tag;

    public Entry(String label, String text, Integer id, String category, String code, String note, Boolean tag) {
        this.label = label;
        this.text = text;
        this.id = id;
        this.category = category;
        this.code = code;
        this.note = note;
        this.tag = tag;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Entry)) {
            return false;
        }
        Entry that = (Entry) other;
        // Compares all seven fields with null-tolerant Objects.equals, so two rows that lack the
        // same values are equal.
        return Objects.equals(label, that.label)
                && Objects.equals(text, that.text)
                && Objects.equals(id, that.id)
                && Objects.equals(category, that.category)
                && Objects.equals(code, that.code)
                && Objects.equals(note, that.note)
                && Objects.equals(tag, that.tag);
    }

    @Override
    public final int hashCode() {
        // Combines the fields in the order equals checks them, multiplying by 31 at each step; a
        // null field adds 0, so a row with every field null hashes to 0.
        int h = Objects.hashCode(label);
        h = h * 31 + Objects.hashCode(text);
        h = h * 31 + Objects.hashCode(id);
        h = h * 31 + Objects.hashCode(category);
        h = h * 31 + Objects.hashCode(code);
        h = h * 31 + Objects.hashCode(note);
        h = h * 31 + Objects.hashCode(tag);
        return h;
    }

    @Override
    public String toString() {
        return "Entry(" + "label=" + label
                + ", text=" + text
                + ", id=" + id
                + ", category=" + category
                + ", code=" + code
                + ", note=" + note
                + ", tag=" + tag + ")";
    }
}
