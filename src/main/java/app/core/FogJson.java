package app.core;

import com.github.megatronking.stringfog.xor.StringFogImpl;

// The R8-outlined reply builder (AppUtils.appendDecrypted) under another name.
public class FogJson extends AppUtils {
    public static String putAndSerialize(StringFogImpl fog, byte[] data, byte[] key, JsonMap json, String name) {
        return appendDecrypted(fog, data, key, json, name);
    }
}
