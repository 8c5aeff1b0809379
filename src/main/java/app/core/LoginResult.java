package app.core;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

// Result of bridge save_draw without confirmation (ScoreUtils.buildSummary): like ServerResponse
// (DrawSaveCommitResult) plus needsConfirm, set when the server asks to confirm a changed draw.
public final class LoginResult {
    public final boolean ok;
    public final boolean needsConfirm;
    public final String message;
    public final String normalizedDate;
    public final String normalizedDraw;
    public final String otherNormalizedDraw;
    public final Set duplicateNumbers;
    public final String settlementHint;

    public LoginResult(boolean ok, boolean needsConfirm, String message, String normalizedDate, String normalizedDraw,
            String otherNormalizedDraw, LinkedHashSet duplicateNumbers, String settlementHint) {
        this.ok = ok;
        this.needsConfirm = needsConfirm;
        this.message = message;
        this.normalizedDate = normalizedDate;
        this.normalizedDraw = normalizedDraw;
        this.otherNormalizedDraw = otherNormalizedDraw;
        this.duplicateNumbers = duplicateNumbers;
        this.settlementHint = settlementHint;
    }

    // Kotlin default-argument constructor of a failed result: bits 3,4,5,7 of mask leave the draw fields and the
    // hint empty, bit 6 leaves the duplicate numbers empty.
    public LoginResult(boolean needsConfirm, String message, LinkedHashSet duplicateNumbers, int mask) {
        this.ok = false;
        this.needsConfirm = needsConfirm;
        this.message = message;
        this.normalizedDate = (mask & 0x08) != 0 ? "" : null;
        this.normalizedDraw = (mask & 0x10) != 0 ? "" : null;
        this.otherNormalizedDraw = (mask & 0x20) != 0 ? "" : null;
        this.duplicateNumbers = (mask & 0x40) != 0 ? Collections.emptySet() : duplicateNumbers;
        this.settlementHint = (mask & 0x80) != 0 ? "" : null;
    }
}
