/*
 * Splits a character sequence into lines lazily, treating \n, \r and \r\n each as one break. In
 * the state field, 0 means the next line is not yet found, 1 means it is ready, and 2 means
 * iteration is over.
 */
package app.core;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class LineIterator implements Iterator, StateMarker {
    public int state;
    public int lineEnd;
    // length of the line break after the current line, -1 once the text is exhausted
    public int nextStart;
    public int position;

    public final CharSequence text;

    public LineIterator(CharSequence charSequence) {
        this.text = charSequence;
    }

    @Override
    public final boolean hasNext() {
        // Example with "ab\r\ncd": the first scan stops at index 2 with a 2-character break, and
        // next() returns "ab" and moves to 4. The second scan finds no break, returns "cd" and
        // sets the break length to -1, so the third call ends iteration.
        int i = this.state;
        if (i == 0) {
            int i2 = this.nextStart;
            if (i2 < 0) {
                this.state = 2;
                return false;
            }
            i2 = -1;
            CharSequence charSequence = this.text;
            int iLength = charSequence.length();
            int length = charSequence.length();
            int i3 = this.position;
            while (i3 < length) {
                char cCharAt = charSequence.charAt(i3);
                if (cCharAt != '\n' && cCharAt != '\r') {
                    i3++;
                } else {
                    int i4 = i3 + 1;
                    if (cCharAt == '\r' && i4 < charSequence.length() && charSequence.charAt(i4) == '\n') {
                        i2 = 2;
                    } else {
                        i2 = 1;
                    }
                    iLength = i3;
                    break;
                }
            }
            this.state = 1;
            this.nextStart = i2;
            this.lineEnd = iLength;
            return true;
        }
        return i == 1;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        this.state = 0;
        int i = this.position;
        // Skips past the break. An empty text or a trailing break yields one final empty line.
        this.position = this.nextStart + this.lineEnd;
        return this.text.subSequence(i, this.lineEnd).toString();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
