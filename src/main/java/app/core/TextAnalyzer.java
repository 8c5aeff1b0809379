/*
 * Scores free-form text, given as lines, segment by segment, and builds a SegmentationScoreReport
 * with a reject flag. analyze splits each line into parts and drops empty parts. Each remaining
 * segment is run through trigger detection, the marker regex, isValidBet, containsKeyword,
 * hasValidPrefix, isSuspicious and Validator.precheck, which yield a capped score, a confidence
 * tier and a list of reason strings. The static fields are built once at class load and hold the
 * sorted prefix list, the sorted keyword list, the marker alternation and the animal character set
 * that every method reads. The four predicates hold no state and can also be called on their own.
 */
package app.core;

import com.github.megatronking.stringfog.xor.StringFogImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds only static members; all analysis goes through its static methods.
 */
public abstract class TextAnalyzer {
    /**
     * Sorted copy of BetTextParser.prefixes; a segment starting with any of these counts as a
     * trigger, adds 8 to the score, and makes hasValidPrefix succeed.
     */
    public static final List specialPrefixes = CollectionUtils2.sortWith(CollectionUtils2.copyOf(BetTextParser.prefixes), new SortRule(18));
    /**
     * Sorted copy of the normalizer keyword list; containsKeyword checks these before
     * TextNormalizer2.extraKeywords.
     */
    public static final List keywords = CollectionUtils2.sortWith(CollectionUtils2.copyOf(TextNormalizer2.keywordList), new SortRule(19));
    /**
     * Regex alternation of the distinct non-empty markers, joined with "|"; it is embedded as
     * group 1 of the "(markers)\s*(\d*)" pattern used by isSuspicious, analyze and hasValidPrefix.
     */
    public static final String markerPattern;
    /**
     * Characters whose presence anywhere in a segment marks it as a trigger and adds 6 to its
     * score.
     */
    public static final Set animalChars;

    static {
        Iterable markers = TextNormalizer2.markers;
        ArrayList nonEmpty = new ArrayList<>();
        for (Object marker : markers) {
            // Empty markers are dropped because an empty alternative would let the marker pattern
            // match at every position of any text.
            if (((String) marker).length() > 0) {
                nonEmpty.add(marker);
            }
        }
        // Distinct, sorted markers joined into a single alternation pattern
        List sortedMarkers = CollectionUtils2.sortWith(CollectionUtils2.distinct(CollectionUtils2.toMutable(nonEmpty)), new SortRule(20));
        byte[] separator = {-89};
        // Each marker is mapped through MappingFunction(17) before joining, so the alternation
        // holds the mapped forms rather than the raw strings.
        markerPattern = CollectionUtils2.joinToString(sortedMarkers, "|",
                new MappingFunction(17), 30);
        // Same set object as ZodiacNumerals.animalChars, so the two share their contents.
        animalChars = ZodiacNumerals.animalChars;
    }

