package app.core;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

// kotlin.text.Regex. TextRegex and RegexMatcher are subclasses under other names. Callers name some members
// differently: match(input) is matchEntire, match(input, i) is find, bindTo/compileWith are findAll, and normalizeSeparator, lookup, replaceIn,
// formatWith, applyTransform and replaceWith are replace. Config, TextRule and RuleSet are its names in the
// regex slots of the SettlementCore slices.
public class TextPattern implements Config, TextRule, RuleSet {
    public final Pattern pattern;

    public TextPattern(String pattern) {
        this.pattern = Pattern.compile(pattern);
    }

    // Regex(pattern, option) with the option's Pattern flags (Kotlin adds UNICODE_CASE to CASE_INSENSITIVE)
    public TextPattern(String pattern, int flags) {
        // In Java, CASE_INSENSITIVE alone folds only ASCII. Adding UNICODE_CASE makes non-ASCII
        // letters fold as well.
        this.pattern = Pattern.compile(pattern, (flags & Pattern.CASE_INSENSITIVE) != 0 ? flags | Pattern.UNICODE_CASE : flags);
    }

    public final boolean matches(CharSequence input) {
        return this.pattern.matcher(input).matches();
    }

    public final boolean containsMatchIn(CharSequence input) {
        return this.pattern.matcher(input).find();
    }

    public final MatchResult find(CharSequence input, int startIndex) {
        return RegexMatches.find(this.pattern.matcher(input), startIndex, input);
    }

    public final MatchResult match(CharSequence input, int startIndex) {
        return find(input, startIndex);
    }

    public final MatchResult matchEntire(CharSequence input) {
        Matcher matcher = this.pattern.matcher(input);
        // Null unless the whole input matches. A match of just a prefix is not enough.
        return matcher.matches() ? new MatchResult(matcher, input) : null;
    }

    public final MatchResult match(CharSequence input) {
        return matchEntire(input);
    }

    public final MatchResult matchAt(CharSequence input, int index) {
        // Transparent, non-anchoring bounds let lookbehind see the text before index and stop ^
        // from matching at index. lookingAt needs the match to start exactly at index but not to
        // reach the end.
        Matcher matcher = this.pattern.matcher(input).useAnchoringBounds(false).useTransparentBounds(true)
                .region(index, input.length());
        return matcher.lookingAt() ? new MatchResult(matcher, input) : null;
    }

    // findAll(input) with startIndex 0: generateSequence({ find(input, 0) }, MatchResult::next)
    public static MultiIterable findAll(TextPattern regex, CharSequence input) {
        // The first search sits in a supplier, so nothing is matched until the result is iterated.
        return new MultiIterable(() -> regex.find(input, 0), MatchNextFunction.NEXT);
    }

    public static MultiIterable bindTo(TextPattern regex, CharSequence input) {
        return findAll(regex, input);
    }

    public static MultiIterable compileWith(TextPattern regex, CharSequence input) {
        return findAll(regex, input);
    }

    // replacement uses Java's $n group references
    public final String replace(CharSequence input, String replacement) {
        // Java treats '$' and '\' in the replacement as special, so literal text containing them
        // must go through Matcher.quoteReplacement.
        return this.pattern.matcher(input).replaceAll(replacement);
    }

    public final String normalizeSeparator(CharSequence input, String replacement) {
        return replace(input, replacement);
    }

    public final String lookup(CharSequence input, String replacement) {
        return replace(input, replacement);
    }

    public final String replaceIn(CharSequence input, String replacement) {
        return replace(input, replacement);
    }

    // each match replaced by transform(match)
    public final String replace(CharSequence input, Transform transform) {
        MatchResult match = find(input, 0);
        if (match == null) {
            // With no match, the input comes back unchanged as a String.
            return input.toString();
        }
        int lastStart = 0;
        int length = input.length();
        StringBuilder sb = new StringBuilder(length);
        do {
            sb.append(input, lastStart, match.getRange().first);
            // The transform must return a CharSequence, or this cast throws ClassCastException.
            sb.append((CharSequence) transform.apply(match));
            // The range end is inclusive, so last + 1 is the first index after the match. For
            // example, "a1b22" with \d+ and a transform giving "#" yields "a#b#".
            lastStart = match.getRange().last + 1;
            match = match.next();
        } while (lastStart < length && match != null);
        if (lastStart < length) {
            sb.append(input, lastStart, length);
        }
        return sb.toString();
    }

    public final String formatWith(CharSequence input, Transform transform) {
        return replace(input, transform);
    }

    public final String applyTransform(CharSequence input, Transform transform) {
        return replace(input, transform);
    }

    public final String replaceWith(CharSequence input, Transform transform) {
        return replace(input, transform);
    }

    @Override
    public String toString() {
        return this.pattern.toString();
    }
}
