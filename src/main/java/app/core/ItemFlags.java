/*
 * Mutable holder for an item's dirty flag, position, full-span flag and span index, with no
 * behaviour of its own.
 */
package app.core;

public final class ItemFlags {
    public boolean dirty;
    public int position;
    public boolean fullSpan;
    public int spanIndex;
}
