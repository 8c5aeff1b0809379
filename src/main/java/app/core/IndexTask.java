package app.core;

// A (date, name) pair queued in DedupEventQueue for a blocking name-projection rebuild (DedupedEvent is the same record).
public class IndexTask {
    public final String first;
    public final String second;

    public IndexTask(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || (other instanceof IndexTask && NullChecks.areEqual(this.first, ((IndexTask) other).first)
                && NullChecks.areEqual(this.second, ((IndexTask) other).second));
    }

    @Override
    public int hashCode() {
        return this.first.hashCode() * 31 + this.second.hashCode();
    }

    @Override
    public String toString() {
        return "(" + this.first + ", " + this.second + ")";
    }
}
