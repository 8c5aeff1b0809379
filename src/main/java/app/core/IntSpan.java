package app.core;

// kotlin.ranges.IntProgression / IntRange (written once as Progression).
public class IntSpan extends NumberRange {
    public IntSpan(int first, int last, int step) {
        super(first, last, step);
    }
}
