package app.core;

import java.util.Objects;

// A settled amount with its win/lose/flat kind and suffix (data class); also the base of the entry
// pipeline's outcomes (OutcomeText, OutcomeEmpty).
public class Outcome {
    public final String text;
    public final String kind;
    public final String suffix;

    public Outcome(String text, String kind, String suffix) {
        this.text = text;
        this.kind = kind;
        this.suffix = suffix;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || other.getClass() != getClass()) {
            return false;
        }
        Outcome that = (Outcome) other;
        return Objects.equals(text, that.text) && Objects.equals(kind, that.kind)
                && Objects.equals(suffix, that.suffix);
    }

    @Override
    public int hashCode() {
        return Objects.hash(text, kind, suffix);
    }

    @Override
    public String toString() {
        return "Outcome(text=" + text + ", kind=" + kind + ", suffix=" + suffix + ")";
    }
}
