package app.core;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

// The total checks of one input: the fragments whose own stated total differs from the computed one, and the
// whole-text stated total when it differs from the computed total (peeled).
public final class MismatchReport {
    public final List mismatches;
    public final Mismatch peeledMismatch;

    public MismatchReport(List mismatches, Mismatch peeledMismatch) {
        this.mismatches = mismatches;
        this.peeledMismatch = peeledMismatch;
    }

    // The mismatch the renderer refuses an input with: the first fragment's, else the whole text's.
    public final Mismatch getPeeledMismatch() {
        // A fragment mismatch wins over the whole-text one. The result is null when there is
        // neither.
        return this.mismatches.isEmpty() ? this.peeledMismatch : (Mismatch) this.mismatches.get(0);
    }

    // One line per mismatch: fragment position (or the whole text), stated total, computed total, difference.
    public final String getFooter() {
        ArrayList lines = new ArrayList();
        for (Object item : this.mismatches) {
            lines.add(describe((Mismatch) item));
        }
        // The whole-text line always comes after every fragment line. With no mismatches the
        // footer is an empty string.
        if (this.peeledMismatch != null) {
            lines.add(describe(this.peeledMismatch));
        }
        return CollectionUtils2.joinToString(lines, "\n", null, 62);
    }

    private static String describe(Mismatch mismatch) {
        // A null position marks the whole-text mismatch rather than a fragment.
        String where = mismatch.position != null ? "第" + mismatch.position + "段" : "合计";
        return where + " 手写" + mismatch.manual + " 计算" + mismatch.expected + " 差" + mismatch.getDelta();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MismatchReport)) {
            return false;
        }
        MismatchReport that = (MismatchReport) other;
        return Intrinsics.areEqual(this.mismatches, that.mismatches)
                && Intrinsics.areEqual(this.peeledMismatch, that.peeledMismatch);
    }

    @Override
    public int hashCode() {
        // A null peeledMismatch hashes as 0, so reports equal under areEqual hash equal.
        return this.mismatches.hashCode() * 31 + (this.peeledMismatch == null ? 0 : this.peeledMismatch.hashCode());
    }

    @Override
    public String toString() {
        return "MismatchReport(mismatches=" + this.mismatches + ", peeledMismatch=" + this.peeledMismatch + ")";
    }
}
