package app.core;

import java.util.Set;

// The save_draw check result (SaveDrawCheckResult, from ScoreUtils.requestCheckResult) as the draw page reads
// it: the same values also under the names ActivityTask (name, value, extra, detail, duplicates) and
// UpdateDialogRunnable (numbers, region = the confirm message) read.
public class DrawCheckResult {
    public final boolean ok;
    public final boolean needsConfirm;
    public final String message;
    public final String normalizedDate;
    public final String normalizedDraw;
    public final String otherNormalizedDraw;
    public final Set duplicateNumbers;
    public final String settlementHint;
    public final String name;
    public final String value;
    public final String extra;
    public final String detail;
    public final String region;
    public final Set<String> duplicates;
    public final Set numbers;

    public DrawCheckResult(boolean ok, boolean needsConfirm, String message, String normalizedDate, String normalizedDraw,
            String otherNormalizedDraw, Set duplicateNumbers, String settlementHint) {
        this.ok = ok;
        this.needsConfirm = needsConfirm;
        this.message = message;
        this.normalizedDate = normalizedDate;
        this.normalizedDraw = normalizedDraw;
        this.otherNormalizedDraw = otherNormalizedDraw;
        this.duplicateNumbers = duplicateNumbers;
        this.settlementHint = settlementHint;
        // The alias fields hold the same references as their sources, fixed at construction: name
        // is normalizedDate, value normalizedDraw, extra otherNormalizedDraw, detail
        // settlementHint.
        this.name = normalizedDate;
        this.value = normalizedDraw;
        this.extra = otherNormalizedDraw;
        this.detail = settlementHint;
        this.region = message;
        // duplicates, numbers and duplicateNumbers are one Set object; a change made through any
        // of them shows in all three.
        this.duplicates = duplicateNumbers;
        this.numbers = duplicateNumbers;
    }
}
