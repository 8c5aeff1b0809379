package app.core;

import java.util.regex.Matcher;

// kotlin.text.MatchResult (written once as RegexMatch).
public class MatchResult2 extends MatchInfo {
    public MatchResult2(Matcher matcher, CharSequence input) {
        super(matcher, input);
    }
}
