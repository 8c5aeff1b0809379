package app.core;

// kotlin.sequences.Sequence, the declared type of map/mapNotNull results (TransformingSequence, FilteredSequence).
public interface MappedSequence extends Enumerable {
}
