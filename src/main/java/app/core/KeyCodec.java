package app.core;

// trim() of a null-checked parameter (the byte arrays are its fogged name); see AppUtils.requireTrimmed.
public final class KeyCodec {
    private KeyCodec() {
    }

    public static String encode(byte[] data, byte[] key, Object checked, String text) {
        return AppUtils.requireTrimmed(data, key, checked, text);
    }
}
