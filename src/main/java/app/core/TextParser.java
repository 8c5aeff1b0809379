package app.core;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

// Splits a bet text into its content and the amount at its end: "鼠牛各10元" -> ("鼠牛", "10"),
// "红波=20" -> ("红波", "20"), "龙100" -> ("龙", "100"). Without an amount marker (各/每/=/x/×/*) a trailing
// number counts as the amount only after a word that is not a number, so "01 02 03" stays whole.
public final class TextParser {
    private static final Pattern MARKED = Pattern.compile("^(.*?)\\s*(?:各|每|=|＝|x|X|×|\\*)\\s*(\\d+(?:\\.\\d+)?)\\s*[元块米]?\\s*$",
            Pattern.DOTALL);
    private static final Pattern AFTER_WORD = Pattern.compile("^(.*[^\\d\\s.,，、/])\\s*(\\d+(?:\\.\\d+)?)\\s*[元块米]?\\s*$",
            Pattern.DOTALL);

    private TextParser() {
    }

    public static ParsedText parse(String text) {
        String trimmed = text.trim();
        Matcher matcher = MARKED.matcher(trimmed);
        if (!matcher.matches()) {
            matcher = AFTER_WORD.matcher(trimmed);
            if (!matcher.matches()) {
                return new ParsedText(text, "", false);
            }
        }
        return new ParsedText(matcher.group(1).trim(), matcher.group(2), true);
    }
}