    /**
     * Returns true only for non-empty text that has no keyword and no marker match, and then
     * either fully matches a decrypted regex or passes the parse, range and token checks and
     * contains a number from 1 to 49.
     */
    public static boolean isSuspicious(String text) {
        String trimmed = StringUtils.trim(text).toString();
        // Text containing any keyword, and blank text, goes straight to the final return false.
        if (trimmed.length() != 0 && !containsKeyword(trimmed)) {
            Pattern pattern = Pattern.compile("(" + markerPattern + ")\\s*(\\d*)");
            // Any marker hit makes the method return false; the suspicious checks below only run
            // on marker-free text.
            if (!pattern.matcher(trimmed).find()) {
                byte[] bs = {};
                String fullRegex = Strings.stringFog.decrypt(bs, new byte[]{});
                Pattern fullPattern = Pattern.compile(fullRegex);
                // A full match of the decrypted regex skips every check below and returns true at
                // once.
                if (!fullPattern.matcher(trimmed).matches()) {
                    // The parsed remainder decides the rest; if parsing leaves nothing, the text
                    // is not suspicious.
                    String parsedText = StringUtils.trim(BetParser.parse(trimmed).text).toString();
                    if (parsedText.length() == 0) {
                        return false;
                    }
                    List quoteMarks = TextNormalizer2.quoteMarks;
                    String content = StringUtils.trim(parsedText).toString();
                    if (content.length() != 0) {
                        String normalized = ZodiacNumerals.normalize(content);
                        Pattern firstPattern = Pattern.compile("");
                        if (firstPattern.matcher(normalized).matches()) {
                            return false;
                        }
                        Pattern secondPattern = Pattern.compile("");
                        if (secondPattern.matcher(normalized).matches()) {
                            return false;
                        }
                        // A number following a known suffix must not fall inside its configured range
                        for (Map.Entry entry : (Set<Map.Entry>) TextNormalizer2.rangeRules().entrySet()) {
                            String key = (String) entry.getKey();
                            NumberProgression range = (NumberRange) entry.getValue();
                            Pattern suffixPattern = Pattern.compile("" + AppUtils.quoteRegex(key, key) + "$");
                            Matcher matcher = suffixPattern.matcher(content);
                            RegexMatch match;
                            if (!matcher.matches()) {
                                match = null;
                            } else {
                                match = new RegexMatch(matcher, content);
                            }
                            if (match == null) {
                                continue;
                            }
                            // Group 1 is parsed as an integer; a null result, such as an empty or
                            // non-numeric capture, skips the range test for this rule.
                            Integer number = IntParser.parseOrNull((String) ((GroupValues) match.groupValues()).get(1));
                            if (number != null) {
                                int value = number;
                                int first = range.first;
                                if (value <= range.last && first <= value) {
                                    return false;
                                }
                            }
                        }
                    }
                    // Text that yields tokens, none of them valid, is rejected here; text with no
                    // tokens at all still goes on.
                    if (!BetTextParser.extractTokens(parsedText).isEmpty() && !BetTextParser.hasValidTokens(parsedText)) {
                        return false;
                    }
                    ParserConfig config = BetParser.defaultConfig;
                    // The original trimmed text is parsed again and the numbers are taken from
                    // this result.
                    String reparsed = StringUtils.trim(BetParser.parse(StringUtils.trim(trimmed).toString()).text).toString();
                    if (reparsed.length() == 0) {
                        return false;
                    }
                    byte[] bs1 = {};
                    String numberRegex = Strings.stringFog.decrypt(bs1, new byte[]{});
                    // All matches of the decrypted number regex are mapped to numbers and consumed
                    // lazily through the iterator.
                    MappedSequence numbers = SequenceUtils.map(TextRegex.findAll(new TextRegex(numberRegex), reparsed), new MappingFunction(19));
                    MappedIterator iterator = new MappedIterator(numbers);
                    int value;
                    // Stops at the first value in 1..49, which falls through to return true; for
                    // example, the values 0, 60, 7 end the loop at 7. If no value is in range, the
                    // method returns false.
                    do {
                        if (!iterator.hasNext()) {
                            return false;
                        }
                        value = ((Number) iterator.next()).intValue();
                    } while (1 > value || value >= 50);
                }
                return true;
            }
        }
        // Reached for blank input, keyword-bearing text or any marker match.
        return false;
    }

