/*
 * Static checks that sort short lines of text into kinds: phrases of number tokens or animal
 * characters, numeric lists, quantity fragments and title fragments. They also join a title and a
 * quantity into one record string. Two shared fields built once in the static block feed most
 * checks: prefixes, a sorted list of distinct words used to reject text by substring, and
 * normalizer, whose separator pattern splits text into tokens and collapses separators. Most
 * public checks first map characters with ChineseNumberNormalizer.applyCharMap and trim, then
 * reject text on TextNormalizer2.hasUnitPrefix, on animal characters or on
 * BetTextParser.specialKeywords before parsing the rest with ResultParser.parse. buildTitle chains
 * the lower checks (isValidQuantity, isValidPhrase, isFullyStripped, isDescriptive) and ends in
 * buildRecord, while isAcceptable feeds pairValidIndices and isIgnored.
 */
package app.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Has no instance members; every field and method is static, so the class is only ever used
 * through its static members.
 */
public abstract class TitleParser {
    /**
     * Built from a separator pattern from StringDecryptor.fog; callers pass it to
     * normalizeSeparator with a space or an empty string as replacement, and buildTitle also uses
     * its pattern directly to split unit text.
     */
    public static final TextPattern normalizer;
    /**
     * Distinct non-empty words from the quantifier words and number tokens, sorted by
     * ComparatorFactory(5); isValidPhrase and isNumericList reject any text containing one of
     * them.
     */
    public static final List prefixes;

    static {
        // Gathers the candidate words from TextNormalizer2.quantifierWords and
        // TextNormalizer2.allNumberTokens into one list before filtering.
        ArrayList plusAssign = CollectionUtils2.plusAssign(TextNormalizer2.quantifierWords, TextNormalizer2.allNumberTokens);
        ArrayList arrayList = new ArrayList<>();
        int size = plusAssign.size();
        int i = 0;
        while (i < size) {
            Object obj = plusAssign.get(i);
            i++;
            // Empty words are dropped so prefixes never holds an empty string for containsPart to
            // look for in isValidPhrase and isNumericList.
            if (((String) obj).length() > 0) {
                arrayList.add(obj);
            }
        }
        // Copies, removes duplicates, then sorts with ComparatorFactory(5); any single hit rejects
        // the text, so the sort order only changes which prefix is tried first, not the outcome of
        // those checks.
        prefixes = CollectionUtils2.sortedBy(CollectionUtils2.distinct(CollectionUtils2.copyOf(arrayList)), new ComparatorFactory(5));
        byte[] bArr = {};
        String separatorPattern = StringDecryptor.fog.decrypt(bArr, new byte[]{});
        // The pattern is compiled once here and shared, so changing it changes tokenizing in
        // isValidPhrase, isNumericList, buildTitle and buildRecord together.
        normalizer = new TextPattern(separatorPattern);
    }

