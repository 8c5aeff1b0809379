package app.core;

// A copy of the candidate text buffer taken under its lock (ContentProvider kind 8).
public final class TextSnapshot {
    public final String text;

    public TextSnapshot(String text) {
        this.text = text;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof TextSnapshot && text.equals(((TextSnapshot) other).text);
    }

    @Override
    public int hashCode() {
        return text.hashCode();
    }

    @Override
    public String toString() {
        return "TextSnapshot(text=" + text + ")";
    }
}
