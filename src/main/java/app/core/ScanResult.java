/*
 * Copies a RegionChunkHit field for field and adds length as end minus start; for example, start 3
 * and end 8 give 5.
 */
package app.core;

// RegionChunkHit (start 0) under another name, read as length / matchedFirst / matchedSecond / ambiguous.
public final class ScanResult extends RegionChunkHit {
    public final int length;
    public final boolean matchedFirst;
    public final boolean matchedSecond;
    public final boolean ambiguous;

    public ScanResult(RegionChunkHit hit) {
        super(hit.start, hit.end, hit.leftBoundary, hit.rightBoundary, hit.buyMatched);
        this.length = hit.end - hit.start;
        this.matchedFirst = hit.leftBoundary;
        this.matchedSecond = hit.rightBoundary;
        // ambiguous mirrors buyMatched unchanged.
        this.ambiguous = hit.buyMatched;
    }
}