    /**
     * Returns true when the value ends with any non-empty key in TextNormalizer2.unitKeys; each
     * key is regex-quoted so its characters match literally, and a new pattern is compiled for
     * each key on every call.
     */
    public static boolean endsWithAnySuffix(String value) {
        List list = TextNormalizer2.unitKeys;
        if (list == null || !list.isEmpty()) {
            for (String str : (List<String>) list) {
                if (str.length() > 0) {
                    Pattern compile = Pattern.compile("" + Pattern.quote(str) + "$");
                    if (compile.matcher(value).find()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Cuts the text at the earliest position where StringUtils.indexOfPart finds any non-empty
     * TextNormalizer2.prefixMarkers entry and passes that head to AppUtils.decryptTrimmed; when no
     * marker is found it just trims the whole text.
     */
    public static String trimAtDelimiter(String text) {
        int terminatorIndex = -1;
        for (String marker : (List<String>) TextNormalizer2.prefixMarkers) {
            if (marker.length() == 0) {
                continue;
            }
            int findStrCompat = StringUtils.indexOfPart(text, marker, 0, false, 6);
            // Keeps the smallest index over all markers, so the cut depends on position, not list
            // order: hits at 7 and 3 give a cut at 3.
            if (findStrCompat >= 0 && (terminatorIndex < 0 || findStrCompat < terminatorIndex)) {
                terminatorIndex = findStrCompat;
            }
        }
        // A marker at index 0 still counts and leaves an empty head for decryptTrimmed.
        if (terminatorIndex >= 0) {
            String head = text.substring(0, terminatorIndex);
            return AppUtils.decryptTrimmed(new byte[]{}, new byte[]{}, head);
        }
        return StringUtils.trim(text).toString();
    }

    public static boolean isValidPhrase(String text) {
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        // All later checks run on the mapped and trimmed text; empty text falls through to false.
        String str = StringUtils.trim(ChineseNumberNormalizer.applyCharMap(text)).toString();
        if (str.length() != 0) {
            for (String keyword : (List<String>) BetTextParser.specialKeywords) {
                if (str.startsWith(keyword)) {
                    return false;
                }
            }
            byte[] bArr = {};
            String unitPattern = StringDecryptor.fog.decrypt(bArr, new byte[]{});
            Pattern pattern = Pattern.compile(unitPattern);
            // A match of the decrypted unit pattern anywhere in the text rejects it; the pattern
            // is compiled again on every call.
            if (!pattern.matcher(str).find()) {
                for (String prefix : (List<String>) prefixes) {
                    if (StringUtils.containsPart(str, prefix, false)) {
                        return false;
                    }
                }
                if (!endsWithAnySuffix(str)) {
                    // Separators are first collapsed to single spaces by normalizer and the text
                    // is then split on spaces; empty pieces from adjacent spaces are filtered out
                    // below.
                    Iterable splitOnPattern = StringUtils.splitBy(normalizer.normalizeSeparator(str, " "), new String[]{" "});
                    ArrayList tokens = new ArrayList<>();
                    for (Object elem : splitOnPattern) {
                        if (((String) elem).length() > 0) {
                            tokens.add(elem);
                        }
                    }
                    if (!tokens.isEmpty()) {
                        int size = tokens.size();
                        int digitCount = 0;
                        int animalCount = 0;
                        int index = 0;
                        // every token is either a known number or made of zodiac characters only
                        nextToken:
                        while (index < size) {
                            String token = (String) tokens.get(index);
                            index++;
                            // The first non-digit moves the token to the animal test, where every
                            // character of the whole token, digits included, must be in
                            // animalCharSet or the phrase is rejected.
                            for (int i = 0; i < token.length(); i++) {
                                if (!Character.isDigit(token.charAt(i))) {
                                    for (int i2 = 0; i2 < token.length(); i2++) {
                                        char c = token.charAt(i2);
                                        if (!ZodiacNumerals.animalCharSet.contains(c)) {
                                            return false;
                                        }
                                    }
                                    animalCount++;
                                    continue nextToken;
                                }
                            }
                            // An all-digit token must parse and be listed in
                            // ZodiacNumerals.allNumbers; one digit token outside that set rejects
                            // the whole phrase.
                            Integer st = IntParser.parseOrNull(token);
                            if (st == null || !ZodiacNumerals.allNumbers.contains(st)) {
                                return false;
                            }
                            digitCount++;
                        }
                        // tokens is non-empty, so reaching here means at least one token was
                        // counted. The result is therefore true when there is any animal token or
                        // at least two number tokens: 3 7 gives two numbers and true, while a lone
                        // 3 gives false.
                        return (digitCount != 0 || animalCount != 0) && (animalCount != 0 || digitCount >= 2);
                    }
                }
            }
        }
        return false;
    }

    /**
     * Scans the text for a line followed by one that starts with a digit once skippable and
     * punctuation characters are passed over. If the earlier line parses with its flag set to a
     * value above 50 that is not a multiple of 5, it returns a fixed decrypted string; otherwise
     * it returns null.
     */
    public static String extractRelease(String text) {
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        // CRLF line ends become plain newlines first, so the splitting and newline checks below
        // see only one line-end form.
        String textNorm = ReplaceUtils.replace(text, "\r\n", "\n");
        if (!StringUtils.isBlank(textNorm) && !TextNormalizer2.hasUnitPrefix(textNorm)) {
            for (String rawLine : StringUtils.splitOnChars(textNorm, new char[]{})) {
                String line = StringUtils.trim(rawLine).toString();
                if (line.length() == 0 || StringUtils.containsChar(line, '\n')) {
                    continue;
                }
                // Only lines that ChineseNumberNormalizer.splitSentences breaks into several
                // newline-separated parts are examined further.
                String sentences = ChineseNumberNormalizer.splitSentences(line);
                if (StringUtils.containsChar(sentences, '\n')) {
                    Iterable lines = StringUtils.splitOnChars(sentences, new char[]{});
                    ArrayList combined = new ArrayList<>(CollectionUtils.take(lines, 10));
                    for (String elem : (Iterable<String>) lines) {
                        AppUtils.addTrimmed(elem, combined);
                    }
                    // Empty entries are dropped so every pair below compares two real lines.
                    ArrayList pairs = new ArrayList<>();
                    int size = combined.size();
                    int i = 0;
                    while (i < size) {
                        Object elem2 = combined.get(i);
                        i++;
                        if (((String) elem2).length() > 0) {
                            pairs.add(elem2);
                        }
                    }
                    // With n entries the loop visits the n-1 neighbouring pairs (0,1), (1,2) and
                    // so on; a single entry gives no pair.
                    int lastIndex = pairs.size() - 1;
                    int j = 0;
                    // look at each line together with the line that follows it
                    while (j < lastIndex) {
                        String prev = (String) pairs.get(j);
                        j++;
                        String next = (String) pairs.get(j);
                        String prevTrimmed = StringUtils.trim(prev).toString();
                        int k;
                        // k stops at the first character that is neither skippable nor in
                        // punctuationMarks, so afterTrimmed keeps next only from its first content
                        // character.
                        for (k = 0; k < next.length(); k++) {
                            char c = next.charAt(k);
                            if (!ListUtils.isSkippable(c) && !TextNormalizer2.punctuationMarks.contains(String.valueOf(c))) {
                                break;
                            }
                        }
                        String afterTrimmed = next.substring(k);
                        StringDecryptor.decrypt(new byte[]{},
                                new byte[]{});
                        // The pair is skipped unless both sides are non-empty, the next line
                        // starts with a digit and the earlier line holds no fraction word.
                        if (prevTrimmed.length() != 0 && afterTrimmed.length() != 0 && Character.isDigit(afterTrimmed.charAt(0)) && !TextNormalizer2.containsFractionWord(prevTrimmed)) {
                            Triple<Integer, Boolean, String> triple = ResultParser.parse(prevTrimmed);
                            Integer value = triple.first;
                            if (value != null) {
                                int tokenValue = value;
                                // Example: 53 passes (53 > 50 and 53 % 5 = 3), while 55 and 45 do
                                // not; the first passing pair ends the whole scan.
                                if (triple.second && tokenValue > 50 && tokenValue % 5 != 0) {
                                    byte[] bArr = {};
                                    return StringDecryptor.fog.decrypt(bArr, new byte[]{});
                                }
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns true as soon as any argument satisfies TextNormalizer2.hasUnitPrefix and false with
     * no arguments; buildTitle and matchesTrailingPart use it to give up early.
     */
    public static boolean anyBlank(String... texts) {
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        for (String text : texts) {
            if (TextNormalizer2.hasUnitPrefix(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts a non-empty title without a unit prefix whose decrypted form holds no zodiac word,
     * has an allowed token class and is not a bare zodiac word without an equals marker. If the
     * text has no equals marker, its head before the first delimiter must also contain a fraction
     * word and must not be a zodiac word.
     */
    public static boolean isValidTitle(String text) {
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String str = StringUtils.trim(ChineseNumberNormalizer.applyCharMap(text)).toString();
        if (str.length() != 0 && !TextNormalizer2.hasUnitPrefix(str)) {
            // The checks on the decrypted form run only when it is non-empty; an empty result goes
            // straight to the equals-marker test on str.
            String decrypted = AppUtils.decryptTrimmed(new byte[]{}, new byte[]{}, str);
            if (decrypted.length() != 0) {
                String trim = StringUtils.trim(decrypted).toString();
                if (trim.length() != 0) {
                    Iterable zodiacWords = TextNormalizer2.zodiacWords;
                    ArrayList list = new ArrayList<>();
                    for (Object elem : zodiacWords) {
                        if (((String) elem).length() > 0) {
                            list.add(elem);
                        }
                    }
                    // Any non-empty zodiac word contained in the text rejects it; sorting with
                    // SortKeyComparator(5) only changes which word is tried first.
                    List sortedWords = CollectionUtils2.sortedBy(list, new SortKeyComparator(5));
                    if (!sortedWords.isEmpty()) {
                        for (String word : (List<String>) sortedWords) {
                            if (StringUtils.containsPart(trim, word, false)) {
                                return false;
                            }
                        }
                    }
                }
                // A token class other than the single decrypted constant rejects the title, while
                // a null class passes.
                String tag = TextNormalizer2.classifyToken(decrypted);
                if (tag != null) {
                    byte[] bArr = {};
                    if (!tag.equals(StringDecryptor.fog.decrypt(bArr, new byte[]{}))) {
                        return false;
                    }
                }
                // A bare zodiac word is allowed only together with an equals marker.
                if (TextNormalizer2.isZodiacWord(decrypted) && !TextNormalizer2.containsEqualsMarker(decrypted)) {
                    return false;
                }
            }
            // Without an equals marker, the part before the first delimiter must contain a
            // fraction word and must not be a zodiac word itself.
            if (!TextNormalizer2.containsEqualsMarker(str)) {
                String trimmed = trimAtDelimiter(str);
                if (TextNormalizer2.isZodiacWord(trimmed) || !TextNormalizer2.containsFractionWord(trimmed)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * True only when the mapped, trimmed text has no unit prefix and contains a fraction word, and
     * ResultParser.parse reports its flag set, a positive number and non-blank leftover text;
     * buildTitle uses it to refuse titles that already read as a quantity.
     */
    public static boolean isValidQuantity(String text) {
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String str = StringUtils.trim(ChineseNumberNormalizer.applyCharMap(text)).toString();
        if (str.length() != 0 && !TextNormalizer2.hasUnitPrefix(str) && TextNormalizer2.containsFractionWord(str)) {
            Triple<Integer, Boolean, String> triple = ResultParser.parse(str);
            Integer value = triple.first;
            if (triple.second && value != null && value.intValue() > 0 && AppUtils.trimmedLength(triple.third) != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Splits the title into a phrase and a trailing numeral, attaches the quantity text to that
     * numeral and returns the combined record from buildRecord; every failed check along the way
     * returns null.
     */
    public static String buildTitle(String title, String quantity) {
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        // Either argument having a unit prefix, or a title that already passes isValidQuantity,
        // leads to null.
        if (!anyBlank(title, quantity) && !isValidQuantity(title)) {
            String str = StringUtils.trim(ChineseNumberNormalizer.applyCharMap(title)).toString();
            String str2 = StringUtils.trim(ChineseNumberNormalizer.applyCharMap(quantity)).toString();
            if (str.length() != 0 && str2.length() != 0 && !TextNormalizer2.hasUnitPrefix(str2)) {
                String quantityText = StringUtils.trim(str).toString();
                Pair titlePart;
                // split the title into a phrase and its trailing numeral part
                splitTitle:
                {
                    if (quantityText.length() != 0) {
                        Iterable numberOptions = TextNormalizer2.numeralCharList();
                        ArrayList optionList = new ArrayList<>();
                        for (Object obj : numberOptions) {
                            if (((String) obj).length() > 0) {
                                optionList.add(obj);
                            }
                        }
                        // Options are distinct non-empty numerals sorted by ComparatorFactory(6);
                        // the first option the title ends with whose remaining head is a valid
                        // phrase wins, so the sort order decides between overlapping endings.
                        List sortedOptions = CollectionUtils2.sortedBy(CollectionUtils2.distinct(CollectionUtils2.copyOf(optionList)), new ComparatorFactory(6));
                        if (!sortedOptions.isEmpty()) {
                            for (String option : (List<String>) sortedOptions) {
                                if (quantityText.endsWith(option)) {
                                    // The matched ending is removed and trailing blanks trimmed
                                    // from the head; an empty or invalid head moves on to the next
                                    // option.
                                    String remaining = StringUtils.trimEnd(StringUtils.removeSuffix(option, quantityText)).toString();
                                    if (remaining.length() == 0 || !isValidPhrase(remaining)) {
                                        continue;
                                    }
                                    titlePart = new Pair(remaining, option);
                                    break splitTitle;
                                }
                            }
                            // When no ending works and the title has no fraction word, a regex
                            // built from the options is tried on the whole title; group 1 gives
                            // the phrase, and groups 2 and 3 joined give the numeral part.
                            if (!TextNormalizer2.containsFractionWord(quantityText)) {
                                byte[] bArr = {53};
                                Pattern regExp = Pattern.compile("" + CollectionUtils2.escapeAlternation(sortedOptions,
                                        StringDecryptor.fog.decrypt(bArr, new byte[]{}),
                                        new Replacer(10), 30) + "");
                                Matcher matcher = regExp.matcher(quantityText);
                                MatchResult match;
                                // matches() needs the entire title to fit the pattern, not just a
                                // leading part of it.
                                if (!matcher.matches()) {
                                    match = null;
                                } else {
                                    match = new MatchResult(matcher, quantityText);
                                }
                                String key;
                                if (match != null
                                        && isValidPhrase(key = StringUtils.trim((String) ((MatchGroupList) match.getGroups()).get(1)).toString())) {
                                    Object group2 = ((MatchGroupList) match.getGroups()).get(2);
                                    Object group3 = ((MatchGroupList) match.getGroups()).get(3);
                                    titlePart = new Pair(key, "" + group2 + group3);
                                } else {
                                    titlePart = null;
                                }
                            } else {
                                titlePart = null;
                            }
                        } else {
                            titlePart = null;
                        }
                    } else {
                        titlePart = null;
                    }
                }
                if (titlePart != null) {
                    String phrase = (String) titlePart.first;
                    String suffix = (String) titlePart.second;
                    if (isValidPhrase(phrase)) {
                        String quantityValue = StringUtils.trim(suffix).toString();
                        String quantityTitle;
                        buildQuantity:
                        {
                            boolean isNumeral = false;
                            for (String candidate : (List<String>) TextNormalizer2.numeralCharList()) {
                                if (candidate.length() > 0 && candidate.equals(quantityValue)) {
                                    isNumeral = true;
                                    break;
                                }
                            }
                            // When the numeral part is exactly one of the numeral characters, the
                            // quantity text is tested as a plain amount that strips away; stripped
                            // stays false on any rejection.
                            if (isNumeral) {
                                String unitText = StringUtils.trim(ChineseNumberNormalizer.applyCharMap(str2)).toString();
                                boolean stripped = false;
                                evaluate:
                                {
                                    // Empty text, a zodiac word, any animal character or a start
                                    // with a special keyword each leave stripped false by leaving
                                    // the block.
                                    if (unitText.length() == 0 || TextNormalizer2.isZodiacWord(unitText)) {
                                        break evaluate;
                                    }
                                    for (int i = 0; i < unitText.length(); i++) {
                                        if (ZodiacNumerals.animalCharSet.contains(unitText.charAt(i))) {
                                            break evaluate;
                                        }
                                    }
                                    for (String keyword : (List<String>) BetTextParser.specialKeywords) {
                                        if (unitText.startsWith(keyword)) {
                                            break evaluate;
                                        }
                                    }
                                    Matcher matcher = normalizer.pattern.matcher(unitText);
                                    Iterable pieces;
                                    // Splits unitText by hand on normalizer's pattern, keeping the
                                    // pieces between matches plus the tail; with no match the
                                    // whole text is one piece, and empty pieces are kept.
                                    if (!matcher.find()) {
                                        pieces = ListUtils.listOf(unitText.toString());
                                    } else {
                                        ArrayList found = new ArrayList<>(10);
                                        int start = 0;
                                        do {
                                            found.add(unitText.subSequence(start, matcher.start()).toString());
                                            start = matcher.end();
                                        } while (matcher.find());
                                        found.add(unitText.subSequence(start, unitText.length()).toString());
                                        pieces = found;
                                    }
                                    // count the pieces that are known numbers
                                    ArrayList numbers = new ArrayList<>();
                                    nextPiece:
                                    for (Object piece : pieces) {
                                        String pieceText = (String) piece;
                                        for (int i = 0; i < pieceText.length(); i++) {
                                            if (!Character.isDigit(pieceText.charAt(i))) {
                                                continue nextPiece;
                                            }
                                        }
                                        // A piece counts only if it is all digits and its parsed
                                        // value is in allNumbers; non-digit pieces are skipped,
                                        // not rejected.
                                        if (CollectionUtils2.containsElement(ZodiacNumerals.allNumbers, IntParser.parseOrNull(pieceText))) {
                                            numbers.add(piece);
                                        }
                                    }
                                    // Two or more known numbers mark a number list and leave
                                    // stripped false; fewer lets the text be parsed as a positive
                                    // amount whose leftover must strip away completely.
                                    if (numbers.size() < 2) {
                                        Triple<Integer, Boolean, String> triple = ResultParser.parse(unitText);
                                        Integer value = triple.first;
                                        if (triple.second && value != null && value.intValue() > 0) {
                                            stripped = isFullyStripped(triple.third);
                                        }
                                    }
                                }
                                if (stripped) {
                                    // The quantity text loses its separators and is appended
                                    // directly after the numeral part.
                                    quantityTitle = suffix.concat(normalizer.normalizeSeparator(str2, ""));
                                    break buildQuantity;
                                }
                            }
                            String suffixText = StringUtils.trim(suffix).toString();
                            boolean matches;
                            // On this path the numeral part must have no fraction word and must
                            // fully match a pattern built from the numeral options sorted by
                            // ComparatorFactory(2); the mapped quantity text must also equal one
                            // of TextNormalizer2.unitKeys.
                            if (suffixText.length() != 0 && !TextNormalizer2.containsFractionWord(suffixText)) {
                                Iterable numberOptions2 = TextNormalizer2.numeralCharList();
                                ArrayList optionList2 = new ArrayList<>();
                                for (Object obj : numberOptions2) {
                                    if (((String) obj).length() > 0) {
                                        optionList2.add(obj);
                                    }
                                }
                                List sortedOptions2 = CollectionUtils2.sortedBy(CollectionUtils2.distinct(CollectionUtils2.copyOf(optionList2)), new ComparatorFactory(2));
                                byte[] bArr = {-14};
                                String alternation = CollectionUtils2.escapeAlternation(sortedOptions2,
                                        StringDecryptor.fog.decrypt(bArr, new byte[]{}),
                                        new Replacer(11), 30);
                                if (alternation.length() != 0) {
                                    Pattern pattern = Pattern.compile("^(" + alternation + "");
                                    matches = pattern.matcher(suffixText).matches();
                                } else {
                                    matches = false;
                                }
                            } else {
                                matches = false;
                            }
                            if (!matches) {
                                return null;
                            }
                            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                            String unitKey = StringUtils.trim(ChineseNumberNormalizer.applyCharMap(str2)).toString();
                            boolean hasUnit = false;
                            if (unitKey.length() != 0) {
                                for (String candidate : (List<String>) TextNormalizer2.unitKeys) {
                                    if (candidate.length() > 0 && candidate.equals(unitKey)) {
                                        hasUnit = true;
                                        break;
                                    }
                                }
                            }
                            if (!hasUnit) {
                                return null;
                            }
                            // Here the trimmed quantity text is appended as it is, without the
                            // separator removal used in the stripped case.
                            quantityTitle = suffix + StringUtils.trim(str2).toString();
                        }
                        // The assembled quantity title must still pass isDescriptive, or the
                        // method falls through to null.
                        if (isDescriptive(quantityTitle)) {
                            return buildRecord(phrase, quantityTitle);
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * True when the text or its head before the first delimiter passes isDescriptive and that
     * head, or the whole text when the head is empty, is a zodiac word.
     */
    public static boolean isRecognized(String checkText) {
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String str = StringUtils.trim(ChineseNumberNormalizer.applyCharMap(checkText)).toString();
        if (str.length() != 0) {
            String trimmed = trimAtDelimiter(str);
            if (isDescriptive(str) || isDescriptive(trimmed)) {
                List wordList = TextNormalizer2.wordList;
                return TextNormalizer2.isZodiacWord(trimmed.length() != 0 ? trimmed : str);
            }
        }
        return false;
    }

    /**
     * Works like isValidPhrase but rejects any animal character at once and needs only digit
     * tokens listed in allNumbers: 3 7 gives true, while 3 alone or 3 x gives false.
     */
    public static boolean isNumericList(String text) {
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String str = StringUtils.trim(ChineseNumberNormalizer.applyCharMap(text)).toString();
        if (str.length() != 0 && !TextNormalizer2.hasUnitPrefix(str)) {
            for (int i = 0; i < str.length(); i++) {
                char c = str.charAt(i);
                if (ZodiacNumerals.animalCharSet.contains(c)) {
                    return false;
                }
            }
            for (String keyword : (List<String>) BetTextParser.specialKeywords) {
                if (str.startsWith(keyword)) {
                    return false;
                }
            }
            byte[] bArr = {};
            String unitPattern = StringDecryptor.fog.decrypt(bArr, new byte[]{});
            Pattern pattern = Pattern.compile(unitPattern);
            if (pattern.matcher(str).find()) {
                return false;
            }
            for (String prefix : (List<String>) prefixes) {
                if (StringUtils.containsPart(str, prefix, false)) {
                    return false;
                }
            }
            if (endsWithAnySuffix(str)) {
                return false;
            }
            Iterable splitOnPattern = StringUtils.splitBy(normalizer.normalizeSeparator(str, " "), new String[]{" "});
            ArrayList tokens = new ArrayList<>();
            for (Object elem : splitOnPattern) {
                if (((String) elem).length() > 0) {
                    tokens.add(elem);
                }
            }
            // At least two tokens are needed, so one number alone is never a list.
            if (tokens.size() < 2) {
                return false;
            }
            if (!tokens.isEmpty()) {
                int size = tokens.size();
                int index = 0;
                while (index < size) {
                    String token = (String) tokens.get(index);
                    index++;
                    for (int i2 = 0; i2 < token.length(); i2++) {
                        if (!Character.isDigit(token.charAt(i2))) {
                            return false;
                        }
                    }
                    Integer nOrNull = IntParser.parseOrNull(token);
                    if (nOrNull == null || !ZodiacNumerals.allNumbers.contains(nOrNull)) {
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Defaults to true. Empty or unit-prefixed text, numeric lists and valid phrases pass at once,
     * and a bare number token is refused. Text that parses to a positive amount is refused only
     * when its leftover is a valid bet that starts with a special keyword or holds a character
     * other than digits, skippable characters and a decrypted allowed set.
     */
    public static boolean isAcceptable(String text) {
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String str = StringUtils.trim(ChineseNumberNormalizer.applyCharMap(text)).toString();
        if (str.length() == 0 || TextNormalizer2.hasUnitPrefix(str) || isNumericList(str) || isValidPhrase(str)) {
            return true;
        }
        // A lone number token that is neither a list nor a phrase is refused before any parsing.
        if (TextNormalizer2.isNumberToken(str)) {
            return false;
        }
        Triple<Integer, Boolean, String> triple = ResultParser.parse(str);
        Integer value = triple.first;
        // When the parse flag is unset or the value is null or not positive, nothing below runs
        // and the text is accepted.
        if (triple.second && value != null && value.intValue() > 0) {
            String betText = StringUtils.trim(triple.third).toString();
            if (betText.length() != 0 && BetTextParser.isValidBet(betText)) {
                for (String keyword : (List<String>) BetTextParser.specialKeywords) {
                    if (betText.startsWith(keyword)) {
                        return false;
                    }
                }
                // only digits, skippable characters and the allowed extra characters may remain
                for (int i = 0; i < betText.length(); i++) {
                    char c = betText.charAt(i);
                    if (!Character.isDigit(c) && !ListUtils.isSkippable(c)) {
                        byte[] bArr = {};
                        if (!StringUtils.containsChar(StringDecryptor.fog.decrypt(bArr, new byte[]{}),
                                c)) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Pairs the 1-based position of each acceptable text with the non-null value read at the same
     * index of valid. For example, three acceptable texts with valid [5, null, 7] give (1,5) and
     * (3,7).
     */
    public static ArrayList pairValidIndices(List texts, List valid) {
        StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        ArrayList pairIndices = new ArrayList<>();
        int size = texts.size();
        for (int i = 0; i < size; i++) {
            Integer num = (Integer) CollectionUtils2.elementAt(i, valid);
            if (num != null && isAcceptable((String) texts.get(i))) {
                // Positions are stored 1-based, while both lists are read with the 0-based index.
                Integer position = i + 1;
                pairIndices.add(new Pair(position, num));
            }
        }
        return pairIndices;
    }

    /**
     * Joins the result of AppUtils.requireTrimmed and the trimmed suffix with a space, then lets
     * normalizer collapse separators to single spaces and trims the ends; buildTitle passes its
     * phrase and quantity title here.
     */
    public static String buildRecord(String qty, String suffixRaw) {
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String suffix = AppUtils.joinWith(AppUtils.requireTrimmed(new byte[]{},
                new byte[]{}, suffixRaw, qty), " ", StringUtils.trim(suffixRaw).toString());
        return StringUtils.trim(normalizer.normalizeSeparator(suffix, " ")).toString();
    }

    /**
     * True for text with no unit prefix, no animal character and no special-keyword start whose
     * head before the first delimiter is a number token that parses to a positive amount with a
     * leftover that strips away fully.
     */
    public static boolean isDescriptive(String text) {
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String str = StringUtils.trim(ChineseNumberNormalizer.applyCharMap(text)).toString();
        if (str.length() != 0 && !TextNormalizer2.hasUnitPrefix(str)) {
            for (int i = 0; i < str.length(); i++) {
                char c = str.charAt(i);
                if (ZodiacNumerals.animalCharSet.contains(c)) {
                    return false;
                }
            }
            for (String keyword : (List<String>) BetTextParser.specialKeywords) {
                if (str.startsWith(keyword)) {
                    return false;
                }
            }
            String qty = trimAtDelimiter(str);
            if (qty.length() == 0 || !TextNormalizer2.isNumberToken(qty)) {
                return false;
            }
            Triple<Integer, Boolean, String> triple = ResultParser.parse(qty);
            Integer num = triple.first;
            if (triple.second && num != null && num.intValue() > 0) {
                return isFullyStripped(triple.third);
            }
            return false;
        }
        return false;
    }

    /**
     * Walks every match of a decrypted number pattern and returns true at the first match whose
     * parsed value is in allNumbers; matches that do not parse are skipped.
     */
    public static boolean containsMatchingNumber(String string) {
        StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        String str = StringUtils.trim(ChineseNumberNormalizer.applyCharMap(string)).toString();
        if (str.length() != 0) {
            byte[] bArr = {};
            String numberPattern = StringDecryptor.fog.decrypt(bArr, new byte[]{});
            MatchSequence matches = TextPattern.findAll(new TextPattern(numberPattern), str);
            MatchIterator it = new MatchIterator(matches);
            while (it.hasNext()) {
                Integer nOrNull = IntParser.parseOrNull(((MatchResult) it.next()).matchedText());
                if (nOrNull != null ? ZodiacNumerals.allNumbers.contains(nOrNull) : false) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Blank input counts as stripped and returns true; an animal character or a match of the
     * decrypted excluded pattern returns false.
     */
    public static boolean isFullyStripped(String text) {
        String text2 = StringUtils.trim(text).toString();
        if (text2.length() != 0) {
            for (int i = 0; i < text2.length(); i++) {
                char c = text2.charAt(i);
                if (ZodiacNumerals.animalCharSet.contains(c)) {
                    return false;
                }
            }
            byte[] bArr = {14, 97};
            String excludedPattern = StringDecryptor.fog.decrypt(bArr, new byte[]{});
            Pattern pattern = Pattern.compile(excludedPattern);
            if (!pattern.matcher(text2).find()) {
                Iterable tokens = TextNormalizer2.stripTokens();
                ArrayList list = new ArrayList<>();
                for (Object elem : tokens) {
                    if (((String) elem).length() > 0) {
                        list.add(elem);
                    }
                }
                // Tokens are sorted by ComparatorFactory(3); in each round the first token in that
                // order that equals, starts or ends the text is removed, so the order decides
                // between overlapping tokens.
                Iterable sortedTokens = CollectionUtils2.sortedBy(list, new ComparatorFactory(3));
                int round = 0;
                // strip known tokens from either end, at most eight times
                while (text2.length() > 0) {
                    int nextRound = round + 1;
                    // round counts finished removals, so at most eight are made; text that would
                    // need a ninth still has content and gives false.
                    if (round >= 8) {
                        break;
                    }
                    String matched = null;
                    Iterator it = sortedTokens.iterator();
                    while (it.hasNext()) {
                        String token = (String) it.next();
                        // Example with tokens x and y: x y x loses x from the front, then y, and
                        // then equals x, which leaves it empty and gives true.
                        if (text2.equals(token) || text2.startsWith(token) || text2.endsWith(token)) {
                            matched = token;
                            break;
                        }
                    }
                    if (matched == null) {
                        break;
                    }
                    if (text2.equals(matched)) {
                        text2 = "";
                    } else if (text2.startsWith(matched)) {
                        text2 = StringUtils.trim(StringUtils.removePrefix(matched, text2)).toString();
                    } else {
                        text2 = StringUtils.trim(StringUtils.removeSuffix(matched, text2)).toString();
                    }
                    round = nextRound;
                }
                return text2.length() == 0;
            }
            return false;
        }
        return true;
    }

    /**
     * Needs a null trailing value, no unit prefix on either text and a current text that
     * isNumericList accepts. The trailing text must then contain a number token and parse to a
     * positive amount with its flag set. Its leftover, split on separators, must give only digit
     * pieces listed in allNumbers.
     */
    public static boolean matchesTrailingPart(String currentText, String trailingText, Integer trailingVal) {
        StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        if (trailingVal == null && !anyBlank(currentText, trailingText) && isNumericList(currentText)) {
            StringDecryptor.decrypt(new byte[]{},
                    new byte[]{});
            String trailing = StringUtils.trim(ChineseNumberNormalizer.applyCharMap(trailingText)).toString();
            if (trailing.length() != 0 && !TextNormalizer2.hasUnitPrefix(trailing)) {
                boolean hasRateToken = false;
                for (String token : (List<String>) TextNormalizer2.allNumberTokens) {
                    if (token.length() > 0 && StringUtils.containsPart(trailing, token, false)) {
                        hasRateToken = true;
                        break;
                    }
                }
                if (!hasRateToken) {
                    return false;
                }
                Triple<Integer, Boolean, String> total = ResultParser.parse(trailing);
                Integer number = total.first;
                if (total.second && number != null && number.intValue() > 0) {
                    // An empty leftover gives one empty piece, which the filter removes, so the
                    // method returns false.
                    String text2 = StringUtils.trim(total.third).toString();
                    byte[] bArr = {};
                    String separatorPattern = StringDecryptor.fog.decrypt(bArr, new byte[]{});
                    // This split uses its own decrypted pattern instead of normalizer and compiles
                    // it on every call.
                    Pattern pattern = Pattern.compile(separatorPattern);
                    Matcher matcher = pattern.matcher(text2);
                    Iterable sequence;
                    if (!matcher.find()) {
                        sequence = ListUtils.listOf(text2.toString());
                    } else {
                        ArrayList found = new ArrayList<>(10);
                        int start = 0;
                        do {
                            found.add(text2.subSequence(start, matcher.start()).toString());
                            start = matcher.end();
                        } while (matcher.find());
                        found.add(text2.subSequence(start, text2.length()).toString());
                        sequence = found;
                    }
                    ArrayList filteredParts = new ArrayList<>();
                    for (Object elem : sequence) {
                        if (((String) elem).length() > 0) {
                            filteredParts.add(elem);
                        }
                    }
                    if (filteredParts.isEmpty()) {
                        return false;
                    }
                    if (!filteredParts.isEmpty()) {
                        int size = filteredParts.size();
                        int index = 0;
                        while (index < size) {
                            String part = (String) filteredParts.get(index);
                            index++;
                            for (int i = 0; i < part.length(); i++) {
                                if (!Character.isDigit(part.charAt(i))) {
                                    return false;
                                }
                            }
                            Integer partVal = IntParser.parseOrNull(part);
                            if (partVal == null || !ZodiacNumerals.allNumbers.contains(partVal)) {
                                return false;
                            }
                        }
                    }
                    return true;
                }
            }
        }
        return false;
    }

    // Whether a fragment is left out of the per-fragment total check (one the stated total cannot be checked
    // against: a bare number list or phrase, or an entry the checks accept as it is).
    public static boolean isIgnored(String fragment) {
        // Delegates entirely to isAcceptable, so any change there changes which fragments are left
        // out here.
        return isAcceptable(fragment);
    }
}
