/*
 * Carries the state of a scan: label, text, timestamp, limit, offset and table are fixed at
 * construction, while position, count and indices may be reassigned.
 */
package app.core;

import java.util.TreeMap;

public final class ScanState {

    public final String label;

    public final String text;

    public final long timestamp;

    /** Starts at zero. */
    public long position;

    public int count;

    public final int limit;

    public final int offset;

    public int[] indices;

    public final TreeMap table;

    public ScanState(String label, String text,
                     long timestamp, int count, int limit, int offset, int[] indices, TreeMap table) {
        this.label = label;
        this.text = text;
        this.timestamp = timestamp;
        // Position starts at zero whatever the caller passes.
        this.position = 0;
        this.count = count;
        this.limit = limit;
        this.offset = offset;
        this.indices = indices;
        this.table = table;
    }
}
