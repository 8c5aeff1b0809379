/*
 * Maps free-form source names onto a small set of codes and checks status values. normalizeCode
 * trims and lower-cases its input, returning CANONICAL_CODE for three accepted spellings and
 * FALLBACK_CODE for anything else; normalize simply forwards to it. isSpecialCode compares a
 * status against SPECIAL_CODE. isSupported also accepts the two codes that StringDecoder.IMPL
 * resolves when the class initializes. Every member is static, so INSTANCE carries no state.
 */
package app.core;

import com.github.megatronking.stringfog.xor.StringFogImpl;

import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;

public final class CodeNormalizer {
    public static final String FALLBACK_CODE;
    public static final String CANONICAL_CODE;
    public static final String SPECIAL_CODE;
    public static final String OTHER_CODE;
    public static final String ALIAS_CODE;
    public static final CodeNormalizer INSTANCE;

    static {
        byte[] bs = {};
        StringFogImpl fog = StringDecoder.IMPL;
        FALLBACK_CODE = "manual";
        CANONICAL_CODE = "wechat";
        SPECIAL_CODE = "ok";
        // Unlike the three literal codes, these two are produced by the shared StringFogImpl at
        // class load. isSupported accepts them alongside SPECIAL_CODE.
        OTHER_CODE = fog.decrypt(new byte[]{},
                new byte[]{});
        ALIAS_CODE = fog.decrypt(new byte[]{},
                new byte[]{});
        INSTANCE = new CodeNormalizer();
    }

    public static String normalizeCode(String code) {
        String lowerCase;
        String lc = code;
        if (lc != null) {
            String trimmed = StringUtils.trim(lc).toString();
            if (trimmed != null) {
                // Locale.ROOT keeps the lower-casing independent of the device language, so "WX"
                // becomes "wx" on every device.
                String string = trimmed.toLowerCase(Locale.ROOT);
                StringDecoder.decode(new byte[]{},
                        new byte[]{});
                string.getClass();
                lowerCase = string;
                String normalized = lowerCase != null ? lowerCase : "";
                // The case labels are the String.hashCode values of the accepted spellings, and
                // equals guards against collisions. For example, " Weixin " trims and lower-cases
                // to "weixin" and returns "wechat", while "alipay" falls through to "manual".
                switch (normalized.hashCode()) {
                    case -791770330:
                        if (normalized.equals(CANONICAL_CODE)) {
                            return CANONICAL_CODE;
                        }
                        break;
                    case -791575966:
                        if (normalized.equals("weixin")) {
                            return CANONICAL_CODE;
                        }
                        break;
                    case 3809:
                        if (normalized.equals("wx")) {
                            return CANONICAL_CODE;
                        }
                        break;
                }
                return FALLBACK_CODE;
            }
        }
        // A null input reaches this path, becomes the empty string, matches no case and so yields
        // FALLBACK_CODE.
        lowerCase = null;
        String normalized = lowerCase != null ? lowerCase : "";
        switch (normalized.hashCode()) {
            case -791770330:
                if (normalized.equals(CANONICAL_CODE)) {
                    return CANONICAL_CODE;
                }
                break;
            case -791575966:
                if (normalized.equals("weixin")) {
                    return CANONICAL_CODE;
                }
                break;
            case 3809:
                if (normalized.equals("wx")) {
                    return CANONICAL_CODE;
                }
                break;
        }
        return FALLBACK_CODE;
    }

    // A blank value counts as the special code.
    public static boolean isSpecialCode(String code) {
        String value = AppUtils.requireTrimmed(new byte[]{}, new byte[]{},
                code, code);
        // A value isBlank reports as blank is replaced by SPECIAL_CODE before comparing, so the
        // result is true for blank input and otherwise only when the value equals "ok" exactly.
        boolean blank = StringUtils.isBlank(value);
        String special = SPECIAL_CODE;
        return Intrinsics.areEqual(blank ? special : value, special);
    }

    // The entry source under its canonical code (callers' name for normalizeCode).
    public static String normalize(String code) {
        return normalizeCode(code);
    }

    // Whether an entry status is one of the app's status codes; a blank status counts as the special code.
    public static boolean isSupported(String code) {
        // strip removes Unicode whitespace, and the comparisons below are exact and
        // case-sensitive, unlike normalizeCode. So " ok " is supported, but the casing must match.
        String value = code == null ? "" : code.strip();
        String status = value.isEmpty() ? SPECIAL_CODE : value;
        return status.equals(SPECIAL_CODE) || status.equals(OTHER_CODE) || status.equals(ALIAS_CODE);
    }
}
