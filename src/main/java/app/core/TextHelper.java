package app.core;

// kotlin.text.StringsKt under another name
public class TextHelper extends StringUtils {
    // asSequence() of a text, typed as CharView where SettlementCore reads it (its argument is a parse value).
    public static CharView charsOf(CharSequence text) {
        return chars(text)::iterator;
    }

    // The R8-outlined reply builder (AppUtils.appendDecrypted) as CandidateStore calls it.
    public static String errorJson(com.github.megatronking.stringfog.xor.StringFogImpl fog, byte[] data, byte[] key,
                                   JsonMap json, String name) {
        return AppUtils.appendDecrypted(fog, data, key, json, name);
    }
}
