package app.core;

// kotlin.sequences.Sequence<Char> of a text (TextHelper.charsOf).
public interface CharView extends Enumerable {
}
