package app.core;

// The outcome of pasting the clipboard into the bet box (data class): whether text was set, the message to
// show otherwise, and the pasted length. Bit 2 of mask defaults message (null), bit 4 length (0).
public final class ClipResult {
    public final boolean success;
    public final String message;
    public final int length;

    public ClipResult(boolean success, String message, int length, int mask) {
        this.success = success;
        this.message = (mask & 2) != 0 ? null : message;
        this.length = (mask & 4) != 0 ? 0 : length;
    }

    @Override
    public String toString() {
        return "ClipResult(success=" + success + ", message=" + message + ", length=" + length + ")";
    }
}
