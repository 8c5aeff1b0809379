package app.core;

// kotlin.sequences.SequencesKt (written once as SequenceUtils).
public class Sequences extends SequenceUtils {
}
