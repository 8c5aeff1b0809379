package app.core;

// kotlin.ranges.IntProgression / IntRange (written once as Progression).
public class NumberProgression extends RangeBase {
    public NumberProgression(int first, int last, int step) {
        super(first, last, step);
    }
}
