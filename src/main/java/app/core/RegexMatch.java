package app.core;

import java.util.List;
import java.util.regex.Matcher;

// kotlin.text.MatcherMatchResult: the kotlin.text.MatchResult of Regex.find/matchEntire/matchAt. MatchInfo,
// MatchResult2 and MatchResult are subclasses; the regex functions return MatchResult, which is all of them.
// Callers read the same property under several names (value, getText, originalText, matched, ...).
public class RegexMatch {
    public final Matcher matcher;
    public final CharSequence input;
    private List groupValues;

    public RegexMatch(Matcher matcher, CharSequence input) {
        this.matcher = matcher;
        this.input = input;
    }

    public final IntRange getRange() {
        return RangeUtils.until(this.matcher.start(), this.matcher.end());
    }

    public final IntRange range() {
        return getRange();
    }

    public final String getValue() {
        return this.matcher.group();
    }

    public final String value() {
        return getValue();
    }

    public final String text() {
        return getValue();
    }

    public final String getText() {
        return getValue();
    }

    public final String originalText() {
        return getValue();
    }

    public final String getOriginal() {
        return getValue();
    }

    public final String matched() {
        return getValue();
    }

    public final String matchedText() {
        return getValue();
    }

    public final String unmatched() {
        return getValue();
    }

    // groupValues: group i's text, "" for a group that did not take part (MatchGroupList); callers also
    // read it as groups
    public final List getGroupValues() {
        if (this.groupValues == null) {
            this.groupValues = new MatchGroupList(this);
        }
        return this.groupValues;
    }

    public final List groupValues() {
        return getGroupValues();
    }

    public final List getGroups() {
        return getGroupValues();
    }

    public final List groups() {
        return getGroupValues();
    }

    public final MatchResult next() {
        int end = this.matcher.end();
        int nextIndex = end + (end == this.matcher.start() ? 1 : 0);
        if (nextIndex > this.input.length()) {
            return null;
        }
        return RegexMatches.find(this.matcher.pattern().matcher(this.input), nextIndex, this.input);
    }
}
