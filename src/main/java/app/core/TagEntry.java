package app.core;

// A (name, customer) pair queued in TagStore for name-projection settlement (QueuedEvent is the same record).
public class TagEntry {
    public final String first;
    public final String second;

    public TagEntry(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || (other instanceof TagEntry && NullChecks.areEqual(this.first, ((TagEntry) other).first)
                && NullChecks.areEqual(this.second, ((TagEntry) other).second));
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
