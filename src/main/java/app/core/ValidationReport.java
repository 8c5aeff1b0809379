/*
 * A value object: two reports are equal when their error lists and ok flags match.
 */
package app.core;

import java.util.List;

// Result of the table self-check ChineseNumberNormalizer.validate(): the error lines and whether there are none.
public final class ValidationReport {
    public final List errors;
    public final boolean ok;

    public ValidationReport(List errors, boolean ok) {
        this.errors = errors;
        this.ok = ok;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ValidationReport)) {
            return false;
        }
        ValidationReport o = (ValidationReport) other;
        // Both equals and hashCode call methods on errors, so a null list makes them throw.
        return errors.equals(o.errors) && ok == o.ok;
    }

    @Override
    public int hashCode() {
        // The list hash times 31 plus the Boolean hash, which is 1231 for true and 1237 for false.
        // For example, an empty list with ok true gives 1*31+1231 = 1262.
        return errors.hashCode() * 31 + Boolean.hashCode(ok);
    }

    @Override
    public String toString() {
        return "ValidationReport(errors=" + errors + ", ok=" + ok + ")";
    }
}
