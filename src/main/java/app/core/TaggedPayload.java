/*
 * Holder pairing an int tag with a byte payload and a flag saying whether that payload is
 * compressed.
 */
package app.core;

public final class TaggedPayload {
    public final int tag;
    public final byte[] payload;
    public final boolean compressed;

    public TaggedPayload(int tag, byte[] payload, boolean compressed) {
        this.tag = tag;
        this.payload = payload;
        this.compressed = compressed;
    }
}