    /**
     * Builds the report: per-segment scores, pass ratio, weakest segment score, keyword bonus,
     * low-confidence penalty, total, rejection and low-score summaries; threshold is compared both
     * with the total and with each segment's confidence.
     */
    public static SegmentationScoreReport analyze(String text, ArrayList lines, int threshold) {
        Strings.decrypt(new byte[]{}, new byte[]{});
        Strings.decrypt(new byte[]{}, new byte[]{});
        // The lines size is used only as a capacity hint; splitInto appends each line's pieces to
        // parts in line order.
        ArrayList parts = new ArrayList<>(CollectionSizes.sizeOrDefault(lines, 10));
        int size = lines.size();
        int lineIndex = 0;
        while (lineIndex < size) {
            Object line = lines.get(lineIndex);
            lineIndex++;
            AppUtils.splitInto((String) line, parts);
        }
        ArrayList segments = new ArrayList<>();
        int partCount = parts.size();
        int partIndex = 0;
        while (partIndex < partCount) {
            Object part = parts.get(partIndex);
            partIndex++;
            // Empty pieces from splitting are discarded so they never count as segments.
            if (((String) part).length() > 0) {
                segments.add(part);
            }
        }
        // With no segments the report carries zero scores, is always rejected, and uses the shared
        // empty instance for the segment, score and summary lists.
        if (segments.isEmpty()) {
            Strings.decrypt(new byte[]{}, new byte[]{});
            Strings.decrypt(new byte[]{}, new byte[]{});
            Strings.decrypt(new byte[]{}, new byte[]{});
            Strings.decrypt(new byte[]{},
                    new byte[]{});
            Strings.decrypt(new byte[]{},
                    new byte[]{});
            Strings.decrypt(new byte[]{}, new byte[]{});
            Strings.decrypt(new byte[]{},
                    new byte[]{});
            Strings.decrypt(new byte[]{},
                    new byte[]{});
            Strings.decrypt(new byte[]{},
                    new byte[]{});
            EmptyItems empty;
            return new SegmentationScoreReport(text, empty = EmptyItems.instance, empty, 0, 0, 0, 0, 0, threshold, true, empty);
        }
        ArrayList scores = new ArrayList<>(CollectionSizes.sizeOrDefault(segments, 10));
        int segmentCount = segments.size();
        int segmentIndex = 0;
        while (segmentIndex < segmentCount) {
            Object element = segments.get(segmentIndex);
            segmentIndex++;
            String segment = StringUtils.trim((String) element).toString();
            String trimmed = StringUtils.trim(segment).toString();
            int length = trimmed.length();
            Set chars = TextAnalyzer.animalChars;
            List prefixes = TextAnalyzer.specialPrefixes;
            boolean hasTrigger;
            // Labelled blocks compute hasTrigger: true if the segment starts with a special
            // prefix, contains an animal character, matches the first decrypted regex, or has at
            // least two matches of the second; otherwise false, including for an empty segment.
            l1: {
                l2: {
                    if (length != 0) {
                        l3: {
                            l4: {
                                // A prefix hit jumps past the character scan straight to
                                // hasTrigger = true.
                                if (!prefixes.isEmpty()) {
                                    Iterator iterator = prefixes.iterator();
                                    String prefix;
                                    do {
                                        if (!iterator.hasNext()) {
                                            break l4;
                                        }
                                        prefix = (String) iterator.next();
                                    } while (!trimmed.startsWith(prefix));
                                    break l3;
                                }
                            }
                            // The character scan breaks out as soon as an animal character is
                            // found; the regex checks run only once the whole string has been
                            // scanned without a hit.
                            int charIndex = 0;
                            while (true) {
                                if (charIndex >= trimmed.length()) {
                                    byte[] bs = {};
                                    StringFogImpl fog = Strings.stringFog;
                                    String regex = fog.decrypt(bs, new byte[]{});
                                    Pattern pattern = Pattern.compile(regex);
                                    if (pattern.matcher(trimmed).find()) {
                                        break;
                                    }
                                    MatchSequence matches = TextRegex.findAll(new TextRegex(fog.decrypt(new byte[]{},
                                            new byte[]{})), trimmed);
                                    MappingFunction mapper = new MappingFunction(18);
                                    // Matches of the second decrypted regex are transformed
                                    // through MappingFunction(18) and counted; two or more count
                                    // as a trigger.
                                    if (SequenceUtils.toList(new TransformingSequence(matches, mapper, 3)).size() >= 2) {
                                        break;
                                    }
                                    // No rule matched, so control leaves to hasTrigger = false.
                                    break l2;
                                }
                                if (chars.contains(trimmed.charAt(charIndex))) {
                                    break;
                                }
                                charIndex++;
                            }
                        }
                        hasTrigger = true;
                        break l1;
                    }
                }
                hasTrigger = false;
            }
            String candidate = StringUtils.trim(segment).toString();
            // Group 1 is the marker and group 2 the digits right after it, with optional
            // whitespace in between; for example "marker 5" gives a marker with a suffix, while
            // "marker" alone gives an empty suffix.
            Pattern pattern = Pattern.compile("(" + markerPattern + ")\\s*(\\d*)");
            Matcher matcher = pattern.matcher(candidate);
            RegexMatch match = RegexMatches.find(matcher, 0, candidate);
            ValuePair markerFlags;
            if (match == null) {
                Boolean no = Boolean.FALSE;
                markerFlags = new ValuePair(no, no);
            } else {
                Boolean yes = Boolean.TRUE;
                Boolean hasSuffix = ((CharSequence) ((GroupValues) match.groupValues()).get(2)).length() > 0;
                markerFlags = new ValuePair(yes, hasSuffix);
            }
            boolean hasMarker = (Boolean) markerFlags.first;
            boolean hasMarkerSuffix = (Boolean) markerFlags.second;
            boolean passed;
            // A segment passes only when it has a trigger, a marker and a valid bet; the pass flag
            // caps its score and drives passRatioScore.
            if (hasTrigger && hasMarker && isValidBet(segment)) {
                passed = true;
            } else {
                passed = false;
            }
            // A non-null result is an error message that adds a reason, caps the score at 12 and
            // forces confidence 40.
            String precheckError = Validator.precheck(segment, text);
            // Reasons are added in a fixed order (trigger, marker, suffix, keyword, invalid bet,
            // suspicious, precheck), each decrypted at use.
            ArrayList reasons = new ArrayList<>();
            if (hasTrigger) {
                byte[] bs = {};
                reasons.add(Strings.stringFog.decrypt(bs, new byte[]{}));
            }
            if (hasMarker) {
                byte[] bs = {};
                reasons.add(Strings.stringFog.decrypt(bs, new byte[]{}));
            }
            if (hasMarkerSuffix) {
                byte[] bs = {};
                reasons.add(Strings.stringFog.decrypt(bs, new byte[]{}));
            }
            if (containsKeyword(segment)) {
                byte[] bs = {};
                reasons.add(Strings.stringFog.decrypt(bs, new byte[]{}));
            }
            if (!isValidBet(segment)) {
                byte[] bs = {};
                reasons.add(Strings.stringFog.decrypt(bs, new byte[]{}));
            }
            if (isSuspicious(segment)) {
                byte[] bs = {};
                reasons.add(Strings.stringFog.decrypt(bs, new byte[]{}));
            }
            if (precheckError != null) {
                // The precheck message is appended after a fixed label.
                reasons.add("\u524d\u7f6e\u6821\u9a8c\u5931\u8d25:".concat(precheckError));
            }
            // Raw score sums: trigger 12, marker 22 or 30 with a suffix, valid bet 10, keyword 8,
            // prefix 8, animal char 6; the maximum of 74 is later clamped to 40.
            int segmentScore;
            if (hasTrigger) {
                segmentScore = 12;
            } else {
                segmentScore = 0;
            }
            if (hasMarker) {
                segmentScore += hasMarkerSuffix ? 30 : 22;
            }
            if (isValidBet(segment)) {
                segmentScore += 10;
            }
            if (containsKeyword(segment)) {
                segmentScore += 8;
            }
            l6: {
                if (!prefixes.isEmpty()) {
                    Iterator iterator = prefixes.iterator();
                    String prefix;
                    do {
                        if (!iterator.hasNext()) {
                            break l6;
                        }
                        prefix = (String) iterator.next();
                    } while (!segment.startsWith(prefix));
                    segmentScore += 8;
                }
            }
            // Adds 6 only once, however many animal characters occur.
            for (int charIndex = 0; charIndex < segment.length(); charIndex++) {
                if (chars.contains(segment.charAt(charIndex))) {
                    segmentScore += 6;
                    break;
                }
            }
            // For example, trigger 12 plus suffix marker 30 plus valid bet 10 gives 52, clamped to
            // 40; if the segment had not passed, it would become 18.
            int clampedScore = MathUtils.clamp(segmentScore, 0, 40);
            if (!passed) {
                clampedScore = Math.min(clampedScore, 18);
            }
            if (precheckError != null) {
                // The precheck cap is applied after the pass cap, so a failed precheck always
                // leaves at most 12.
                clampedScore = Math.min(clampedScore, 12);
            }
            // Confidence tiers: failed checks 40, no marker 55, otherwise 60..95 by marker, keyword and prefix
            int confidence;
            // Failed precheck, a suspicious segment or an invalid bet gives 40, which is below 60
            // and so forces rejection of the whole report.
            if (precheckError != null || isSuspicious(segment) || !isValidBet(segment)) {
                confidence = 40;
            } else if (!hasMarker) {
                confidence = 55;
            } else if (!containsKeyword(segment) || !hasMarkerSuffix) {
                if (!containsKeyword(segment)) {
                    // Without a keyword: a valid prefix with a suffix gives 95; with no valid
                    // prefix the tier is 85, 70 or 60 by pass and suffix; a valid prefix without a
                    // suffix gives 88.
                    if (hasValidPrefix(segment) && hasMarkerSuffix) {
                        confidence = 95;
                    } else if (!hasValidPrefix(segment)) {
                        confidence = passed && hasMarkerSuffix ? 85 : passed ? 70 : 60;
                    } else {
                        confidence = 88;
                    }
                } else {
                    // Keyword present but no marker suffix.
                    confidence = 88;
                }
            } else {
                // Keyword and marker suffix both present.
                confidence = 95;
            }
            scores.add(new SegmentScore(segment, hasTrigger, hasMarker, hasMarkerSuffix, passed, clampedScore, MathUtils.clamp(confidence, 0, 100), reasons));
        }
        int passedCount;
        if (scores.isEmpty()) {
            passedCount = 0;
        } else {
            int scoreCount = scores.size();
            passedCount = 0;
            int scoreIndex = 0;
            while (scoreIndex < scoreCount) {
                Object score = scores.get(scoreIndex);
                scoreIndex++;
                // Counts passed segments; the increment check stops the count from wrapping past
                // the int maximum.
                if (((SegmentScore) score).passed && ++passedCount < 0) {
                    Checks.throwCountOverflow();
                    throw null;
                }
            }
        }
        // Segments is non-empty here, so the division is safe; for example, 3 passed out of 4
        // gives 0.75 * 40 = 30.
        int passRatioScore = MathUtils.clamp((int) ((double) passedCount / scores.size() * 40.0), 0, 40);
        Iterator iterator = scores.iterator();
        if (!iterator.hasNext()) {
            throw new NoSuchElementException();
        }
        // The first element always exists because there is one score per segment, so the exception
        // above is not reached from this path.
        int minScore = ((SegmentScore) iterator.next()).segmentScore;
        while (iterator.hasNext()) {
            int nextScore = ((SegmentScore) iterator.next()).segmentScore;
            if (minScore > nextScore) {
                minScore = nextScore;
            }
        }
        int minSegmentScore = MathUtils.clamp(minScore, 0, 40);
        int keywordCount;
        if (scores.isEmpty()) {
            keywordCount = 0;
        } else {
            int scoreCount = scores.size();
            int scoreIndex = 0;
            keywordCount = 0;
            while (scoreIndex < scoreCount) {
                Object score = scores.get(scoreIndex);
                scoreIndex++;
                if (containsKeyword(((SegmentScore) score).text) && ++keywordCount < 0) {
                    Checks.throwCountOverflow();
                    throw null;
                }
            }
        }
        // Adds 4 per segment containing a keyword and is not capped before the total clamp.
        int keywordBonus = keywordCount * 4;
        int lowCount;
        if (scores.isEmpty()) {
            lowCount = 0;
        } else {
            int scoreCount = scores.size();
            int scoreIndex = 0;
            lowCount = 0;
            while (scoreIndex < scoreCount) {
                Object score = scores.get(scoreIndex);
                scoreIndex++;
                if (((SegmentScore) score).confidence < 60 && ++lowCount < 0) {
                    Checks.throwCountOverflow();
                    throw null;
                }
            }
        }
        // Subtracts 10 per segment with confidence under 60.
        int lowPenalty = lowCount * 10;
        int summaryIndex = 0;
        // For example, 30 + 18 + 4 - 10 = 42, which is then clamped to 0..100.
        int totalScore = MathUtils.clamp(passRatioScore + minSegmentScore + keywordBonus - lowPenalty, 0, 100);
        // Rejected when any segment has low confidence or the total falls below the threshold
        boolean rejected;
        l8: {
            l9: {
                // Any segment with confidence under 60 rejects the report whatever the total is;
                // only when none does is the total compared with the threshold.
                if (!scores.isEmpty()) {
                    int scoreCount = scores.size();
                    int scoreIndex = 0;
                    Object score;
                    do {
                        if (scoreIndex >= scoreCount) {
                            break l9;
                        }
                        score = scores.get(scoreIndex);
                        scoreIndex++;
                    } while (((SegmentScore) score).confidence >= 60);
                    rejected = true;
                    break l8;
                }
            }
            if (totalScore >= threshold) {
                rejected = false;
            } else {
                rejected = true;
            }
        }
        ArrayList belowThreshold = new ArrayList<>();
        int scoreCount = scores.size();
        int scoreIndex = 0;
        while (scoreIndex < scoreCount) {
            Object score = scores.get(scoreIndex);
            scoreIndex++;
            // Collects segments whose confidence, not whose score, is below the threshold.
            if (((SegmentScore) score).confidence < threshold) {
                belowThreshold.add(score);
            }
        }
        ArrayList summaries = new ArrayList<>(CollectionSizes.sizeOrDefault(belowThreshold, 10));
        int belowCount = belowThreshold.size();
        while (summaryIndex < belowCount) {
            Object element = belowThreshold.get(summaryIndex);
            summaryIndex++;
            SegmentScore score = (SegmentScore) element;
            // Each summary holds the segment's confidence followed by its text after a fixed
            // label.
            summaries.add("低分段 " + score.confidence + "分：" + score.text);
        }
        // The report keeps the unfiltered segment list alongside the per-segment scores and the
        // derived totals.
        return new SegmentationScoreReport(text, segments, scores, passRatioScore, minSegmentScore, keywordBonus, lowPenalty, totalScore, threshold, rejected, summaries);
    }

