package app.core;

import java.util.regex.Matcher;

// kotlin.text.MatchResult (written once as RegexMatch).
public class MatchResult extends MatchResult2 {
    public MatchResult(Matcher matcher, CharSequence input) {
        super(matcher, input);
    }

    // The same name is the outcome of matching a bet line against a draw in RuleMatcher (an enum there):
    // its targets are not in the draw, or they are and the line wins, or they are and it does not.
    public static final MatchResult NONE = new MatchResult(null, "");
    public static final MatchResult HIT = new MatchResult(null, "");
    public static final MatchResult MISS = new MatchResult(null, "");
}
