package app.core;

// A ranked candidate as KeyComparator kind 26 orders them: owned first, then pinned, higher rank, lower index.
public final class Candidate {
    public final Object owner;
    public final boolean pinned;
    public final int rank;
    public final int index;

    public Candidate(Object owner, boolean pinned, int rank, int index) {
        this.owner = owner;
        this.pinned = pinned;
        this.rank = rank;
        this.index = index;
    }
}
