package app.core;

// RegionNucleusHit under another name, with its flags read as matchesFirst / matchesSecond.
public final class ScanStart extends RegionNucleusHit {
    public final boolean matchesFirst;
    public final boolean matchesSecond;

    public ScanStart(int end, boolean matchesFirst, boolean matchesSecond) {
        super(end, matchesFirst, matchesSecond);
        this.matchesFirst = matchesFirst;
        this.matchesSecond = matchesSecond;
    }
}
