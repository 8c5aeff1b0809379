/*
 * Writer that collects characters into a line buffer. Newlines are never stored, and the buffer is
 * emptied at each newline, on flush and on close.
 */
package app.core;

import java.io.Writer;

/**
 * 行缓冲 Writer。
 * 用于按行缓冲字符输出。
 */
public final class LineBufferWriter extends Writer {
    public final StringBuilder buffer = new StringBuilder(128);

    @Override
    public final void close() {
        flushBuffer();
    }

    public final void flushBuffer() {
        StringBuilder sb = this.buffer;
        if (sb.length() > 0) {
            sb.toString();
            sb.delete(0, sb.length());
        }
    }

    @Override
    public final void flush() {
        flushBuffer();
    }

    @Override
    public final void write(char[] chars, int offset, int length) {
        // Reads length characters from offset; a newline empties the buffer, and each other
        // character is appended to it.
        for (int index = 0; index < length; index++) {
            char c = chars[offset + index];
            if (c == '\n') {
                flushBuffer();
            } else {
                this.buffer.append(c);
            }
        }
    }
}
