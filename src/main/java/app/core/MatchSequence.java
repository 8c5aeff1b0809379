package app.core;

// kotlin.sequences.Sequence<MatchResult>, the declared type of Regex.findAll's result (MultiIterable).
public interface MatchSequence extends Enumerable {
}