    /**
     * True only if the stripped text is non-empty, parses as valid with a non-null value, and
     * BetParser's trimmed remaining text is accepted by isValidTarget.
     */
    public static boolean isValidBet(String text) {
        String stripped = AppUtils.stripPrefix(new byte[]{},
                new byte[]{}, text, text);
        if (stripped.length() != 0) {
            ParseResult result = BetParser.parse(stripped);
            if (result.valid && result.value != null) {
                return BetTextParser.isValidTarget(StringUtils.trim(result.text).toString());
            }
        }
        return false;
    }

    /**
     * Requires a valid bet and a marker match; it then looks at the cleaned text before the
     * marker.
     */
    public static boolean hasValidPrefix(String text) {
        if (isValidBet(text)) {
            String trimmed = StringUtils.trim(text).toString();
            Pattern pattern = Pattern.compile("(" + markerPattern + ")\\s*(\\d*)");
            Matcher matcher = pattern.matcher(trimmed);
            RegexMatch match = RegexMatches.find(matcher, 0, trimmed);
            if (match != null) {
                // Head is everything before the first marker match; a marker at index 0 gives an
                // empty head, which after cleaning leads to false.
                String head = trimmed.substring(0, match.range().first);
                String prefix = AppUtils.cleanPrefix(new byte[]{},
                        new byte[]{}, head);
                if (prefix.length() != 0) {
                    List prefixes = TextAnalyzer.specialPrefixes;
                    l1: {
                        // A head starting with a special prefix is accepted at once.
                        if (!prefixes.isEmpty()) {
                            Iterator iterator = prefixes.iterator();
                            String candidate;
                            do {
                                if (!iterator.hasNext()) {
                                    break l1;
                                }
                                candidate = (String) iterator.next();
                            } while (!prefix.startsWith(candidate));
                            return true;
                        }
                    }
                    // The head is otherwise accepted as soon as it holds a character that is
                    // neither a digit nor a letter and is absent from the decrypted character set;
                    // a head made only of digits, letters and set characters returns false.
                    int i = 0;
                    while (true) {
                        if (i >= prefix.length()) {
                            return false;
                        }
                        char charAt = prefix.charAt(i);
                        if (!Character.isDigit(charAt) && !Checks.isLetter(charAt)) {
                            byte[] bs = {};
                            if (!StringUtils.containsChar(Strings.stringFog.decrypt(bs, new byte[]{}),
                                    charAt)) {
                                break;
                            }
                        }
                        i++;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks the sorted keywords first and then TextNormalizer2.extraKeywords, returning true on
     * the first one contained in the text; with both lists empty, it returns false.
     */
    public static boolean containsKeyword(String text) {
        List list = keywords;
        l1: {
            if (!list.isEmpty()) {
                Iterator iterator = list.iterator();
                do {
                    if (!iterator.hasNext()) {
                        break l1;
                    }
                } while (!StringUtils.contains(text, (String) iterator.next(), false));
                return true;
            }
        }
        // Reached only when no primary keyword matched, or the primary list is empty.
        List extra = TextNormalizer2.extraKeywords;
        if (!extra.isEmpty()) {
            Iterator iterator = extra.iterator();
            do {
                if (!iterator.hasNext()) {
                    return false;
                }
            } while (!StringUtils.contains(text, (String) iterator.next(), false));
            return true;
        }
        return false;
    }
}
