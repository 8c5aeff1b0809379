package app.core;

import java.util.regex.Matcher;

// kotlin.text.MatchResult (written once as RegexMatch).
public class MatchInfo extends RegexMatch {
    public MatchInfo(Matcher matcher, CharSequence input) {
        super(matcher, input);
    }
}
