package app.core;

import java.util.Collections;
import java.util.LinkedHashSet;

// Result of bridge save_draw without confirmation (ScoreUtils.requestCheckResult): like ServerResponse
// (DrawSaveCommitResult) plus needsConfirm, set when the server asks to confirm a changed draw. Its fields are
// DrawCheckResult's (the name the draw page's runnables take it by).
public final class SaveDrawCheckResult extends DrawCheckResult {
    public SaveDrawCheckResult(boolean ok, boolean needsConfirm, String message, String normalizedDate, String normalizedDraw,
            String otherNormalizedDraw, LinkedHashSet duplicateNumbers, String settlementHint) {
        super(ok, needsConfirm, message, normalizedDate, normalizedDraw, otherNormalizedDraw, duplicateNumbers,
                settlementHint);
    }

    // Kotlin default-argument constructor of a failed result: bits 3,4,5,7 of mask leave the draw fields and the
    // hint empty, bit 6 leaves the duplicate numbers empty.
    public SaveDrawCheckResult(boolean needsConfirm, String message, LinkedHashSet duplicateNumbers, int mask) {
        // ok is always false here. A clear mask bit passes null for that field, not an argument.
        // Example: mask 0xF8 gives blank draw fields, a blank hint and an empty duplicate set.
        super(false, needsConfirm, message,
                (mask & 0x08) != 0 ? "" : null,
                (mask & 0x10) != 0 ? "" : null,
                (mask & 0x20) != 0 ? "" : null,
                (mask & 0x40) != 0 ? Collections.emptySet() : duplicateNumbers,
                (mask & 0x80) != 0 ? "" : null);
    }
}
