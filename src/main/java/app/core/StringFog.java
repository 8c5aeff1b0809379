package app.core;

import com.github.megatronking.stringfog.xor.StringFogImpl;

// StringFog's generated holder: the one StringFogImpl instance (read under several field names)
// and the static decrypt call the string-fog plugin puts in place of each string literal.
public class StringFog {
    public static final StringFogImpl IMPL = new StringFogImpl();
    public static final StringFogImpl impl = IMPL;
    public static final StringFogImpl fog = IMPL;
    public static final StringFogImpl FOG = IMPL;
    public static final StringFogImpl stringFog = IMPL;
    public static final StringFogImpl cipher = IMPL;
    public static final StringFogImpl INSTANCE = IMPL;

    protected StringFog() {
    }

    public static String decrypt(byte[] data, byte[] key) {
        return IMPL.decrypt(data, key);
    }

    public static String decode(byte[] data, byte[] key) {
        return IMPL.decrypt(data, key);
    }

    public static String decodeBytes(byte[] data, byte[] key) {
        return IMPL.decrypt(data, key);
    }

    public static String combine(byte[] data, byte[] key) {
        return IMPL.decrypt(data, key);
    }
}
