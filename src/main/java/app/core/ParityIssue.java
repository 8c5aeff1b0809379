/*
 * Holds one weak fragment as ParityAnalyzer records it, as a value object whose equality and hash
 * cover position, confidence and text together.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

// One weak fragment of an input: its 1-based position, its confidence and its text.
public final class ParityIssue {
    /**
     * Counts every fragment of the report from 1, weak or not, so gaps between indexes mark
     * fragments that passed.
     */
    public final int index;
    public final int value;
    public final String text;

    public ParityIssue(int index, int value, String text) {
        this.index = index;
        this.value = value;
        this.text = text;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ParityIssue)) {
            return false;
        }
        ParityIssue that = (ParityIssue) other;
        return this.index == that.index && this.value == that.value && Intrinsics.areEqual(this.text, that.text);
    }

    @Override
    public int hashCode() {
        return (Integer.hashCode(this.index) * 31 + Integer.hashCode(this.value)) * 31 + this.text.hashCode();
    }

    @Override
    public String toString() {
        return "ParityIssue(index=" + this.index + ", value=" + this.value + ", text=" + this.text + ")";
    }
}
