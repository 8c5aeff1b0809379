package app.core;

// kotlin.sequences.SequencesKt (written once as SequenceUtils).
public class SeqUtil extends SequenceUtils {
}
