package app.core;

// kotlin.ranges.IntProgression / IntRange (written once as Progression).
public class SteppedRange extends IntSpan {
    public SteppedRange(int first, int last, int step) {
        super(first, last, step);
    }
}
