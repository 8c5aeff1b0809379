/*
 * Adds no behaviour of its own: all three arguments pass unchanged to FilteredSequence.
 */
package app.core;

// kotlin.sequences.FilteringSequence (written once as FilteredSequence).
public class FilterSequence extends FilteredSequence {
    public FilterSequence(Enumerable sequence, boolean sendWhen, Transform predicate) {
        super(sequence, sendWhen, predicate);
    }
}
