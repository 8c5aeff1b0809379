package app.core;

// One row of the odds dialog: the two odds fields shown side by side.
public final class FieldPair {
    private final OddsCell first;
    private final OddsCell second;

    public FieldPair(OddsCell first, OddsCell second) {
        this.first = first;
        this.second = second;
    }

    public OddsCell first() {
        return this.first;
    }

    public OddsCell second() {
        return this.second;
    }
}
