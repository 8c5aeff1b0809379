package app.core;

// kotlin.ranges.IntProgression / IntRange (written once as Progression).
public class NumberRange extends NumberProgression {
    public NumberRange(int first, int last, int step) {
        super(first, last, step);
    }
}
