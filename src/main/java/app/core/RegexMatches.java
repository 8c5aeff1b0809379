package app.core;

import java.util.regex.Matcher;

// kotlin.text.RegexKt's Matcher.findNext(from, input): the next match at or after from, or null.
public class RegexMatches {
    public static MatchResult find(Matcher matcher, int from, CharSequence input) {
        return matcher.find(from) ? new MatchResult(matcher, input) : null;
    }

    public static MatchResult findFrom(Matcher matcher, int from, CharSequence input) {
        return find(matcher, from, input);
    }
}
