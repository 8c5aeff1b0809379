package app.core;

// kotlin.ranges.IntProgression / IntRange (written once as Progression).
public class IntProgression extends SteppedRange {
    public IntProgression(int first, int last, int step) {
        super(first, last, step);
    }
}
