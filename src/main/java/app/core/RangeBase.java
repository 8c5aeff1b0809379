package app.core;

// kotlin.ranges.IntProgression / IntRange (written once as Progression).
public class RangeBase extends Progression {
    public RangeBase(int first, int last, int step) {
        super(first, last, step);
    }
}
