package app.core;

import java.util.regex.Matcher;

// kotlin.text.MatchResult (written once as RegexMatch).
public class MatchResult extends MatchResult2 {
    public MatchResult(Matcher matcher, CharSequence input) {
        super(matcher, input);
    }
}
