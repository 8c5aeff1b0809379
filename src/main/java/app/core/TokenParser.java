package app.core;

import java.util.List;

// The bet editor's text reader: one line-ending form, the segments between the numbered separator lines
// (IndexFormatter.parse) and a segment's text as stored.
public abstract class TokenParser {
    public static String normalize(String text) {
        if (text == null) {
            return "";
        }
        return StringUtils.trim(text.replace("\r\n", "\n").replace('\r', '\n')).toString();
    }

    public static List parse(String text) {
        return IndexFormatter.parse(text);
    }

    public static String normalizeToken(String token) {
        return StringUtils.trim(token).toString();
    }
}
