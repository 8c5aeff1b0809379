package app.core;

import java.util.regex.Pattern;

// Small string helpers of SpacingRule: a checked, trimmed value; plain concatenations; a regex-quoted token.
public final class SequencePredicates {
    private SequencePredicates() {
    }

    // The decrypted name is the erased null-check message; the value is returned trimmed.
    public static String decryptTrimmed(byte[] data, byte[] key, String value) {
        Strings.decrypt(data, key);
        if (value == null) {
            throw new NullPointerException();
        }
        return value.trim();
    }

    public static String join3(String first, String second, String third) {
        return first + second + third;
    }

    public static String wrap(String before, String body, String after) {
        return before + body + after;
    }

    // Regex.escape(token) after the null check on its first argument.
    public static String mergeTokens(String checked, String token) {
        if (checked == null) {
            throw new NullPointerException();
        }
        return Pattern.quote(token);
    }
}
