package app.core;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

// One analysed bet text: the status core and the parsed entry maps (the app's parse result).
public final class Analysis {
    /**
     * Equal when both core and entries are equal; hashCode reads the same two fields.
     */
    public final AnalysisCore core;
    public final List entries;

    public Analysis(AnalysisCore core, List entries) {
        this.core = core;
        this.entries = entries;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Analysis)) {
            return false;
        }
        Analysis that = (Analysis) other;
        return Intrinsics.areEqual(this.core, that.core) && Intrinsics.areEqual(this.entries, that.entries);
    }

    @Override
    public int hashCode() {
        // Same fields as equals, so equal analyses hash alike; e.g. core hash 2 and entries hash 5
        // give 2 * 31 + 5 = 67.
        return this.core.hashCode() * 31 + this.entries.hashCode();
    }

    @Override
    public String toString() {
        return "Analysis(core=" + this.core + ", entries=" + this.entries + ")";
    }
}
