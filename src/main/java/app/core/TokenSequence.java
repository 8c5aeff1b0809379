package app.core;

// kotlin.sequences.Sequence, the declared type of a tokenized text.
public interface TokenSequence extends Enumerable {
}
