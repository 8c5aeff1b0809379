/*
 * Turns free-form bet text into tallies of amounts per number and per bet word. analyzeText splits
 * the input into lines, sets aside lines that state a total, joins number-only lines onto a
 * following amount line, and passes each segment to addWordCounts. addWordCounts parses each
 * segment into an amount and a bet word, then tries a fixed chain of recognisers. Each recogniser
 * either books the word as is, spreads the amount over numbers, or rewrites the word into simpler
 * terms and feeds them back through itself. Every booking goes into one shared CountState: its
 * numberCounts and wordCounts maps and its running total. resolveNumbers, lookupNumbers,
 * parseGroupedNumbers and splitCompoundTerm map names to numbers using the ZodiacNumerals tables,
 * and mergeResults adds several results together.
 */
package app.core;

import com.github.megatronking.stringfog.xor.StringFogImpl;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import kotlin.jvm.internal.Intrinsics;

public abstract class TextSegmenter {
    /**
     * Characters of the one-character keys of ZodiacNumerals.animalNumbers, built once at class
     * load; buildCandidates, expandCandidates and the marker and zodiac-head branches of
     * addWordCounts use it to accept a run of such characters.
     */
    public static final Set singleCharSet;
    /**
     * Matches a count of 1 to 7 (Arabic digit or the listed Chinese numerals), then 连 or 联, then
     * 肖, with optional spaces between; for "两 连肖" group 1 is "两", which addWordCounts turns into
     * its linked-zodiac key.
     */
    public static final TextPattern numberToken;
    /**
     * Anchored to the start, so find only succeeds when the word opens with 平特; group 1 supplies
     * the head used to build per-name keys in addWordCounts.
     */
    public static final TextPattern sentenceRegex;
    /**
     * Matches one of the twelve listed animal characters at the start of a word; group 1 is that
     * character, which addWordCounts compares with a FogStrings value to choose the zodiac-head
     * handling.
     */
    public static final TextPattern wordRegex;
    /**
     * Three strings from fog.decrypt; a 平特 head found in this set makes addWordCounts book the
     * whole word instead of one key per contained name.
     */
    public static final Set initialSet;
    /**
     * Holds 中二 and 中三; addWordCounts books any word containing either one as a single word, before
     * it tries the 平码, 平特尾 or number-resolving branches.
     */
    public static final List stopList;
    /**
     * The same set object as ZodiacNumerals.keySet; the wuxing branch of buildCandidates and the
     * key branch of expandCandidates accept only its characters.
     */
    public static final Set keySet;
    /**
     * The same set object as ZodiacNumerals.colorCharSet; parseGroupedNumbers and
     * splitCompoundTerm use it to tell colour characters from letter characters.
     */
    public static final Set colorCharSet;
    /**
     * Assigned the keySet object itself, so letterSet and keySet always hold the same members.
     */
    public static final Set letterSet;
    /**
     * Built from a Character array with no elements; parseGroupedNumbers requires every accepted
     * term to contain at least one of its members.
     */
    public static final Set symbolSet;
    /**
     * Maps each one-character key of ZodiacNumerals.colorGroups, as a Character, to that group's
     * number list; the quantified branch of addWordCounts expands a word made only of these
     * characters.
     */
    public static final LinkedHashMap prefixMap;
    /**
     * Maps each one-character key of ZodiacNumerals.elementGroups, as a Character, to that group's
     * number list; consulted after prefixMap in the same quantified branch of addWordCounts.
     */
    public static final LinkedHashMap suffixMap;

    static {
        // Only keys of length 1 are kept, so a key of two or more characters never reaches
        // singleCharSet; the order follows the key set's iteration order.
        Iterable animalKeys = ZodiacNumerals.animalNumbers.keySet();
        ArrayList singleKeys = new ArrayList<>();
        for (Object key : animalKeys) {
            if (((String) key).length() == 1) {
                singleKeys.add(key);
            }
        }
        // The capacity is only a size hint; the loop below converts each kept key to its single
        // char.
        int capacity = CollectionUtils.sizeHint(singleKeys, 10);
        ArrayList chars = new ArrayList<>(capacity);
        int size = singleKeys.size();
        int index = 0;
        while (index < size) {
            Object key = singleKeys.get(index);
            index++;
            chars.add(Character.valueOf(StringUtils.singleChar((String) key)));
        }
        // The set drops repeated characters, so two keys with the same character give one member.
        singleCharSet = CollectionUtils2.toSet(chars);
        byte[] numberTokenBytes = {};
        String[] stopWords = new String[2];
        String[] initials = new String[3];
        StringFogImpl fog = FogStrings.impl;
        // Plain regex text here; TextPattern wraps it so that find can return group 1 to
        // addWordCounts.
        String numberTokenRegex = "([1-7一二两三四五六七])\\s*[连联]\\s*肖";
        numberToken = new TextPattern(numberTokenRegex);
        String sentenceRegexText = "^(平特)";
        sentenceRegex = new TextPattern(sentenceRegexText);
        String wordRegexText = "^([鼠牛虎兔龙蛇马羊猴鸡狗猪])";
        wordRegex = new TextPattern(wordRegexText);
        // Each entry comes from fog.decrypt with its own pair of byte arrays; the resulting set is
        // only consulted by the 平特 branch of addWordCounts.
        initials[0] = fog.decrypt(new byte[]{},
                new byte[]{});
        initials[1] = fog.decrypt(new byte[]{},
                new byte[]{});
        initials[2] = fog.decrypt(new byte[]{},
                new byte[]{});
        initialSet = SetUtils.setOf(initials);
        stopWords[0] = "中二";
        stopWords[1] = "中三";
        stopList = ListUtils.listOf(stopWords);
        // letterSet is assigned this same reference a few lines below, so a change to one is seen
        // through the other.
        keySet = ZodiacNumerals.keySet;
        colorCharSet = ZodiacNumerals.colorCharSet;
        letterSet = keySet;
        // symbolSet gets its members from this array alone.
        symbolSet = SetUtils.setOf(new Character[]{});
        // single-character color keys mapped to their number lists
        Map colorGroups = ZodiacNumerals.colorGroups;
        // The first pass keeps only one-character keys, preserving insertion order through
        // LinkedHashMap.
        LinkedHashMap singleColorGroups = new LinkedHashMap<>();
        for (Map.Entry entry : (Set<Map.Entry>) colorGroups.entrySet()) {
            if (((String) entry.getKey()).length() == 1) {
                singleColorGroups.put(entry.getKey(), entry.getValue());
            }
        }
        // Capacity is sized from the filtered map so the char-keyed copy does not rehash while
        // filling.
        int colorCapacity = MapUtils.mapCapacity(singleColorGroups.size());
        LinkedHashMap colorByChar = new LinkedHashMap<>(colorCapacity);
        for (Map.Entry entry : (Set<Map.Entry>) singleColorGroups.entrySet()) {
            // The key changes from a one-character String to a Character, because callers look the
            // map up with charAt results.
            colorByChar.put(StringUtils.singleChar((CharSequence) entry.getKey()), entry.getValue());
        }
        // After this prefixMap holds colour groups; the same two-pass filter is repeated below for
        // element groups.
        prefixMap = colorByChar;
        // single-character element keys mapped to their number lists
        Map elementGroups = ZodiacNumerals.elementGroups;
        LinkedHashMap singleElementGroups = new LinkedHashMap<>();
        for (Map.Entry entry : (Set<Map.Entry>) elementGroups.entrySet()) {
            if (((String) entry.getKey()).length() == 1) {
                singleElementGroups.put(entry.getKey(), entry.getValue());
            }
        }
        int elementCapacity = MapUtils.mapCapacity(singleElementGroups.size());
        // The same conversion as for colours: only one-character element keys survive, now keyed
        // by Character.
        LinkedHashMap elementByChar = new LinkedHashMap<>(elementCapacity);
        for (Map.Entry entry : (Set<Map.Entry>) singleElementGroups.entrySet()) {
            elementByChar.put(StringUtils.singleChar((CharSequence) entry.getKey()), entry.getValue());
        }
        // suffixMap is read by the second quantified check in addWordCounts, after prefixMap has
        // been tried.
        suffixMap = elementByChar;
    }

    /**
     * Trims the input, then replaces every match of the regex from fog.decrypt with a replacement
     * string also from fog.decrypt; the pattern is compiled again on every call, and
     * splitCompoundTerm and parseGroupedNumbers run their cleaned text through here.
     */
    public static String stripNoise(String raw) {
        byte[] patternBytes = {};
        StringFogImpl fog = FogStrings.impl;
        String regex = fog.decrypt(patternBytes, new byte[]{});
        Pattern pattern = Pattern.compile(regex);
        String text = StringUtils.trim(raw).toString();
        String replacement = fog.decrypt(new byte[]{}, new byte[]{});
        return pattern.matcher(text).replaceAll(replacement);
    }

    /**
     * Returns the distinct digits named in the text in first-seen order, or null when the text is
     * blank, nothing is found or a digit is rejected. In strict mode an all-digit text is read one
     * digit per character, so "3113" gives [3, 1]. Otherwise, or when strict text holds other
     * characters, each "d尾" or "尾d" pair is read.
     */
    public static ArrayList toDigitList(String str, boolean strictMode) {
        String text = StringUtils.trim(str).toString();
        if (text.length() != 0) {
            if (strictMode) {
                byte[] strictBytes = {};
                String strictRegex = "[0-9]+";
                Pattern strictPattern = Pattern.compile(strictRegex);
                // Strict mode only takes this path when the whole trimmed text is ASCII digits;
                // any other text falls through to the 尾-pair scan below, even in strict mode.
                if (strictPattern.matcher(text).matches()) {
                    ArrayList results = new ArrayList<>();
                    Set seen = new LinkedHashSet<>();
                    int length = text.length();
                    for (int i = 0; i < length; i++) {
                        int digit = ListUtils.toDigit(text.charAt(i));
                        // A value from ListUtils.toDigit outside 0 to 9 ends the whole parse with
                        // null rather than skipping that character.
                        if (digit < 0 || digit >= 10) {
                            return null;
                        }
                        if (!seen.contains(digit)) {
                            seen.add(digit);
                            results.add(Integer.valueOf(digit));
                        }
                    }
                    // Only reachable with a non-empty digit string, so results holds at least one
                    // digit here; the null branch covers the empty case.
                    if (!results.isEmpty()) {
                        return results;
                    }
                    return null;
                }
            }
            ArrayList results = new ArrayList<>();
            Set seen = new LinkedHashSet<>();
            byte[] matchBytes = {};
            // The alternation is scanned left to right, so "3尾尾5" yields the match "3尾" and then
            // "尾5", giving [3, 5].
            String matchRegex = "(\\d)尾|尾(\\d)";
            MultiIterable searchResults = TextPattern.findAll(new TextPattern(matchRegex), text);
            MatchIterator iterator = new MatchIterator(searchResults);
            while (iterator.hasNext()) {
                MatchResult next = (MatchResult) iterator.next();
                // Group 1 belongs to the "d尾" alternative; the code treats an empty group 1 as
                // meaning the "尾d" alternative matched and reads group 2 instead.
                CharSequence matchValue = (CharSequence) ((MatchGroupList) next.groups()).get(1);
                if (matchValue.length() == 0) {
                    matchValue = (String) ((MatchGroupList) next.groups()).get(2);
                }
                // A match whose digit cannot be parsed aborts the whole parse with null instead of
                // being skipped.
                Integer parsed = IntParser.parseOrNull((String) matchValue);
                if (parsed == null) {
                    return null;
                }
                int digit = parsed;
                if (digit < 0 || digit >= 10) {
                    return null;
                }
                // The set holds the digits already emitted, so "1尾1尾" yields [1] only.
                if (!seen.contains(parsed)) {
                    seen.add(parsed);
                    results.add(parsed);
                }
            }
            if (!results.isEmpty()) {
                return results;
            }
        }
        return null;
    }

    /**
     * Rewrites a bet word into simpler terms that each carry the amount limit, or returns null
     * when no rule applies. Unless exactMode is set, whole-word tail, head and 合 patterns are
     * tried first. After that, suffix rules are tried in a fixed order: zodiac, wuxing, colour,
     * tail, head and 合. addWordCounts feeds each returned term back into itself.
     */
    public static ArrayList buildCandidates(int limit, String text, boolean exactMode) {
        // removeSpaces trims and strips the matches of its pattern first, so the patterns below
        // see a compact string.
        String compact = removeSpaces(text);
        if (compact.length() != 0) {
            // shared by the suffix branches below; only the returning branch advances it
            int sharedIndex = 0;
            if (!exactMode) {
                ArrayList direct;
                if (compact.length() != 0) {
                    byte[] digitBytes = {};
                    StringFogImpl fog = FogStrings.impl;
                    // The whole word must be a chain of tail pairs; "3尾5尾" with limit 10 becomes
                    // ["3尾各10", "5尾各10"].
                    String digitRegex = "(?:\\d尾|尾\\d)+";
                    Pattern digitPattern = Pattern.compile(digitRegex);
                    ArrayList digitList;
                    if (digitPattern.matcher(compact).matches() && (digitList = toDigitList(compact, false)) != null && !digitList.isEmpty()) {
                        direct = new ArrayList<>(CollectionUtils.sizeHint(digitList, 10));
                        int size = digitList.size();
                        int index = 0;
                        while (index < size) {
                            Object item = digitList.get(index);
                            index++;
                            direct.add(((Number) item).intValue() + "尾各" + limit);
                        }
                    } else {
                        // Tried only when the tail chain fails; "头2头3" with limit 10 becomes
                        // ["2头各10", "3头各10"] through the non-strict toIndexList.
                        String indexRegex = "(?:\\d头|头\\d)+";
                        Pattern indexPattern = Pattern.compile(indexRegex);
                        ArrayList indexList;
                        if (indexPattern.matcher(compact).matches() && (indexList = toIndexList(compact, false)) != null && !indexList.isEmpty()) {
                            direct = new ArrayList<>(CollectionUtils.sizeHint(indexList, 10));
                            int size = indexList.size();
                            int index = 0;
                            while (index < size) {
                                Object item = indexList.get(index);
                                index++;
                                direct.add(((Number) item).intValue() + "头各" + limit);
                            }
                        } else {
                            // A chain such as "合5合12"; each parsed number is replaced by
                            // ZodiacNumerals.compositeName(n), a space and the limit.
                            String numberRegex = "(?:合\\d{1,2})+";
                            Pattern numberPattern = Pattern.compile(numberRegex);
                            List parsedNumbers;
                            if (numberPattern.matcher(compact).matches() && !(parsedNumbers = ZodiacNumerals.parseNumbers(compact)).isEmpty()) {
                                direct = new ArrayList<>(CollectionUtils.sizeHint(parsedNumbers, 10));
                                Iterator iterator = parsedNumbers.iterator();
                                while (iterator.hasNext()) {
                                    direct.add(ZodiacNumerals.compositeName(((Number) iterator.next()).intValue()) + " " + limit);
                                }
                            } else {
                                direct = null;
                            }
                        }
                    }
                } else {
                    direct = null;
                }
                // A non-null direct result ends the method; otherwise control continues into the
                // suffix rules, which also run when exactMode is false.
                if (direct != null) {
                    return direct;
                }
            }
            // findSuffix splits off the longest matching zodiac suffix word. The body before it
            // must consist only of singleCharSet characters; any other character, or an empty
            // body, makes charsInSet return null and ends the method with null instead of trying
            // the later suffix kinds.
            Pair zodiacEntry = findSuffix(compact, TextNormalizer2.zodiacSuffixWords);
            if (zodiacEntry != null) {
                ArrayList charsInSet = charsInSet((String) zodiacEntry.first, singleCharSet);
                if (charsInSet == null) {
                    return null;
                }
                if (!charsInSet.isEmpty()) {
                    // Each distinct character becomes char + limit, so a body of two accepted
                    // characters with limit 5 gives two terms such as "X5" and "Y5".
                    ArrayList group = new ArrayList<>(CollectionUtils.sizeHint(charsInSet, 10));
                    int size = charsInSet.size();
                    while (sharedIndex < size) {
                        Object item = charsInSet.get(sharedIndex);
                        sharedIndex++;
                        group.add("" + ((Character) item).charValue() + limit);
                    }
                    return group;
                }
            }
            // Same shape as the zodiac rule, but the body characters must belong to keySet; a
            // foreign character again ends the method with null.
            Pair wuxingEntry = findSuffix(compact, TextNormalizer2.wuxingSuffixWords);
            if (wuxingEntry != null) {
                ArrayList charsInSet = charsInSet((String) wuxingEntry.first, keySet);
                if (charsInSet == null) {
                    return null;
                }
                if (!charsInSet.isEmpty()) {
                    ArrayList group = new ArrayList<>(CollectionUtils.sizeHint(charsInSet, 10));
                    int size = charsInSet.size();
                    while (sharedIndex < size) {
                        Object item = charsInSet.get(sharedIndex);
                        sharedIndex++;
                        group.add("" + ((Character) item).charValue() + limit);
                    }
                    return group;
                }
            }
            // Colour rule: body characters must come from ZodiacNumerals.colorCharSet, which is
            // the same set as colorCharSet.
            Set colorSet = ZodiacNumerals.colorCharSet;
            Pair colorEntry = findSuffix(compact, TextNormalizer2.colorSuffixWords);
            if (colorEntry != null) {
                ArrayList charsInSet = charsInSet((String) colorEntry.first, colorSet);
                if (charsInSet == null) {
                    return null;
                }
                if (!charsInSet.isEmpty()) {
                    ArrayList group = new ArrayList<>(CollectionUtils.sizeHint(charsInSet, 10));
                    int size = charsInSet.size();
                    while (sharedIndex < size) {
                        Object item = charsInSet.get(sharedIndex);
                        sharedIndex++;
                        group.add("" + ((Character) item).charValue() + limit);
                    }
                    return group;
                }
            }
            // Tail rule with strict digit reading, so a body "35" with limit 20 gives ["3尾20",
            // "5尾20"]. Unlike the three rules above, a body that does not parse falls through to
            // the next rule instead of returning null.
            Pair tailEntry = findSuffix(compact, TextNormalizer2.tailSuffixWords);
            if (tailEntry != null) {
                ArrayList digitList = toDigitList((String) tailEntry.first, true);
                if (digitList != null && !digitList.isEmpty()) {
                    ArrayList group = new ArrayList<>(CollectionUtils.sizeHint(digitList, 10));
                    int size = digitList.size();
                    while (sharedIndex < size) {
                        Object item = digitList.get(sharedIndex);
                        sharedIndex++;
                        group.add(((Number) item).intValue() + "尾" + limit);
                    }
                    return group;
                }
            }
            // Head rule: strict toIndexList accepts only the digits 0 to 4 in the body; other
            // bodies fall through to the 合 rule.
            Pair headEntry = findSuffix(compact, TextNormalizer2.headSuffixWords);
            if (headEntry != null) {
                ArrayList indexList = toIndexList((String) headEntry.first, true);
                if (indexList != null && !indexList.isEmpty()) {
                    ArrayList group = new ArrayList<>(CollectionUtils.sizeHint(indexList, 10));
                    int size = indexList.size();
                    while (sharedIndex < size) {
                        Object item = indexList.get(sharedIndex);
                        sharedIndex++;
                        group.add(((Number) item).intValue() + "头" + limit);
                    }
                    return group;
                }
            }
            // 合 rule. An all-digit body is read one digit per character, so "12" gives the numbers
            // 1 and 2, not 12. Other bodies go through ZodiacNumerals.parseNumbers. Any number
            // outside ZodiacNumerals.numberRange rejects the body.
            Pair heEntry = findSuffix(compact, TextNormalizer2.heSuffixWords);
            if (heEntry != null) {
                String body = StringUtils.trim((String) heEntry.first).toString();
                ArrayList numberList;
                // Leaving the parsed block keeps numberList; leaving the rejected block, or
                // falling out of it, reaches the assignment that sets numberList to null.
                parsed: {
                    rejected: {
                        if (body.length() != 0) {
                            numberList = new ArrayList<>();
                            LinkedHashSet seen = new LinkedHashSet<>();
                            byte[] digitBytes = {};
                            String digitRegex = "[0-9]+";
                            Pattern digitPattern = Pattern.compile(digitRegex);
                            if (digitPattern.matcher(body).matches()) {
                                int length = body.length();
                                for (int i = 0; i < length; i++) {
                                    // addInRange returns false for an out-of-range value; the
                                    // break skips the remaining digits and discards those already
                                    // collected.
                                    if (!addInRange(seen, numberList, ListUtils.toDigit(body.charAt(i)))) {
                                        break rejected;
                                    }
                                }
                                if (!numberList.isEmpty()) {
                                    break parsed;
                                }
                            } else {
                                // The loop stops on the first out-of-range number and then falls
                                // to the null assignment. When the iterator runs dry, a non-empty
                                // list is kept; an empty list is also discarded.
                                Iterator iterator = ZodiacNumerals.parseNumbers(body).iterator();
                                do {
                                    if (!iterator.hasNext()) {
                                        if (!numberList.isEmpty()) {
                                            break parsed;
                                        }
                                        break;
                                    }
                                } while (addInRange(seen, numberList, ((Number) iterator.next()).intValue()));
                            }
                        }
                    }
                    numberList = null;
                }
                if (numberList != null && !numberList.isEmpty()) {
                    ArrayList group = new ArrayList<>(CollectionUtils.sizeHint(numberList, 10));
                    int size = numberList.size();
                    while (sharedIndex < size) {
                        Object item = numberList.get(sharedIndex);
                        sharedIndex++;
                        // Each accepted number is written as compositeName(n), a space and the
                        // limit, the same shape as the whole-word 合 chain above.
                        group.add(ZodiacNumerals.compositeName(((Number) item).intValue()) + " " + limit);
                    }
                    return group;
                }
            }
        }
        return null;
    }

    /**
     * Returns null straight away when exactMode is set. Otherwise it tries four readings of the
     * whole text in order: a run of singleCharSet characters, then keySet characters, then tail
     * pairs, then head pairs. Each reading needs at least two items, and the first one that
     * succeeds is returned as char or number plus marker plus limit.
     */
    public static ArrayList expandCandidates(int limit, String text, boolean exactMode) {
        if (!exactMode) {
            int sharedIndex = 0;
            ArrayList singleGroup;
            if (!exactMode) {
                // Leading words are stripped and the listed separators (whitespace, commas, 、,
                // periods, slash) are removed before the characters are checked.
                String stripped = stripLeadingWords(text);
                byte[] singleBytes = {};
                String singleRegex = "[\\s,，、.。/]+";
                Pattern singlePattern = Pattern.compile(singleRegex);
                String cleaned = singlePattern.matcher(stripped).replaceAll("");
                // A cleaned text shorter than two characters cannot give two items, so this
                // reading is skipped.
                if (cleaned.length() >= 2) {
                    ArrayList chars;
                    collected: {
                        // Every character must be in singleCharSet; the first foreign character
                        // leaves the block with chars set to null. Unlike charsInSet, repeated
                        // characters are kept here.
                        if (cleaned.length() != 0) {
                            chars = new ArrayList<>();
                            int length = cleaned.length();
                            int position = 0;
                            while (true) {
                                if (position >= length) {
                                    break collected;
                                }
                                char ch = cleaned.charAt(position);
                                Character boxed = ch;
                                if (!singleCharSet.contains(boxed)) {
                                    break;
                                }
                                chars.add(Character.valueOf(ch));
                                position++;
                            }
                        }
                        chars = null;
                    }
                    // Two accepted characters with limit 5 give two terms of the form char + "5".
                    if (chars != null && chars.size() >= 2) {
                        singleGroup = new ArrayList<>(CollectionUtils.sizeHint(chars, 10));
                        int size = chars.size();
                        int index = 0;
                        while (index < size) {
                            Object item = chars.get(index);
                            index++;
                            singleGroup.add("" + ((Character) item).charValue() + limit);
                        }
                    } else {
                        singleGroup = null;
                    }
                } else {
                    singleGroup = null;
                }
            } else {
                singleGroup = null;
            }
            if (singleGroup != null) {
                return singleGroup;
            }
            ArrayList keyGroup;
            if (!exactMode) {
                String stripped = stripLeadingWords(text);
                byte[] keyBytes = {};
                String keyRegex = "[\\s,，、.。/]+";
                Pattern keyPattern = Pattern.compile(keyRegex);
                String cleaned = keyPattern.matcher(stripped).replaceAll("");
                if (cleaned.length() >= 2) {
                    // charsInSet removes duplicates, so "XX" leaves one character and fails the
                    // two-item test.
                    ArrayList chars = charsInSet(cleaned, keySet);
                    if (chars != null && chars.size() >= 2) {
                        keyGroup = new ArrayList<>(CollectionUtils.sizeHint(chars, 10));
                        int size = chars.size();
                        int index = 0;
                        while (index < size) {
                            Object item = chars.get(index);
                            index++;
                            keyGroup.add("" + ((Character) item).charValue() + limit);
                        }
                    } else {
                        keyGroup = null;
                    }
                } else {
                    keyGroup = null;
                }
            } else {
                keyGroup = null;
            }
            if (keyGroup != null) {
                return keyGroup;
            }
            ArrayList digitGroup;
            if (!exactMode) {
                // The digit and head readings only trim the text; leading words are not stripped
                // for them.
                String trimmed = StringUtils.trim(text).toString();
                byte[] digitBytes = {};
                String digitRegex = "[\\s,，、.。/]+";
                Pattern digitPattern = Pattern.compile(digitRegex);
                String cleaned = digitPattern.matcher(trimmed).replaceAll("");
                if (cleaned.length() >= 2) {
                    // Non-strict reading, so the text must carry 尾 pairs; "1尾2尾" with limit 5
                    // gives ["1尾5", "2尾5"].
                    ArrayList digitList = toDigitList(cleaned, false);
                    if (digitList != null && !digitList.isEmpty() && digitList.size() >= 2) {
                        digitGroup = new ArrayList<>(CollectionUtils.sizeHint(digitList, 10));
                        int size = digitList.size();
                        int index = 0;
                        while (index < size) {
                            Object item = digitList.get(index);
                            index++;
                            digitGroup.add(((Number) item).intValue() + "尾" + limit);
                        }
                    } else {
                        digitGroup = null;
                    }
                } else {
                    digitGroup = null;
                }
            } else {
                digitGroup = null;
            }
            if (digitGroup != null) {
                return digitGroup;
            }
            ArrayList indexGroup;
            if (!exactMode) {
                String trimmed = StringUtils.trim(text).toString();
                byte[] indexBytes = {};
                String indexRegex = "[\\s,，、.。/]+";
                Pattern indexPattern = Pattern.compile(indexRegex);
                String cleaned = indexPattern.matcher(trimmed).replaceAll("");
                if (cleaned.length() >= 2) {
                    // Same as the tail reading but with 头 pairs; the loop counter sharedIndex is
                    // still 0 here because no earlier reading used it.
                    ArrayList indexList = toIndexList(cleaned, false);
                    if (indexList != null && !indexList.isEmpty() && indexList.size() >= 2) {
                        indexGroup = new ArrayList<>(CollectionUtils.sizeHint(indexList, 10));
                        int size = indexList.size();
                        while (sharedIndex < size) {
                            Object item = indexList.get(sharedIndex);
                            sharedIndex++;
                            indexGroup.add(((Number) item).intValue() + "头" + limit);
                        }
                    } else {
                        indexGroup = null;
                    }
                } else {
                    indexGroup = null;
                }
            } else {
                indexGroup = null;
            }
            if (indexGroup != null) {
                return indexGroup;
            }
        }
        return null;
    }

    /**
     * Head-digit counterpart of toDigitList, returning distinct digits in first-seen order or
     * null. Strict mode reads an all-digit text made only of 0 to 4 one digit per character. Other
     * text is scanned for "d头" or "头d" pairs.
     */
    public static ArrayList toIndexList(String str, boolean strictMode) {
        String text = StringUtils.trim(str).toString();
        if (text.length() != 0) {
            if (strictMode) {
                byte[] strictBytes = {};
                String strictRegex = "[0-4]+";
                Pattern strictPattern = Pattern.compile(strictRegex);
                // Strict text with any digit from 5 to 9, or with a non-digit, falls through to
                // the pair scan below.
                if (strictPattern.matcher(text).matches()) {
                    ArrayList indices = new ArrayList<>();
                    Set indexSet = new LinkedHashSet<>();
                    int length = text.length();
                    for (int i = 0; i < length; i++) {
                        int digit = ListUtils.toDigit(text.charAt(i));
                        if (!indexSet.contains(digit)) {
                            indexSet.add(digit);
                            indices.add(Integer.valueOf(digit));
                        }
                    }
                    if (!indices.isEmpty()) {
                        return indices;
                    }
                    return null;
                }
            }
            ArrayList indices = new ArrayList<>();
            Set indexSet = new LinkedHashSet<>();
            byte[] matchBytes = {};
            // Any digit 0 to 9 is accepted in a pair, so non-strict mode can return heads above 4.
            String matchRegex = "(\\d)头|头(\\d)";
            MultiIterable searchResults = TextPattern.findAll(new TextPattern(matchRegex), text);
            MatchIterator iterator = new MatchIterator(searchResults);
            while (iterator.hasNext()) {
                MatchResult matchResult = (MatchResult) iterator.next();
                CharSequence matchValue = (CharSequence) ((MatchGroupList) matchResult.groups()).get(1);
                if (matchValue.length() == 0) {
                    matchValue = (String) ((MatchGroupList) matchResult.groups()).get(2);
                }
                Integer parsed = IntParser.parseOrNull((String) matchValue);
                // Unlike toDigitList, a match that does not parse is skipped rather than aborting
                // the scan.
                if (parsed != null && !indexSet.contains(parsed)) {
                    indexSet.add(parsed);
                    indices.add(parsed);
                }
            }
            if (!indices.isEmpty()) {
                return indices;
            }
        }
        return null;
    }

    /**
     * Books one bet segment into state. The segment is normalised and parsed into an amount and a
     * word, then the branches below are tried in order: linked zodiac, stop words, 平码, 平特尾,
     * special prefix, 平特, 连码, buildCandidates, markers, zodiac head, lookupNumbers, number
     * sequences, grouped terms, colour runs, expandCandidates, grouped numbers, colour or element
     * groups and resolveNumbers. In every update here state.total grows by exactly the amount
     * added to the two maps.
     */
    public static void addWordCounts(String rawToken, CountState state) {
        Map wordCounts = state.wordCounts;
        List parserWords = BetTextParser.wordList;
        TextPattern normalizerPattern = ChineseNumberNormalizer.numberPattern;
        // Age-number normalisation runs before bet-text normalisation; the checks and parseEntry
        // below all see this normalised text.
        String text = BetTextParser.normalizeBetText(ChineseNumberNormalizer.normalizeAgeNumbers(StringUtils.trim(rawToken).toString()));
        // A segment that is empty, or that any of these checks flags with a non-null result, is
        // dropped without touching state; the same-group check also runs on the raw trimmed token.
        if (text.length() != 0 && TextNormalizer2.checkWuxingConflict(text) == null && TextNormalizer2.checkSameGroup(text) == null
                && TextNormalizer2.checkSameGroup(StringUtils.trim(rawToken).toString()) == null) {
            // parseEntry supplies the amount as number and the remaining text; an invalid entry or
            // a missing amount books nothing.
            ParsedEntry parseResult = BetEntryParser.parseEntry(text);
            Integer number = parseResult.number;
            if (parseResult.valid && number != null) {
                String entryText = StringUtils.trim(parseResult.text).toString();
                byte[] entryBytes = {};
                StringFogImpl entryFog = FogStrings.impl;
                // Removes a trailing amount part: optional 各 or 每 with non-digit characters, the
                // digits, and one trailing run of non-digit characters. "鼠各10元" becomes "鼠".
                String entryRegex = "\\s*(?:[各每][^\\d\\s]*)?\\s*\\d+\\s*[^\\d\\s]*$";
                Pattern entryPattern = Pattern.compile(entryRegex);
                String entryCleaned = entryPattern.matcher(entryText).replaceAll("");
                String word = BetTextParser.normalizeBetText(StringUtils.trim(entryCleaned).toString());
                // The word left after removing the amount must be non-empty and pass the
                // pure-number and prefix wuxing checks; otherwise nothing is booked.
                if (word.length() != 0 && TextNormalizer2.checkPureNumberConflict(text, word) == null && TextNormalizer2.checkWuxingConflict(parseResult.prefix) == null) {
                    // The contribution is derived by ListUtils.computeValue from the parsed
                    // amount, the text and the word; every booking below uses it.
                    int contribution = ListUtils.computeValue(number, text, word);
                    boolean quantified;
                    // Quantified (an equals marker, or a token classified as "zodiac") means each
                    // number later receives the full contribution. Otherwise distributeCounts
                    // splits it evenly.
                    if (!TextNormalizer2.containsEqualsMarker(text) && !Intrinsics.areEqual(TextNormalizer2.classifyToken(text),
                            "zodiac")) {
                        quantified = false;
                    } else {
                        quantified = true;
                    }
                    // baseWord has all trailing common suffix words removed; most number-resolving
                    // branches work on it, while keys are mostly built from word.
                    String baseWord = stripSuffixes(word);
                    // Linked-zodiac bet: the count in group 1 is looked up in ratioForms, falling
                    // back to the matched text, and the distinct animal characters are joined with
                    // spaces after "连肖". normalizeLines of that string is the key, booked once
                    // with the full contribution.
                    MatchResult numberMatch = numberToken.find(word, 0);
                    if (numberMatch != null) {
                        String numberPart = (String) TextNormalizer2.ratioForms.get(((MatchGroupList) numberMatch.groups()).get(1));
                        if (numberPart == null) {
                            numberPart = (String) ((MatchGroupList) numberMatch.groups()).get(1);
                        }
                        ValueCollection animals = ListUtils.newValues();
                        Set seenAnimals = new LinkedHashSet<>();
                        int length = word.length();
                        // Each character of word that is an animalNumbers key is collected once,
                        // in order of appearance.
                        for (int i = 0; i < length; i++) {
                            String animalKey = String.valueOf(word.charAt(i));
                            if (ZodiacNumerals.animalNumbers.containsKey(animalKey) && !seenAnimals.contains(animalKey)) {
                                seenAnimals.add(animalKey);
                                animals.add(animalKey);
                            }
                        }
                        ValueCollection zodiacChars = ListUtils.distinctOf(animals);
                        // A count with no animal character falls through to the other branches
                        // instead of being booked here.
                        if (!zodiacChars.isEmpty()) {
                            List lineWords = BetTextParser.wordList;
                            String key = BetTextParser.normalizeLines(numberPart + "连肖" + CollectionUtils2.joinToString(zodiacChars, " ", null, 62));
                            Integer current = (Integer) wordCounts.get(key);
                            wordCounts.put(key, (current != null ? current.intValue() : 0) + contribution);
                            state.total += contribution;
                            return;
                        }
                    }
                    List stops = stopList;
                    if (stops == null || !stops.isEmpty()) {
                        Iterator stopIterator = stops.iterator();
                        while (stopIterator.hasNext()) {
                            // A stop word anywhere in word books the whole word once and ends
                            // processing.
                            if (StringUtils.containsText(word, (String) stopIterator.next(), false)) {
                                Integer current = (Integer) wordCounts.get(word);
                                wordCounts.put(word, (current != null ? current.intValue() : 0) + contribution);
                                state.total += contribution;
                                return;
                            }
                        }
                    }
                    byte[] prefixBytes = {};
                    StringFogImpl branchFog = FogStrings.impl;
                    // 平码 bets try three readings in turn: parseFlatZodiacBet numbers, then
                    // parseTerms pairs, then one-character fullIndex names contained in word. Each
                    // result gets its own "平码" key with the full contribution, so two numbers at
                    // 10 raise total by 20.
                    if (word.startsWith("平码")) {
                        List flatNumbers = BetTextParser.parseFlatZodiacBet(baseWord);
                        if (flatNumbers != null && !flatNumbers.isEmpty()) {
                            String keyPrefix = "平码";
                            Iterator flatIterator = flatNumbers.iterator();
                            while (flatIterator.hasNext()) {
                                String key = keyPrefix + ((Number) flatIterator.next()).intValue();
                                Integer current = (Integer) wordCounts.get(key);
                                wordCounts.put(key, (current != null ? current.intValue() : 0) + contribution);
                                state.total += contribution;
                            }
                        } else {
                            // Reached only when parseFlatZodiacBet gives null or an empty list;
                            // each parsed term contributes its text, Pair.first, to the key.
                            ArrayList terms = parseTerms(baseWord);
                            if (terms != null) {
                                String keyPrefix = "平码";
                                int size = terms.size();
                                int i = 0;
                                while (i < size) {
                                    Object term = terms.get(i);
                                    i++;
                                    String key = keyPrefix + (String) ((Pair) term).first;
                                    Integer current = (Integer) wordCounts.get(key);
                                    wordCounts.put(key, (current != null ? current.intValue() : 0) + contribution);
                                    state.total += contribution;
                                }
                            } else {
                                String keyPrefix = "平码";
                                Set indexKeys = ZodiacNumerals.fullIndex.keySet();
                                ArrayList matchedKeys = new ArrayList<>();
                                // Names are visited in fullIndex key order; only one-character
                                // names that occur in word count.
                                for (Object indexKey : new MapSetView(indexKeys)) {
                                    String keyText = (String) indexKey;
                                    if (keyText.length() == 1 && StringUtils.containsText(word, keyText, false)) {
                                        matchedKeys.add(indexKey);
                                    }
                                }
                                // With no recognisable name the whole word is booked once.
                                if (matchedKeys.isEmpty()) {
                                    Integer current = (Integer) wordCounts.get(word);
                                    wordCounts.put(word, (current != null ? current.intValue() : 0) + contribution);
                                    state.total += contribution;
                                    return;
                                }
                                int size = matchedKeys.size();
                                int i = 0;
                                while (i < size) {
                                    Object matchedKey = matchedKeys.get(i);
                                    i++;
                                    String key = keyPrefix + (String) matchedKey;
                                    Integer current = (Integer) wordCounts.get(key);
                                    wordCounts.put(key, (current != null ? current.intValue() : 0) + contribution);
                                    state.total += contribution;
                                }
                            }
                        }
                    } else if (word.startsWith("平特尾")) {
                        String keyPrefix = "平特尾";
                        // Everything after 平特尾 is split on whitespace; the loop below does the
                        // same splitting as String.split but keeps a trailing empty piece, which
                        // the non-empty filter then drops.
                        String remainder = StringUtils.trim(StringUtils.removePrefix(keyPrefix, word)).toString();
                        String splitRegex = "\\s+";
                        Pattern splitPattern = Pattern.compile(splitRegex);
                        Matcher matcher = splitPattern.matcher(remainder);
                        List parts;
                        if (!matcher.find()) {
                            parts = ListUtils.singletonList(remainder.toString());
                        } else {
                            ArrayList pieces = new ArrayList<>(10);
                            parts = pieces;
                            int start = 0;
                            do {
                                pieces.add(remainder.subSequence(start, matcher.start()).toString());
                                start = matcher.end();
                            } while (matcher.find());
                            pieces.add(remainder.subSequence(start, remainder.length()).toString());
                        }
                        ArrayList nonEmptyParts = new ArrayList<>();
                        Iterator partIterator = parts.iterator();
                        while (partIterator.hasNext()) {
                            Object part = partIterator.next();
                            if (((String) part).length() > 0) {
                                nonEmptyParts.add(part);
                            }
                        }
                        if (nonEmptyParts.isEmpty()) {
                            Integer current = (Integer) wordCounts.get(word);
                            wordCounts.put(word, (current != null ? current.intValue() : 0) + contribution);
                            state.total += contribution;
                            return;
                        }
                        // Each distinct integer part gets the key "平特尾" + n. With contribution 10,
                        // "平特尾 3 5 3" books 平特尾3 and 平特尾5 once each and raises total by 20; parts
                        // that do not parse are ignored.
                        Set seenNumbers = new LinkedHashSet<>();
                        int size = nonEmptyParts.size();
                        int i = 0;
                        while (i < size) {
                            Object part = nonEmptyParts.get(i);
                            i++;
                            Integer parsed = IntParser.parseOrNull((String) part);
                            if (parsed != null) {
                                String numberText = parsed.toString();
                                if (numberText == null || seenNumbers.contains(numberText)) {
                                    continue;
                                }
                                seenNumbers.add(numberText);
                                String key = keyPrefix.concat(numberText);
                                Integer current = (Integer) wordCounts.get(key);
                                wordCounts.put(key, (current != null ? current.intValue() : 0) + contribution);
                                state.total += contribution;
                            }
                        }
                    } else {
                        // Special-prefix bets: when quantified and the body after the prefix is
                        // non-empty, the digit runs found in the body are passed through the two
                        // SpacingRule filters. Each surviving number gets the full contribution;
                        // if none survive, the word is booked as is.
                        if (BetTextParser.hasSpecialPrefix(word)) {
                            String body = StringUtils.trim(BetTextParser.stripSpecialPrefix(baseWord)).toString();
                            if (quantified && body.length() > 0) {
                                FilteredSequence filtered = Lists.filterByRule(TextPattern.findAll(new TextPattern("\\d+"), body), new SpacingRule(20));
                                SpacingRule rule = new SpacingRule(21);
                                List digits = Lists.collectList(new FilteredSequence(filtered, true, rule));
                                if (!digits.isEmpty()) {
                                    addCounts(word, contribution, digits, state);
                                    return;
                                }
                            }
                            Integer current = (Integer) wordCounts.get(word);
                            wordCounts.put(word, (current != null ? current.intValue() : 0) + contribution);
                            state.total += contribution;
                            return;
                        }
                        // 平特 bets: each one-character fullIndex name in word becomes head + name
                        // with the full contribution. If no name is found, or the head is in
                        // initialSet, the normalizeLines form of the word is booked instead.
                        MatchResult prefixMatch = sentenceRegex.find(word, 0);
                        if (prefixMatch != null) {
                            // only a match at the start of the word counts
                            if (prefixMatch.range().first != 0) {
                                prefixMatch = null;
                            }
                            if (prefixMatch != null) {
                                String head = (String) ((MatchGroupList) prefixMatch.groups()).get(1);
                                Set indexKeys = ZodiacNumerals.fullIndex.keySet();
                                ArrayList matchedKeys = new ArrayList<>();
                                for (Object indexKey : new MapSetView(indexKeys)) {
                                    String keyText = (String) indexKey;
                                    if (keyText.length() == 1 && StringUtils.containsText(word, keyText, false)) {
                                        matchedKeys.add(indexKey);
                                    }
                                }
                                if (!matchedKeys.isEmpty() && !initialSet.contains(head)) {
                                    int size = matchedKeys.size();
                                    int i = 0;
                                    while (i < size) {
                                        Object matchedKey = matchedKeys.get(i);
                                        i++;
                                        String key = head + (String) matchedKey;
                                        Integer current = (Integer) wordCounts.get(key);
                                        wordCounts.put(key, (current != null ? current.intValue() : 0) + contribution);
                                        state.total += contribution;
                                    }
                                    return;
                                }
                                String key = BetTextParser.normalizeLines(word);
                                Integer current = (Integer) wordCounts.get(key);
                                wordCounts.put(key, (current != null ? current.intValue() : 0) + contribution);
                                state.total += contribution;
                                return;
                            }
                        }
                        // Words starting with 连码 are booked unchanged, before any candidate
                        // rewriting.
                        if (word.startsWith("连码")) {
                            Integer current = (Integer) wordCounts.get(word);
                            wordCounts.put(word, (current != null ? current.intValue() : 0) + contribution);
                            state.total += contribution;
                            return;
                        }
                        // exactMode is the quantified flag, so quantified words skip the
                        // whole-word tail, head and 合 chains in buildCandidates. Each returned
                        // term carries the contribution as its amount and is fed back through
                        // addWordCounts, which parses it and recomputes the contribution.
                        ArrayList candidates = buildCandidates(contribution, word, quantified);
                        if (candidates != null) {
                            int size = candidates.size();
                            int i = 0;
                            while (i < size) {
                                Object candidate = candidates.get(i);
                                i++;
                                addWordCounts((String) candidate, state);
                            }
                        } else {
                            // Marker branch. When the token type is in the set built at the if
                            // below, the first type marker found in word is cut out (or the whole
                            // word is used when none occurs), and the regex from fog.decrypt is
                            // removed. If at least two characters remain and all are in
                            // singleCharSet, each becomes char + contribution and is booked
                            // recursively.
                            String tokenType = TextNormalizer2.classifyToken(text);
                            Set singles = singleCharSet;
                            ArrayList markerTerms;
                            markerFound: {
                                if (tokenType != null && SetUtils.setOf(new String[]{}).contains(tokenType)) {
                                    Iterator markerIterator = TextNormalizer2.typeMarkers.iterator();
                                    markerScan: while (true) {
                                        String remaining;
                                        if (markerIterator.hasNext()) {
                                            String marker = (String) markerIterator.next();
                                            if (!StringUtils.containsText(word, marker, false)) {
                                                // Markers not contained in word are skipped, so the
                                                // first contained marker in typeMarkers order is the
                                                // one removed.
                                                continue;
                                            }
                                            int markerIndex = StringUtils.indexOf(word, marker, 0, false, 2);
                                            if (markerIndex >= 0) {
                                                int end = marker.length() + markerIndex;
                                                // Guards the substring bounds; on this path
                                                // RangeErrors.endBeforeStart is called and the
                                                // segment books nothing.
                                                if (end < markerIndex) {
                                                    RangeErrors.endBeforeStart("End index (", end, ") is less than start index (", markerIndex);
                                                    return;
                                                }
                                                remaining = new StringBuilder().append(word, 0, markerIndex)
                                                        .append((CharSequence) "").append(word, end, word.length()).toString();
                                            } else {
                                                remaining = word;
                                            }
                                        } else {
                                            remaining = word;
                                        }
                                        byte[] markerBytes = {};
                                        String markerRegex = FogStrings.impl.decrypt(markerBytes,
                                                new byte[]{});
                                        Pattern markerPattern = Pattern.compile(markerRegex);
                                        String markerCleaned = markerPattern.matcher(remaining).replaceAll("");
                                        // Fewer than two remaining characters, or any character
                                        // outside singleCharSet, leaves the block with markerTerms
                                        // set to null so the later branches run.
                                        if (markerCleaned.length() < 2) {
                                            break;
                                        }
                                        int length = markerCleaned.length();
                                        for (int i = 0; i < length; i++) {
                                            if (!singles.contains(markerCleaned.charAt(i))) {
                                                break markerScan;
                                            }
                                        }
                                        byte[] typeBytes = {};
                                        if (tokenType.equals(FogStrings.impl.decrypt(typeBytes,
                                                new byte[]{}))) {
                                            markerTerms = new ArrayList<>(markerCleaned.length());
                                            for (int i = 0; i < markerCleaned.length(); i++) {
                                                markerTerms.add(markerCleaned.charAt(i) + "" + contribution);
                                            }
                                            break markerFound;
                                        }
                                        markerTerms = new ArrayList<>(markerCleaned.length());
                                        for (int i = 0; i < markerCleaned.length(); i++) {
                                            markerTerms.add("" + markerCleaned.charAt(i) + contribution);
                                        }
                                        break markerFound;
                                    }
                                }
                                markerTerms = null;
                            }
                            if (markerTerms != null) {
                                int size = markerTerms.size();
                                int i = 0;
                                while (i < size) {
                                    Object term = markerTerms.get(i);
                                    i++;
                                    addWordCounts((String) term, state);
                                }
                            } else {
                                // Zodiac-head branch: applies only when word opens with one of the
                                // twelve animal characters (range start 0). Every word that
                                // reaches it ends here, either through the special head handling
                                // below or through distributeCounts on resolveNumbers(baseWord).
                                MatchResult wordMatch = wordRegex.find(word, 0);
                                List foundNumbers = EmptyLists.INSTANCE;
                                if (wordMatch != null) {
                                    if (wordMatch.range().first != 0) {
                                        wordMatch = null;
                                    }
                                    if (wordMatch != null) {
                                        Object headGroup = ((MatchGroupList) wordMatch.groups()).get(1);
                                        byte[] headBytes = {};
                                        StringFogImpl headFog = FogStrings.impl;
                                        // Only one head character, the one that equals this
                                        // fog.decrypt value, gets the special rest handling; a
                                        // fog.decrypt prefix is removed from baseWord to form
                                        // rest.
                                        if (Intrinsics.areEqual(headGroup,
                                                headFog.decrypt(headBytes, new byte[]{}))) {
                                            String rest = StringUtils.trim(StringUtils.removePrefix(headFog.decrypt(new byte[]{}, new byte[]{}), baseWord))
                                                    .toString();
                                            String compactRest = removeSpaces(rest);
                                            if (compactRest.length() > 0) {
                                                int i = 0;
                                                while (true) {
                                                    // Reached when every character of compactRest is in
                                                    // singleCharSet. Each character, repeats included,
                                                    // is booked as its own word key with the full
                                                    // contribution, and processing ends.
                                                    if (i >= compactRest.length()) {
                                                        ArrayList letters = new ArrayList<>(compactRest.length());
                                                        for (int j = 0; j < compactRest.length(); j++) {
                                                            letters.add(String.valueOf(compactRest.charAt(j)));
                                                        }
                                                        int size = letters.size();
                                                        int j = 0;
                                                        while (j < size) {
                                                            Object letter = letters.get(j);
                                                            j++;
                                                            String key = StringHelpers.concat("", (String) letter);
                                                            Map counts = wordCounts;
                                                            Integer current = (Integer) wordCounts.get(key);
                                                            counts.put(key,
                                                                    (current != null ? current.intValue() : 0) + contribution);
                                                            state.setTotal(state.getTotal() + contribution);
                                                        }
                                                        return;
                                                    }
                                                    if (!singles.contains(compactRest.charAt(i))) {
                                                        break;
                                                    }
                                                    i++;
                                                }
                                            }
                                            String restRegex = FogStrings.decrypt(new byte[]{},
                                                    new byte[]{});
                                            Pattern restPattern = Pattern.compile(restRegex);
                                            // If rest matches the fog.decrypt pattern, the matches
                                            // of a second pattern are filtered and mapped through
                                            // the SpacingRule and MapperLambda steps. Each value
                                            // is then formatted with a fog.decrypt format string
                                            // into a word key that gets the full contribution.
                                            if (restPattern.matcher(rest).matches()) {
                                                FilteredSequence mapped = Lists.applyRule(Lists.filterByRule(TextPattern.findAll(new TextPattern(FogStrings.decrypt(new byte[]{}, new byte[]{})), rest),
                                                        new SpacingRule(22)), new SpacingRule(23));
                                                MapperLambda mapper = new MapperLambda(4);
                                                Iterator mappedIterator = new MappedIterator(new SequenceView(mapped), mapper);
                                                if (mappedIterator.hasNext()) {
                                                    Object firstValue = mappedIterator.next();
                                                    if (!mappedIterator.hasNext()) {
                                                        foundNumbers = ListUtils.singletonList(firstValue);
                                                    } else {
                                                        ArrayList allValues = new ArrayList<>();
                                                        foundNumbers = allValues;
                                                        allValues.add(firstValue);
                                                        while (mappedIterator.hasNext()) {
                                                            allValues.add(mappedIterator.next());
                                                        }
                                                    }
                                                }
                                                // No mapped value means foundNumbers stays
                                                // EmptyLists.INSTANCE and control falls to
                                                // distributeCounts below.
                                                if (!foundNumbers.isEmpty()) {
                                                    Iterator numberIterator = foundNumbers.iterator();
                                                    while (numberIterator.hasNext()) {
                                                        Object[] formatArgs = new Object[1];
                                                        int value = ((Number) numberIterator.next()).intValue();
                                                        String format = FogStrings.decrypt(new byte[]{},
                                                                new byte[]{});
                                                        formatArgs[0] = value;
                                                        String formatted = String.format(format, Arrays.copyOf(formatArgs, 1));
                                                        FogStrings.decrypt(new byte[]{},
                                                                new byte[]{});
                                                        String key = "".concat(formatted);
                                                        Map counts = wordCounts;
                                                        Integer current = (Integer) wordCounts.get(key);
                                                        counts.put(key,
                                                                (current != null ? current.intValue() : 0) + contribution);
                                                        state.setTotal(state.getTotal() + contribution);
                                                    }
                                                    return;
                                                }
                                            }
                                        }
                                        // Zodiac-head words not handled above are resolved by
                                        // resolveNumbers and booked through distributeCounts,
                                        // split evenly unless quantified.
                                        distributeCounts(word, contribution, quantified, resolveNumbers(baseWord), state);
                                        return;
                                    }
                                }
                                // lookupNumbers recognises a whole word such as "3尾", "头2" or a
                                // single in-range number. A non-null list, even an empty one, ends
                                // here through distributeCounts, which books the word itself when
                                // the list is empty.
                                List lookedUp = lookupNumbers(baseWord);
                                if (lookedUp != null) {
                                    distributeCounts(word, contribution, quantified, lookedUp, state);
                                    return;
                                }
                                // A plain sequence of one- or two-digit numbers separated by
                                // whitespace, such as "3 12 45", goes to addCounts after the
                                // SpacingRule filter and map. Each number gets the full
                                // contribution whether or not the word is quantified.
                                String sequenceRegex = "\\d{1,2}(?:\\s+\\d{1,2})*";
                                Pattern sequencePattern = Pattern.compile(sequenceRegex);
                                if (sequencePattern.matcher(baseWord).matches()) {
                                    addCounts(word, contribution,
                                            Lists.collectList(Lists.applyRule(Lists.filterByRule(TextPattern.findAll(new TextPattern("\\d+"), baseWord),
                                            new SpacingRule(24)), new SpacingRule(25))), state);
                                    return;
                                }
                                // expandGroupedTerms rewrites a compound such as a pair or group
                                // of names sharing one tail into one term per member; each term is
                                // trimmed and booked recursively.
                                ArrayList grouped = expandGroupedTerms(text, baseWord, contribution, quantified);
                                if (grouped != null) {
                                    int size = grouped.size();
                                    int i = 0;
                                    while (i < size) {
                                        Object term = grouped.get(i);
                                        i++;
                                        addWordCounts(StringUtils.trim((String) term).toString(), state);
                                    }
                                } else {
                                    ArrayList colorTerms;
                                    colorCollected: {
                                        // Colour runs are only expanded when not quantified. After
                                        // the fog.decrypt pattern is removed, at least two
                                        // characters must remain, all colour characters, with at
                                        // least two distinct. Each distinct colour then becomes
                                        // char + contribution.
                                        if (!quantified) {
                                            String trimmedBase = StringUtils.trim(baseWord).toString();
                                            byte[] colorBytes = {};
                                            String colorRegex = FogStrings.impl.decrypt(colorBytes,
                                                    new byte[]{});
                                            Pattern colorPattern = Pattern.compile(colorRegex);
                                            String colorCleaned = colorPattern.matcher(trimmedBase).replaceAll("");
                                            if (colorCleaned.length() >= 2) {
                                                Set colors = ZodiacNumerals.colorCharSet;
                                                int i = 0;
                                                while (true) {
                                                    if (i >= colorCleaned.length()) {
                                                        AbstractCollection seenChars = new LinkedHashSet<>();
                                                        ArrayList distinctChars = new ArrayList<>();
                                                        int length = colorCleaned.length();
                                                        for (int j = 0; j < length; j++) {
                                                            char ch = colorCleaned.charAt(j);
                                                            if (!seenChars.contains(ch)) {
                                                                seenChars.add(ch);
                                                                distinctChars.add(Character.valueOf(ch));
                                                            }
                                                        }
                                                        // A run such as "XX" with only one distinct colour
                                                        // falls through to expandCandidates instead.
                                                        if (distinctChars.size() < 2) {
                                                            break;
                                                        }
                                                        colorTerms = new ArrayList<>(CollectionUtils.sizeHint(distinctChars, 10));
                                                        int size = distinctChars.size();
                                                        int j = 0;
                                                        while (j < size) {
                                                            Object item = distinctChars.get(j);
                                                            j++;
                                                            colorTerms.add("" + ((Character) item).charValue() + contribution);
                                                        }
                                                        break colorCollected;
                                                    }
                                                    if (!colors.contains(colorCleaned.charAt(i))) {
                                                        break;
                                                    }
                                                    i++;
                                                }
                                            }
                                        }
                                        colorTerms = null;
                                    }
                                    if (colorTerms != null) {
                                        int size = colorTerms.size();
                                        int i = 0;
                                        while (i < size) {
                                            Object term = colorTerms.get(i);
                                            i++;
                                            addWordCounts(StringUtils.trim((String) term).toString(), state);
                                        }
                                    } else {
                                        // expandCandidates receives the quantified flag as
                                        // exactMode, so it only produces terms for non-quantified
                                        // words.
                                        ArrayList expandedTerms = expandCandidates(contribution, baseWord, quantified);
                                        if (expandedTerms != null) {
                                            int size = expandedTerms.size();
                                            int i = 0;
                                            while (i < size) {
                                                Object term = expandedTerms.get(i);
                                                i++;
                                                addWordCounts(StringUtils.trim((String) term).toString(), state);
                                            }
                                        } else {
                                            // parseGroupedNumbers gives the sorted 1 to 49 numbers
                                            // of a validated group bet. When quantified, each
                                            // number gets the full contribution; otherwise
                                            // distributeCounts splits it evenly or books the word.
                                            List groupedNumbers = parseGroupedNumbers(baseWord);
                                            if (groupedNumbers != null) {
                                                if (quantified) {
                                                    addCounts(word, contribution, groupedNumbers, state);
                                                    return;
                                                }
                                                distributeCounts(word, contribution, false, groupedNumbers, state);
                                                return;
                                            }
                                            // Quantified words made only of colour characters
                                            // (prefixMap) or only of element characters
                                            // (suffixMap) are expanded into those groups' numbers.
                                            // The lists are concatenated without removing
                                            // duplicates, so a number in two named groups is
                                            // counted twice by addCounts.
                                            if (quantified) {
                                                String groupRegex = FogStrings.decrypt(new byte[]{},
                                                        new byte[]{});
                                                Pattern groupPattern = Pattern.compile(groupRegex);
                                                String groupCleaned = groupPattern.matcher(baseWord).replaceAll("");
                                                if (groupCleaned.length() > 0) {
                                                    int i = 0;
                                                    while (true) {
                                                        int length = groupCleaned.length();
                                                        LinkedHashMap colorMap = prefixMap;
                                                        if (i >= length) {
                                                            ArrayList collected = new ArrayList<>();
                                                            int collectLength = groupCleaned.length();
                                                            for (int j = 0; j < collectLength; j++) {
                                                                List group = (List) colorMap.get(groupCleaned.charAt(j));
                                                                if (group == null) {
                                                                    group = foundNumbers;
                                                                }
                                                                collected.addAll(group);
                                                            }
                                                            addCounts(word, contribution, collected, state);
                                                            return;
                                                        }
                                                        // A single character without a prefixMap entry stops
                                                        // the colour reading; the element reading below is
                                                        // then tried on the same text.
                                                        if (!colorMap.containsKey(groupCleaned.charAt(i))) {
                                                            break;
                                                        }
                                                        i++;
                                                    }
                                                }
                                                if (groupCleaned.length() > 0) {
                                                    int i = 0;
                                                    while (true) {
                                                        int length = groupCleaned.length();
                                                        LinkedHashMap elementMap = suffixMap;
                                                        if (i >= length) {
                                                            ArrayList collected = new ArrayList<>();
                                                            int collectLength = groupCleaned.length();
                                                            for (int j = 0; j < collectLength; j++) {
                                                                List group = (List) elementMap.get(groupCleaned.charAt(j));
                                                                if (group == null) {
                                                                    group = foundNumbers;
                                                                }
                                                                collected.addAll(group);
                                                            }
                                                            addCounts(word, contribution, collected, state);
                                                            return;
                                                        }
                                                        if (!elementMap.containsKey(groupCleaned.charAt(i))) {
                                                            break;
                                                        }
                                                        i++;
                                                    }
                                                }
                                            }
                                            // Final fallback for any word not handled above:
                                            // resolveNumbers of baseWord, booked through
                                            // distributeCounts.
                                            distributeCounts(word, contribution, quantified, resolveNumbers(baseWord), state);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Splits a compound word into member terms that each carry the amount again, or returns null
     * when fewer than two members result. The word is cleaned with three fog.decrypt patterns and
     * stripSuffixes, then split by splitCompoundTerm. When quantified, the first common suffix
     * word found in text is put back between member and amount.
     */
    public static ArrayList expandGroupedTerms(String text, String word, int amount, boolean quantified) {
        String trimmed = StringUtils.trim(word).toString();
        byte[] firstBytes = {};
        StringFogImpl fog = FogStrings.impl;
        String firstRegex = fog.decrypt(firstBytes, new byte[]{});
        Pattern firstPattern = Pattern.compile(firstRegex);
        Matcher matcher = firstPattern.matcher(trimmed);
        String amountSuffix = "";
        String firstCleaned = matcher.replaceAll("");
        // Suffixes are stripped between the first and second cleanup patterns, so the second and
        // third patterns see the word without trailing suffix words.
        String stripped = stripSuffixes(StringUtils.trim(firstCleaned).toString());
        String secondRegex = fog.decrypt(new byte[]{},
                new byte[]{});
        Pattern secondPattern = Pattern.compile(secondRegex);
        String secondCleaned = secondPattern.matcher(stripped).replaceAll("");
        String thirdRegex = fog.decrypt(new byte[]{}, new byte[]{});
        Pattern thirdPattern = Pattern.compile(thirdRegex);
        String thirdCleaned = thirdPattern.matcher(secondCleaned).replaceAll("");
        List parts = splitCompoundTerm(thirdCleaned);
        // A single part means the word was not a compound; addWordCounts then moves on to its
        // colour and other branches.
        if (parts.size() < 2) {
            return null;
        }
        String marker;
        markerFound: {
            markerMissing: {
                if (quantified) {
                    // Suffix words are de-duplicated and sorted with ComparatorLambda(25); the
                    // first one contained in the original text becomes the marker, and without one
                    // the marker stays empty.
                    Iterator iterator = CollectionUtils2.sortedWith(CollectionUtils2.distinct(TextNormalizer2.commonSuffixWords), new ComparatorLambda(25)).iterator();
                    do {
                        if (!iterator.hasNext()) {
                            break markerMissing;
                        }
                        marker = (String) iterator.next();
                    } while (!StringUtils.containsText(text, marker, false));
                    break markerFound;
                }
            }
            marker = "";
        }
        String amountText = String.valueOf(amount);
        // Locates amountText in text via StringUtils.lastIndexOf; whatever follows it goes through
        // StringHelpers.normalizeSuffix and is copied onto every member term.
        int amountIndex = StringUtils.lastIndexOf(6, text, amountText);
        if (amountIndex >= 0) {
            String tail = text.substring(amountText.length() + amountIndex);
            amountSuffix = StringHelpers.normalizeSuffix(new byte[]{},
                    new byte[]{}, tail);
        }
        ArrayList result = new ArrayList<>();
        for (String part : (List<String>) parts) {
            if (quantified && marker.length() > 0) {
                // With parts ["A", "B"], marker M, amount 10 and no text after the amount, the
                // results are "AM10" and "BM10"; without a marker they are "A10" and "B10".
                result.add(StringUtils.trim(part + marker + amountText + amountSuffix).toString());
                continue;
            }
            result.add(StringUtils.trim(part + amountText + amountSuffix).toString());
        }
        return result;
    }

    /**
     * Analyses a whole multi-line text. Lines whose parsed text is a total with a valid amount
     * become totals; the rest are joined by joinContinuationLines, then segmented (or kept whole
     * when singleTerm) and booked into one CountState. difference is the counted total minus the
     * smallest stated total, so totals 100 and 120 with 110 counted give minTotal 100 and
     * difference 10.
     */
    public static AnalysisResult analyzeText(String str, boolean singleTerm) {
        FogStrings.decrypt(new byte[]{}, new byte[]{});
        char[] separators = new char[1];
        int index = 0;
        separators[0] = '\n';
        Iterable lines = StringUtils.split(str, separators);
        // Each line is trimmed into trimmedLines by StringHelpers.addTrimmed; empty lines are
        // dropped next, so blank lines never reach parseEntry.
        ArrayList trimmedLines = new ArrayList<>(CollectionUtils.sizeHint(lines, 10));
        for (String line : (Iterable<String>) lines) {
            StringHelpers.addTrimmed(line, trimmedLines);
        }
        ArrayList nonEmptyLines = new ArrayList<>();
        int size = trimmedLines.size();
        int lineIndex = 0;
        while (lineIndex < size) {
            Object line = trimmedLines.get(lineIndex);
            lineIndex++;
            if (((String) line).length() > 0) {
                nonEmptyLines.add(line);
            }
        }
        ArrayList totals = new ArrayList<>();
        ArrayList others = new ArrayList<>();
        int lineCount = nonEmptyLines.size();
        while (index < lineCount) {
            Object item = nonEmptyLines.get(index);
            index++;
            String raw = (String) item;
            ParsedEntry entry = BetEntryParser.parseEntry(raw);
            String entryText = StringUtils.trim(entry.text).toString();
            // A total line needs non-empty text recognised by isTotalText, a valid parse and a
            // non-null amount; a total line without an amount falls into others and is booked like
            // a bet.
            if (entryText.length() > 0 && TextNormalizer2.isTotalText(entryText) && entry.valid) {
                Integer number = entry.number;
                if (number != null) {
                    totals.add(number);
                    continue;
                }
            }
            others.add(raw);
        }
        List segStarts = joinContinuationLines(others);
        CountState state = new CountState();
        for (String input : (List<String>) segStarts) {
            // With singleTerm each joined line is one segment; otherwise TextSegmenter2.segment
            // decides the pieces, and every piece updates the same state.
            for (Iterator iterator = (singleTerm ? ListUtils.singletonList(input) : TextSegmenter2.segment(input)).iterator(); iterator.hasNext();) {
                String segment = (String) iterator.next();
                addWordCounts(segment, state);
            }
        }
        boolean empty = totals.isEmpty();
        Integer difference = null;
        // No stated total leaves both minTotal and difference null in the result.
        if (empty) {
            totals = null;
        }
        Integer minTotal;
        if (totals != null) {
            minTotal = CollectionUtils2.minOf(totals);
        } else {
            minTotal = null;
        }
        if (minTotal != null) {
            int minValue = minTotal.intValue();
            difference = state.total - minValue;
        }
        // The count maps are wrapped by MapUtils.toReadOnlyMap; segStarts, the joined lines, is
        // returned as the result's term list.
        return new AnalysisResult(segStarts, MapUtils.toReadOnlyMap(state.numberCounts), MapUtils.toReadOnlyMap(state.wordCounts), state.total, minTotal, difference);
    }

    /**
     * Repeatedly removes a leading word from TextNormalizer2.leadingWords, and the whitespace
     * after it, until none matches. After each removal the scan restarts from the first listed
     * word, so "AB rest" loses both A and B in either listed order.
     */
    public static String stripLeadingWords(String text) {
        String result = StringUtils.trim(text).toString();
        restart: while (true) {
            for (int pass = 1; pass != 0; pass = 0) {
                for (String leading : (List<String>) TextNormalizer2.leadingWords) {
                    if (StringOps.startsWith(result, leading)) {
                        result = StringUtils.trimStart(StringUtils.removePrefix(leading, result)).toString();
                        continue restart;
                    }
                }
            }
            return result;
        }
    }

    /**
     * Reads a group bet made of separated terms such as colour or letter groups with symbols,
     * returning the sorted distinct numbers 1 to 49 or null. Every term must pass the character
     * checks below before any numbers are resolved; a single failing term rejects the whole text.
     */
    public static List parseGroupedNumbers(String text) {
        String trimmed = StringUtils.trim(text).toString();
        if (trimmed.length() != 0) {
            byte[] splitBytes = {};
            String splitRegex = FogStrings.impl.decrypt(splitBytes, new byte[]{});
            Pattern splitPattern = Pattern.compile(splitRegex);
            Matcher matcher = splitPattern.matcher(trimmed);
            Iterable pieces;
            // The split below mirrors String.split but keeps a trailing empty piece; pieces are
            // then trimmed and empty ones dropped.
            if (!matcher.find()) {
                pieces = ListUtils.singletonList(trimmed.toString());
            } else {
                ArrayList parts = new ArrayList<>(10);
                int start = 0;
                do {
                    parts.add(trimmed.subSequence(start, matcher.start()).toString());
                    start = matcher.end();
                } while (matcher.find());
                parts.add(trimmed.subSequence(start, trimmed.length()).toString());
                pieces = parts;
            }
            ArrayList trimmedPieces = new ArrayList<>(CollectionUtils.sizeHint(pieces, 10));
            for (String piece : (Iterable<String>) pieces) {
                StringHelpers.addTrimmed(piece, trimmedPieces);
            }
            ArrayList terms = new ArrayList<>();
            int size = trimmedPieces.size();
            int index = 0;
            while (index < size) {
                Object piece = trimmedPieces.get(index);
                index++;
                if (((String) piece).length() > 0) {
                    terms.add(piece);
                }
            }
            // A single term that splitCompoundTerm splits into two or more members is refused
            // here, so expandGroupedTerms handles it instead.
            if (!terms.isEmpty() && (terms.size() != 1 || splitCompoundTerm((String) terms.get(0)).size() < 2)) {
                if (!terms.isEmpty()) {
                    int termCount = terms.size();
                    int termIndex = 0;
                    nextTerm: while (termIndex < termCount) {
                        Object item = terms.get(termIndex);
                        termIndex++;
                        String term = StringUtils.trim((String) item).toString();
                        // Each term needs at least two characters both before and after the
                        // fog.decrypt pattern and stripNoise are applied.
                        if (term.length() < 2) {
                            return null;
                        }
                        byte[] termBytes = {};
                        String termRegex = FogStrings.impl.decrypt(termBytes, new byte[]{});
                        Pattern termPattern = Pattern.compile(termRegex);
                        String termCleaned = termPattern.matcher(term).replaceAll("");
                        String normalized = stripNoise(termCleaned);
                        if (normalized.length() < 2) {
                            return null;
                        }
                        int charIndex = 0;
                        while (true) {
                            int length = normalized.length();
                            Set symbols = symbolSet;
                            Set letters = letterSet;
                            Set colors = colorCharSet;
                            // Reached once every character has been found in the colour, letter or
                            // symbol sets; the checks below then look at which kinds occur.
                            if (charIndex >= length) {
                                int colorIndex = 0;
                                int hasColor;
                                while (true) {
                                    if (colorIndex >= normalized.length()) {
                                        hasColor = 0;
                                        break;
                                    }
                                    if (colors.contains(normalized.charAt(colorIndex))) {
                                        hasColor = 1;
                                        break;
                                    }
                                    colorIndex++;
                                }
                                int letterIndex = 0;
                                int hasLetter;
                                while (true) {
                                    if (letterIndex >= normalized.length()) {
                                        hasLetter = 0;
                                        break;
                                    }
                                    if (letters.contains(normalized.charAt(letterIndex))) {
                                        hasLetter = 1;
                                        break;
                                    }
                                    letterIndex++;
                                }
                                // exactly one of the two character kinds must be present
                                if (hasColor != 0 && hasLetter != 0 || hasColor == 0 && hasLetter == 0) {
                                    return null;
                                }
                                byte[] excludeBytes = {};
                                // A term containing this fog.decrypt string is rejected outright.
                                if (StringUtils.containsText(normalized,
                                        FogStrings.impl.decrypt(excludeBytes, new byte[]{}),
                                        false)) {
                                    return null;
                                }
                                for (int symbolIndex = 0; symbolIndex < normalized.length(); symbolIndex++) {
                                    // The term must contain at least one symbolSet character. If
                                    // it does, it is still rejected when it contains both strings
                                    // of either fog.decrypt pair; otherwise checking moves on to
                                    // the next term.
                                    if (symbols.contains(normalized.charAt(symbolIndex))) {
                                        byte[] pairBytes = {};
                                        StringFogImpl fog = FogStrings.impl;
                                        if (StringUtils.containsText(normalized,
                                                fog.decrypt(pairBytes, new byte[]{}),
                                                false) && StringUtils.containsText(normalized,
                                                fog.decrypt(new byte[]{},
                                                new byte[]{}), false)
                                                || StringUtils.containsText(normalized,
                                                fog.decrypt(new byte[]{},
                                                new byte[]{}), false)
                                                && StringUtils.containsText(normalized,
                                                fog.decrypt(new byte[]{},
                                                new byte[]{}), false)) {
                                            return null;
                                        }
                                        continue nextTerm;
                                    }
                                }
                                // No symbol character in the term: the whole text is rejected.
                                return null;
                            }
                            char ch = normalized.charAt(charIndex);
                            // Any character outside the three sets rejects the whole text.
                            if (!colors.contains(ch) && !letters.contains(ch) && !symbols.contains(ch)) {
                                return null;
                            }
                            charIndex++;
                        }
                    }
                }
                // A LinkedHashSet gathers numbers across all terms and parts, so a number named
                // twice is kept once; the final list is sorted.
                Set collected = new LinkedHashSet<>();
                int termCount = terms.size();
                int termIndex = 0;
                while (termIndex < termCount) {
                    Object item = terms.get(termIndex);
                    termIndex++;
                    List parts = splitCompoundTerm((String) item);
                    // Each validated term is split again into its members; an empty split or a
                    // member that resolves to no numbers rejects the whole text.
                    if (parts.isEmpty()) {
                        return null;
                    }
                    for (String part : (List<String>) parts) {
                        ArrayList numbers = resolveNumbers(part);
                        if (numbers.isEmpty()) {
                            return null;
                        }
                        ArrayList inRange = new ArrayList<>();
                        int numberCount = numbers.size();
                        int numberIndex = 0;
                        while (numberIndex < numberCount) {
                            Object candidate = numbers.get(numberIndex);
                            numberIndex++;
                            int value = ((Number) candidate).intValue();
                            // Only 1 to 49 are kept; a member whose numbers all fall outside adds
                            // nothing but does not reject.
                            if (1 <= value && value < 50) {
                                inRange.add(candidate);
                            }
                        }
                        collected.addAll(inRange);
                    }
                }
                if (collected.isEmpty()) {
                    return null;
                }
                return CollectionUtils2.sorted(collected);
            }
        }
        return null;
    }

    /**
     * Gives every listed number the full amount, adding the same amount to total each time; [3,
     * 15] with amount 10 raises total by 20. Duplicates in the list are counted each time. An
     * empty list books the word instead.
     */
    public static void addCounts(String word, int amount, List numbers, CountState state) {
        Map numberCounts = state.numberCounts;
        boolean empty = numbers.isEmpty();
        if (empty) {
            Map wordCounts = state.wordCounts;
            Integer current = (Integer) wordCounts.get(word);
            wordCounts.put(word, (current != null ? current.intValue() : 0) + amount);
            state.total += amount;
            return;
        }
        for (Number number : (List<Number>) numbers) {
            int value = number.intValue();
            Integer key = value;
            Integer current = (Integer) numberCounts.get(value);
            numberCounts.put(key, (current != null ? current.intValue() : 0) + amount);
            state.total += amount;
        }
    }

    /**
     * Splits a compound name into one item per member, each with the shared tail appended, or
     * returns the cleaned text as a single item. Three recognisers are tried in order:
     * ZodiacNumerals.termPairs, then termGroups, then a leading run of two or more groupChars. A
     * tail containing both strings of either fog.decrypt pair keeps the text whole.
     */
    public static List splitCompoundTerm(String text) {
        String trimmed = StringUtils.trim(text).toString();
        byte[] cleanupBytes = {};
        String cleanupRegex = FogStrings.impl.decrypt(cleanupBytes, new byte[]{});
        Pattern cleanupPattern = Pattern.compile(cleanupRegex);
        String cleaned = cleanupPattern.matcher(trimmed).replaceAll("");
        String normalized = stripNoise(cleaned);
        // Text that is empty after cleaning gives an empty list, which parseGroupedNumbers treats
        // as a rejection.
        if (normalized.length() == 0) {
            return EmptyLists.INSTANCE;
        }
        Iterator pairIterator = ZodiacNumerals.termPairs.iterator();
        int hasLetter;
        while (true) {
            boolean hasNext = pairIterator.hasNext();
            // hasLetter is set to 1 on every pass, so it leaves this loop as 1; only the letter
            // scan further down can lower it to 0.
            hasLetter = 1;
            if (!hasNext) {
                break;
            }
            Pair pair = (Pair) pairIterator.next();
            String firstWord = (String) pair.first;
            String secondWord = (String) pair.second;
            String quotedFirst = Pattern.quote(firstWord);
            String quotedSecond = Pattern.quote(secondWord);
            String joined = StringHelpers.joinParts(quotedSecond, secondWord);
            String quotedFirstAgain = Pattern.quote(firstWord);
            // The pattern accepts first + second, or the StringHelpers.joinParts alternative
            // followed by first, at the start of the text; group 1 captures the tail.
            Pattern pairPattern = Pattern.compile("^(?:" + quotedFirst + quotedSecond + "|" + joined + quotedFirstAgain
                    + ")(.*)$");
            Matcher matcher = pairPattern.matcher(normalized);
            MatchResult match;
            if (!matcher.matches()) {
                match = null;
            } else {
                match = new MatchResult(matcher, normalized);
            }
            if (match != null) {
                String tail = (String) ((MatchGroupList) match.groups()).get(1);
                byte[] tailBytes = {};
                StringFogImpl fog = FogStrings.impl;
                if (StringUtils.containsText(tail, fog.decrypt(tailBytes, new byte[]{}), false)
                        && StringUtils.containsText(tail,
                        fog.decrypt(new byte[]{}, new byte[]{}),
                        false)) {
                    return ListUtils.singletonList(normalized);
                }
                if (StringUtils.containsText(tail,
                        fog.decrypt(new byte[]{}, new byte[]{}),
                        false) && StringUtils.containsText(tail,
                        fog.decrypt(new byte[]{}, new byte[]{}), false)) {
                    return ListUtils.singletonList(normalized);
                }
                // For a pair (X, Y) and text "XY单", the result is ["X单", "Y单"].
                return ListUtils.listOf(new String[]{firstWord.concat(tail), secondWord.concat(tail)});
            }
        }
        for (List group : (List<List>) ZodiacNumerals.termGroups) {
            String joinedGroup = CollectionUtils2.joinToString(group, "", null, 62);
            // The group is joined once as given and once through MatchGroupList; the joinParts
            // alternative built from these is also accepted at the start.
            String wrappedGroup = CollectionUtils2.joinToString(new MatchGroupList(group), "", null, 62);
            String quotedGroup = Pattern.quote(joinedGroup);
            Pattern groupPattern = Pattern.compile("^(?:" + quotedGroup + "|" + StringHelpers.joinParts(quotedGroup, wrappedGroup)
                    + ")(.*)$");
            Matcher matcher = groupPattern.matcher(normalized);
            MatchResult match;
            if (!matcher.matches()) {
                match = null;
            } else {
                match = new MatchResult(matcher, normalized);
            }
            if (match != null) {
                String tail = (String) ((MatchGroupList) match.groups()).get(1);
                byte[] tailBytes = {};
                StringFogImpl fog = FogStrings.impl;
                if (StringUtils.containsText(tail, fog.decrypt(tailBytes, new byte[]{}), false)
                        && StringUtils.containsText(tail,
                        fog.decrypt(new byte[]{}, new byte[]{}),
                        false)) {
                    return ListUtils.singletonList(normalized);
                }
                if (StringUtils.containsText(tail,
                        fog.decrypt(new byte[]{}, new byte[]{}),
                        false) && StringUtils.containsText(tail,
                        fog.decrypt(new byte[]{}, new byte[]{}),
                        false)) {
                    return ListUtils.singletonList(normalized);
                }
                ArrayList expanded = new ArrayList<>(CollectionUtils.sizeHint(group, 10));
                Iterator groupIterator = group.iterator();
                while (groupIterator.hasNext()) {
                    // Every member of the matched group receives the same tail, in group order.
                    expanded.add((String) groupIterator.next() + tail);
                }
                return expanded;
            }
        }
        // groupChars is placed inside a character class, so any run of two or more of its
        // characters at the start matches; group 2 is the tail.
        Pattern charPattern = Pattern.compile("^([" + ZodiacNumerals.groupChars + "]{2,})(.*)$");
        Matcher matcher = charPattern.matcher(normalized);
        MatchResult match;
        if (!matcher.matches()) {
            match = null;
        } else {
            match = new MatchResult(matcher, normalized);
        }
        if (match != null) {
            String chars = (String) ((MatchGroupList) match.groups()).get(1);
            String tail = (String) ((MatchGroupList) match.groups()).get(2);
            byte[] tailBytes = {};
            StringFogImpl fog = FogStrings.impl;
            if (StringUtils.containsText(tail, fog.decrypt(tailBytes, new byte[]{}), false)
                    && StringUtils.containsText(tail,
                    fog.decrypt(new byte[]{}, new byte[]{}), false)) {
                return ListUtils.singletonList(normalized);
            }
            if (StringUtils.containsText(tail, fog.decrypt(new byte[]{}, new byte[]{}),
                    false) && StringUtils.containsText(tail,
                    fog.decrypt(new byte[]{}, new byte[]{}), false)) {
                return ListUtils.singletonList(normalized);
            }
            int colorIndex = 0;
            Set allowed;
            int hasColor;
            while (true) {
                int length = chars.length();
                allowed = colorCharSet;
                if (colorIndex >= length) {
                    hasColor = 0;
                    break;
                }
                if (allowed.contains(chars.charAt(colorIndex))) {
                    hasColor = 1;
                    break;
                }
                colorIndex++;
            }
            int letterIndex = 0;
            Set letters;
            while (true) {
                int length = chars.length();
                letters = letterSet;
                if (letterIndex >= length) {
                    hasLetter = 0;
                    break;
                }
                if (letters.contains(chars.charAt(letterIndex))) {
                    break;
                }
                letterIndex++;
            }
            // A run mixing colour and letter characters is not split.
            if (hasColor != 0 && hasLetter != 0) {
                return ListUtils.singletonList(normalized);
            }
            // The run is checked against colours when it has any colour character, otherwise
            // against letters; a character outside the chosen set keeps the text whole.
            if (hasColor == 0) {
                allowed = letters;
            }
            ArrayList distinctChars = new ArrayList<>();
            int length = chars.length();
            for (int i = 0; i < length; i++) {
                char ch = chars.charAt(i);
                if (!allowed.contains(ch)) {
                    return ListUtils.singletonList(normalized);
                }
                if (!distinctChars.contains(ch)) {
                    distinctChars.add(Character.valueOf(ch));
                }
            }
            // A run such as "XX" with a single distinct character is not split.
            if (distinctChars.size() < 2) {
                return ListUtils.singletonList(normalized);
            }
            ArrayList expanded = new ArrayList<>(CollectionUtils.sizeHint(distinctChars, 10));
            int size = distinctChars.size();
            int i = 0;
            while (i < size) {
                Object item = distinctChars.get(i);
                i++;
                // Distinct characters in order of appearance, each with the tail: "XY单" gives
                // ["X单", "Y单"].
                expanded.add(((Character) item).charValue() + tail);
            }
            return expanded;
        }
        return ListUtils.singletonList(normalized);
    }

    /**
     * Returns (body, suffix) for a suffix word the trimmed text ends with, or null. Suffixes are
     * de-duplicated and sorted with ComparatorLambda(23), and the first that matches wins; the
     * body may be empty when the text is only the suffix.
     */
    public static Pair findSuffix(String text, List suffixes) {
        String trimmed = StringUtils.trim(text).toString();
        if (trimmed.length() != 0) {
            // longer suffixes are tried first
            for (String suffix : (List<String>) CollectionUtils2.sortedWith(CollectionUtils2.distinct(suffixes), new ComparatorLambda(23))) {
                // Empty suffix words are skipped; without this check every text would end with one
                // and return an unchanged body.
                if (suffix.length() > 0 && trimmed.endsWith(suffix)) {
                    String body = StringUtils.removeSuffix(suffix, trimmed);
                    return new Pair(body, suffix);
                }
            }
        }
        return null;
    }

    /**
     * Adds the distinct 1 to 49 values of numbers to the set stored under key in groups. When none
     * are in range no entry is created at all, so that category takes no part in resolveNumbers'
     * intersection.
     */
    public static final void addRangeNumbers(LinkedHashMap groups, String key, Collection numbers) {
        ArrayList inRange = new ArrayList<>();
        Iterator iterator = numbers.iterator();
        while (iterator.hasNext()) {
            Object candidate = iterator.next();
            int value = ((Number) candidate).intValue();
            if (1 <= value && value < 50) {
                inRange.add(candidate);
            }
        }
        Set distinct = CollectionUtils2.toSet(inRange);
        if (distinct.isEmpty()) {
            return;
        }
        Set existing = (Set) groups.get(key);
        if (existing == null) {
            // The first call for a key stores a mutable copy so that later calls for the same key
            // can union into it.
            groups.put(key, CollectionUtils2.toMutableSet(distinct));
            return;
        }
        existing.addAll(distinct);
    }

    /**
     * Returns the distinct characters of text in first-seen order when every character is in
     * allowed. It returns null when any character is outside, and also for empty text, so callers
     * never see an empty list.
     */
    public static ArrayList charsInSet(String text, Set allowed) {
        ArrayList chars = new ArrayList<>();
        Set seen = new LinkedHashSet<>();
        int length = text.length();
        for (int i = 0; i < length; i++) {
            char ch = text.charAt(i);
            if (!allowed.contains(ch)) {
                return null;
            }
            if (!seen.contains(ch)) {
                seen.add(ch);
                chars.add(Character.valueOf(ch));
            }
        }
        if (!chars.isEmpty()) {
            return chars;
        }
        return null;
    }

    /**
     * True when text contains any common suffix word; joinContinuationLines uses it to tell a
     * numbers-only line from a line carrying an amount.
     */
    public static boolean containsSuffixWord(String text) {
        List suffixes = TextNormalizer2.commonSuffixWords;
        if (suffixes == null || !suffixes.isEmpty()) {
            Iterator iterator = suffixes.iterator();
            while (iterator.hasNext()) {
                if (StringUtils.containsText(text, (String) iterator.next(), false)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Books amount against numbers. A word starting with a raw prefix is booked whole; quantified
     * words give every number the full amount. Otherwise the amount is split evenly over the
     * distinct numbers: 30 over {3, 15, 27} gives 10 each and raises total by 30, while 20 over
     * three numbers books the word with 20.
     */
    public static void distributeCounts(String word, int amount, boolean quantified, List numbers, CountState state) {
        Map numberCounts = state.numberCounts;
        Map wordCounts = state.wordCounts;
        List rawPrefixes = BetTextParser.rawPrefixes;
        if (rawPrefixes == null || !rawPrefixes.isEmpty()) {
            for (String prefix : (List<String>) rawPrefixes) {
                if (word.startsWith(prefix)) {
                    Integer current = (Integer) wordCounts.get(word);
                    wordCounts.put(word, (current != null ? current.intValue() : 0) + amount);
                    state.total += amount;
                    return;
                }
            }
        }
        if (quantified) {
            addCounts(word, amount, numbers, state);
            return;
        }
        // Duplicates are removed before dividing, so [5, 5, 9] splits over two numbers.
        Set distinct = CollectionUtils2.toSet(numbers);
        if (distinct.isEmpty()) {
            Integer current = (Integer) wordCounts.get(word);
            wordCounts.put(word, (current != null ? current.intValue() : 0) + amount);
            state.total += amount;
            return;
        }
        int size = distinct.size();
        // only an even split across the numbers is distributed
        if (amount % size != 0) {
            Integer current = (Integer) wordCounts.get(word);
            wordCounts.put(word, (current != null ? current.intValue() : 0) + amount);
            state.total += amount;
            return;
        }
        // The division is exact at this point, so the shares add up to amount and total rises by
        // amount as on the other paths.
        int share = amount / size;
        for (Number number : (Set<Number>) distinct) {
            int value = number.intValue();
            Integer key = value;
            Integer current = (Integer) numberCounts.get(value);
            numberCounts.put(key, (current != null ? current.intValue() : 0) + share);
            state.total += share;
        }
    }

    /**
     * Trims the text and deletes every match of the regex from fog.decrypt; buildCandidates uses
     * the result as its compact form.
     */
    public static String removeSpaces(String text) {
        String trimmed = StringUtils.trim(text).toString();
        byte[] patternBytes = {};
        String regex = FogStrings.impl.decrypt(patternBytes, new byte[]{});
        Pattern pattern = Pattern.compile(regex);
        return pattern.matcher(trimmed).replaceAll("");
    }

    /**
     * Resolves a whole word in fixed order: "d尾", "尾d" or "d尾数" map through byTailDigit; "d头",
     * "头d" or "d头数" map through byHeadDigit; otherwise a single number in numberRange maps through
     * compositeNumbers. It returns null when nothing matches, or when a digit has no entry in the
     * table.
     */
    public static List lookupNumbers(String text) {
        // The text is first normalised by StringHelpers.normalizeWithPattern; every pattern below
        // must match the whole normalised string.
        String normalized = StringHelpers.normalizeWithPattern(new byte[]{}, new byte[]{}, text, text);
        int length = normalized.length();
        List result = null;
        if (length != 0) {
            byte[] tailBytes = {};
            StringFogImpl fog = FogStrings.impl;
            Matcher firstTailMatcher = Pattern.compile("(\\d)尾").matcher(normalized);
            MatchResult firstTailMatch;
            if (!firstTailMatcher.matches()) {
                firstTailMatch = null;
            } else {
                firstTailMatch = new MatchResult(firstTailMatcher, normalized);
            }
            if (firstTailMatch != null) {
                String group = (String) ((MatchGroupList) firstTailMatch.groups()).get(1);
                if (group != null) {
                    Number number = IntParser.parseOrNull(group);
                    if (number != null) {
                        int value = number.intValue();
                        // A single captured digit is always within 0 to 9, so the lookup is the
                        // result, which may itself be null.
                        if (value >= 0 && value < 10) {
                            return (List) ZodiacNumerals.byTailDigit.get(value + "");
                        }
                        return result;
                    }
                }
            }
            Matcher secondTailMatcher = Pattern.compile("尾(\\d)").matcher(normalized);
            MatchResult secondTailMatch;
            if (!secondTailMatcher.matches()) {
                secondTailMatch = null;
            } else {
                secondTailMatch = new MatchResult(secondTailMatcher, normalized);
            }
            if (secondTailMatch != null) {
                String group = (String) ((MatchGroupList) secondTailMatch.groups()).get(1);
                if (group != null) {
                    Number number = IntParser.parseOrNull(group);
                    if (number != null) {
                        int value = number.intValue();
                        if (value >= 0 && value < 10) {
                            return (List) ZodiacNumerals.byTailDigit.get(value + "");
                        }
                        return result;
                    }
                }
            }
            Matcher thirdTailMatcher = Pattern.compile("(\\d)尾数").matcher(normalized);
            MatchResult thirdTailMatch;
            if (!thirdTailMatcher.matches()) {
                thirdTailMatch = null;
            } else {
                thirdTailMatch = new MatchResult(thirdTailMatcher, normalized);
            }
            if (thirdTailMatch != null) {
                String group = (String) ((MatchGroupList) thirdTailMatch.groups()).get(1);
                if (group != null) {
                    Number number = IntParser.parseOrNull(group);
                    if (number != null) {
                        int value = number.intValue();
                        if (value >= 0 && value < 10) {
                            return (List) ZodiacNumerals.byTailDigit.get(value + "");
                        }
                        return result;
                    }
                }
            }
            Matcher firstHeadMatcher = Pattern.compile("(\\d)头").matcher(normalized);
            MatchResult firstHeadMatch;
            if (!firstHeadMatcher.matches()) {
                firstHeadMatch = null;
            } else {
                firstHeadMatch = new MatchResult(firstHeadMatcher, normalized);
            }
            if (firstHeadMatch != null) {
                String group = (String) ((MatchGroupList) firstHeadMatch.groups()).get(1);
                if (group != null) {
                    Number number = IntParser.parseOrNull(group);
                    if (number != null) {
                        int value = number.intValue();
                        // Head lookups return the map value directly with no range check; a digit
                        // without an entry yields null.
                        return (List) ZodiacNumerals.byHeadDigit.get(value + "");
                    }
                }
            }
            Matcher secondHeadMatcher = Pattern.compile("头(\\d)").matcher(normalized);
            MatchResult secondHeadMatch;
            if (!secondHeadMatcher.matches()) {
                secondHeadMatch = null;
            } else {
                secondHeadMatch = new MatchResult(secondHeadMatcher, normalized);
            }
            if (secondHeadMatch != null) {
                String group = (String) ((MatchGroupList) secondHeadMatch.groups()).get(1);
                if (group != null) {
                    Number number = IntParser.parseOrNull(group);
                    if (number != null) {
                        int value = number.intValue();
                        return (List) ZodiacNumerals.byHeadDigit.get(value + "");
                    }
                }
            }
            Matcher thirdHeadMatcher = Pattern.compile("(\\d)头数").matcher(normalized);
            MatchResult thirdHeadMatch;
            if (!thirdHeadMatcher.matches()) {
                thirdHeadMatch = null;
            } else {
                thirdHeadMatch = new MatchResult(thirdHeadMatcher, normalized);
            }
            if (thirdHeadMatch != null) {
                String group = (String) ((MatchGroupList) thirdHeadMatch.groups()).get(1);
                if (group != null) {
                    Number number = IntParser.parseOrNull(group);
                    if (number != null) {
                        int value = number.intValue();
                        return (List) ZodiacNumerals.byHeadDigit.get(value + "");
                    }
                }
            }
            List numberList = ZodiacNumerals.numberList;
            String trimmed = StringUtils.trim(normalized).toString();
            String prepared = ZodiacNumerals.normalizeText(trimmed == null ? "" : trimmed);
            Integer parsed;
            if (prepared.length() != 0) {
                // numberPattern must match the whole prepared text; its group 1 is then parsed and
                // checked against numberRange.
                MatchResult numberMatch = ZodiacNumerals.numberPattern.matchEntire(prepared);
                if (numberMatch != null) {
                    parsed = IntParser.parseOrNull((String) ((MatchGroupList) numberMatch.groups()).get(1));
                    if (parsed != null) {
                        int value = parsed;
                        NumberRange range = ZodiacNumerals.numberRange;
                        int first = range.first;
                        if (value > range.last || first > value) {
                            parsed = null;
                        }
                    } else {
                        parsed = null;
                    }
                } else {
                    parsed = null;
                }
            } else {
                parsed = null;
            }
            if (parsed != null) {
                int value = parsed.intValue();
                NumberRange range = ZodiacNumerals.numberRange;
                int first = range.first;
                String name;
                if (value <= range.last && first <= value) {
                    name = ZodiacNumerals.compositeName(value);
                } else {
                    name = null;
                }
                EmptyLists emptyList = EmptyLists.INSTANCE;
                if (name != null) {
                    result = (List) ZodiacNumerals.compositeNumbers.get(name);
                    if (result == null) {
                        result = emptyList;
                    }
                }
                // An in-range number whose composite name has no number list yields an empty list
                // rather than null, which callers treat as recognised.
                if (result == null) {
                    return emptyList;
                }
            }
        }
        return result;
    }

    /**
     * Returns false when n is outside ZodiacNumerals.numberRange; otherwise it returns true and
     * appends n to list only the first time the set accepts it. The set and list must start in
     * step for this to keep list free of repeats.
     */
    public static final boolean addInRange(LinkedHashSet set, ArrayList list, int n) {
        NumberRange range = ZodiacNumerals.numberRange;
        int first = range.first;
        if (n <= range.last && first <= n) {
            if (set.add(n)) {
                list.add(Integer.valueOf(n));
            }
            return true;
        }
        return false;
    }

    /**
     * Combines several results. No results give an empty result with total 0; exactly one is
     * returned unchanged as the same object. Otherwise totals and per-key counts are added and
     * terms concatenated; the smallest minValue is kept and difference is the merged total minus
     * it. Totals 50 and 30 with minima 40 and none give total 80, min 40, difference 40.
     */
    public static AnalysisResult mergeResults(ArrayList list) {
        FogStrings.decrypt(new byte[]{}, new byte[]{});
        if (list.isEmpty()) {
            EmptyMaps emptyMap;
            return new AnalysisResult(EmptyLists.INSTANCE, emptyMap = EmptyMaps.INSTANCE, emptyMap, 0, null, null);
        }
        if (list.size() == 1) {
            return (AnalysisResult) CollectionUtils2.first(list);
        }
        LinkedHashMap numberCounts = new LinkedHashMap<>();
        LinkedHashMap wordCounts = new LinkedHashMap<>();
        ArrayList terms = new ArrayList<>();
        ArrayList minValues = new ArrayList<>();
        int size = list.size();
        int total = 0;
        int i = 0;
        while (i < size) {
            Object item = list.get(i);
            i++;
            AnalysisResult result = (AnalysisResult) item;
            total += result.total;
            terms.addAll(result.terms);
            for (Map.Entry entry : (Set<Map.Entry>) result.numberCounts.entrySet()) {
                // Counts for the same number from different results are added, so 7 booked 10 in
                // one result and 5 in another becomes 15.
                int number = ((Number) entry.getKey()).intValue();
                int count = ((Number) entry.getValue()).intValue();
                Integer key = number;
                Integer current = (Integer) numberCounts.get(number);
                numberCounts.put(key, (current != null ? current.intValue() : 0) + count);
            }
            for (Map.Entry entry : (Set<Map.Entry>) result.wordCounts.entrySet()) {
                String key = (String) entry.getKey();
                int count = ((Number) entry.getValue()).intValue();
                Integer current = (Integer) wordCounts.get(key);
                wordCounts.put(key, (current != null ? current.intValue() : 0) + count);
            }
            Number minValue = result.minValue;
            if (minValue != null) {
                minValues.add(Integer.valueOf(minValue.intValue()));
            }
        }
        boolean empty = minValues.isEmpty();
        Integer noValue = null;
        if (empty) {
            minValues = null;
        }
        Integer minOf;
        if (minValues != null) {
            minOf = CollectionUtils2.minOf(minValues);
        } else {
            minOf = null;
        }
        // difference is recomputed from the merged total, not summed from each result's own
        // difference.
        Integer difference = minOf != null ? Integer.valueOf(total - minOf.intValue()) : noValue;
        return new AnalysisResult(terms, numberCounts, wordCounts, total, minOf, difference);
    }

    /**
     * Parses a text that starts with a fog.decrypt prefix into (term, numbers) pairs, with each
     * term's numbers from lookupNumbers limited to 1 to 49. It returns null when the prefix is
     * missing or the remainder is empty or contains an excluded character. It also returns null
     * when the remainder is all digits, or when any term fails to match or resolve.
     */
    public static ArrayList parseTerms(String text) {
        FogStrings.decrypt(new byte[]{}, new byte[]{});
        byte[] prefixBytes = {};
        StringFogImpl fog = FogStrings.impl;
        if (StringHelpers.startsWithEncrypted(fog, prefixBytes, new byte[]{}, text)) {
            String rest = StringUtils.removePrefix(fog.decrypt(new byte[]{},
                    new byte[]{}), text);
            String cleanupRegex = fog.decrypt(new byte[]{}, new byte[]{});
            Pattern cleanupPattern = Pattern.compile(cleanupRegex);
            String cleaned = cleanupPattern.matcher(rest).replaceAll("");
            String remaining = StringUtils.trim(cleaned).toString();
            if (remaining.length() != 0) {
                for (int i = 0; i < remaining.length(); i++) {
                    char ch = remaining.charAt(i);
                    if (ZodiacNumerals.excludedChars.contains(ch)) {
                        return null;
                    }
                }
                // The first non-digit character starts term parsing; an all-digit remainder ends
                // the loop and returns null.
                for (int i = 0; i < remaining.length(); i++) {
                    if (!Character.isDigit(remaining.charAt(i))) {
                        byte[] termBytes = {};
                        String termRegex = FogStrings.impl.decrypt(termBytes, new byte[]{});
                        Pattern termPattern = Pattern.compile(termRegex);
                        ArrayList terms = new ArrayList<>();
                        String term;
                        // consume the text term by term from its start
                        for (; remaining.length() > 0; remaining = StringUtils.removePrefix(term, remaining)) {
                            Matcher matcher = termPattern.matcher(remaining);
                            MatchResult match = RegexMatches.findFrom(matcher, 0, remaining);
                            // The next term must match at the very start of what remains; a gap
                            // before the first match rejects the whole text.
                            if (match == null || match.range().first != 0) {
                                return null;
                            }
                            term = match.value();
                            Iterable numbers = lookupNumbers(term);
                            if (numbers == null) {
                                return null;
                            }
                            ArrayList inRange = new ArrayList<>();
                            // Numbers outside 1 to 49 are dropped; a term left with none rejects
                            // the whole text.
                            for (Object candidate : numbers) {
                                int value = ((Number) candidate).intValue();
                                if (1 <= value && value < 50) {
                                    inRange.add(candidate);
                                }
                            }
                            if (inRange.isEmpty()) {
                                return null;
                            }
                            terms.add(new Pair(term, inRange));
                        }
                        if (terms.isEmpty()) {
                            return null;
                        }
                        return terms;
                    }
                }
                return null;
            }
        }
        return null;
    }

    /**
     * Merges a line of at least two numbers 1 to 49 (with no suffix word) with the following line
     * when that line contains a suffix word and its first piece is a number 1 to 49. Passes repeat
     * while anything merged. For "1 2", "3 4", "5 X", where X is a suffix word, the first pass
     * gives "3 4 5 X" and the second gives "1 2 3 4 5 X".
     */
    public static List joinContinuationLines(ArrayList lines) {
        boolean empty = lines.isEmpty();
        EmptyLists emptyList = EmptyLists.INSTANCE;
        if (empty) {
            return emptyList;
        }
        ArrayList joined = new ArrayList<>();
        int index = 0;
        int merged = 0;
        scan: while (index < lines.size()) {
            String line = StringUtils.trim((String) lines.get(index)).toString();
            // Empty lines are skipped and never copied into the result.
            if (line.length() == 0) {
                index++;
                continue;
            }
            int nextIndex = index + 1;
            if (nextIndex < lines.size()) {
                String following = StringUtils.trim((String) lines.get(nextIndex)).toString();
                String currentText = StringUtils.trim(line).toString();
                String followingText = StringUtils.trim(following).toString();
                // a line of numbers followed by a line carrying the amount is joined into one
                if (currentText.length() != 0 && followingText.length() != 0 && !containsSuffixWord(currentText) && containsSuffixWord(followingText)) {
                    String candidate = StringUtils.trim(currentText).toString();
                    Pair parsed;
                    parsedNumbers: {
                        if (candidate.length() == 0) {
                            Boolean flag = Boolean.FALSE;
                            parsed = new Pair(flag, emptyList);
                        } else {
                            byte[] splitBytes = {};
                            // Pieces are separated by whitespace, commas, 、, periods or slashes;
                            // fewer than two non-empty pieces means the line is not a number list.
                            String splitRegex = "[\\s,，、.。/]+";
                            Pattern splitPattern = Pattern.compile(splitRegex);
                            Matcher matcher = splitPattern.matcher(candidate);
                            Iterable pieces;
                            if (!matcher.find()) {
                                pieces = ListUtils.singletonList(candidate.toString());
                            } else {
                                ArrayList parts = new ArrayList<>(10);
                                int start = 0;
                                do {
                                    parts.add(candidate.subSequence(start, matcher.start()).toString());
                                    start = matcher.end();
                                } while (matcher.find());
                                parts.add(candidate.subSequence(start, candidate.length()).toString());
                                pieces = parts;
                            }
                            ArrayList nonEmptyPieces = new ArrayList<>();
                            for (Object piece : pieces) {
                                if (((String) piece).length() > 0) {
                                    nonEmptyPieces.add(piece);
                                }
                            }
                            if (nonEmptyPieces.size() >= 2) {
                                ArrayList numbers = new ArrayList<>();
                                int size = nonEmptyPieces.size();
                                int pieceIndex = 0;
                                while (pieceIndex < size) {
                                    Object item = nonEmptyPieces.get(pieceIndex);
                                    pieceIndex++;
                                    String piece = (String) item;
                                    for (int charIndex = 0; charIndex < piece.length(); charIndex++) {
                                        // A piece with any non-digit character, or a value outside
                                        // 1 to 49, makes the line ineligible for merging.
                                        if (!Character.isDigit(piece.charAt(charIndex))) {
                                            Boolean flag = Boolean.FALSE;
                                            parsed = new Pair(flag, emptyList);
                                            break parsedNumbers;
                                        }
                                    }
                                    Integer value = IntParser.parseOrNull(piece);
                                    if (value != null) {
                                        int number = value;
                                        if (1 <= number && number < 50) {
                                            numbers.add(value);
                                            continue;
                                        }
                                        Boolean flag = Boolean.FALSE;
                                        parsed = new Pair(flag, emptyList);
                                        break parsedNumbers;
                                    }
                                    Boolean flag = Boolean.FALSE;
                                    parsed = new Pair(flag, emptyList);
                                    break parsedNumbers;
                                }
                                Boolean flag = Boolean.TRUE;
                                parsed = new Pair(flag, numbers);
                            } else {
                                Boolean flag = Boolean.FALSE;
                                parsed = new Pair(flag, emptyList);
                            }
                        }
                    }
                    boolean valid = (Boolean) parsed.first;
                    List numbers = (List) parsed.second;
                    if (valid && numbers.size() >= 2) {
                        byte[] splitBytes = {};
                        String splitRegex = "[\\s,，、.。/]+";
                        Pattern splitPattern = Pattern.compile(splitRegex);
                        Matcher matcher = splitPattern.matcher(followingText);
                        List pieces;
                        if (!matcher.find()) {
                            pieces = ListUtils.singletonList(followingText.toString());
                        } else {
                            ArrayList parts = new ArrayList<>(10);
                            int start = 0;
                            do {
                                parts.add(followingText.subSequence(start, matcher.start()).toString());
                                start = matcher.end();
                            } while (matcher.find());
                            parts.add(followingText.subSequence(start, followingText.length()).toString());
                            pieces = parts;
                        }
                        // Only the first piece of the following line is checked: it must be all
                        // digits and parse to 1 to 49, as in "20 X".
                        String firstPiece = (String) CollectionUtils2.firstOrNull(pieces);
                        String head;
                        if (firstPiece != null) {
                            head = StringUtils.trim(firstPiece).toString();
                        } else {
                            head = null;
                        }
                        if (head == null) {
                            head = "";
                        }
                        if (head.length() != 0) {
                            int charIndex = 0;
                            while (true) {
                                if (charIndex >= head.length()) {
                                    Integer value = IntParser.parseOrNull(head);
                                    if (value != null) {
                                        int number = value;
                                        if (1 <= number && number < 50) {
                                            // The merged line joins both original trimmed lines
                                            // with one space; both lines are consumed and the scan
                                            // continues after them.
                                            joined.add(StringUtils.trim(line + " " + following).toString());
                                            index += 2;
                                            merged = 1;
                                            continue scan;
                                        }
                                    }
                                    break;
                                }
                                if (!Character.isDigit(head.charAt(charIndex))) {
                                    break;
                                }
                                charIndex++;
                            }
                        }
                    }
                }
            }
            joined.add(line);
            index = nextIndex;
        }
        // A merged line can now follow an earlier number line that was passed over, so another
        // pass runs. Recursion ends when a pass changes nothing or only one line remains.
        if (merged != 0 && joined.size() > 1) {
            List rejoined = joinContinuationLines(joined);
            if (!Intrinsics.areEqual(rejoined, joined)) {
                return rejoined;
            }
        }
        return joined;
    }

    /**
     * Collects the numbers a bet name stands for. Each category found in the text (zodiac names,
     * parsed numbers, sections, zones, attribute keywords, named groups, size, parity) adds a set
     * under its own key. Tail and head words give a direct list. The result is the direct list
     * filtered by the intersection of all category sets, or the direct list alone, or the sorted
     * intersection. Any standalone numbers 1 to 49 are appended after that.
     */
    public static ArrayList resolveNumbers(String text) {
        FogStrings.decrypt(new byte[]{}, new byte[]{});
        List numberList = ZodiacNumerals.numberList;
        // prepareText normalises the trimmed input; every later search runs on prepared, unmatched
        // or a reduced copy of them.
        String prepared = ZodiacNumerals.prepareText(StringUtils.trim(text).toString());
        LinkedHashMap groups = new LinkedHashMap<>();
        // a compound (大单, 合单) takes its own numbers, not those of the 大 or 单 in it
        String unmatched = prepared;
        for (String keyword : (List<String>) ZodiacNumerals.groupKeywords) {
            // Only keywords longer than one character are blanked out, each replaced by a space so
            // that its neighbours are not joined together.
            unmatched = keyword.length() > 1 ? StringOps.replace(unmatched, keyword, " ") : unmatched;
        }
        Iterator entryIterator = new MapSetView(ZodiacNumerals.fullIndex.entrySet()).iterator();
        // The loop below leaves index at 0, and index is the counter of the later loop that
        // filters the direct list.
        int index;
        while (true) {
            boolean hasNext = entryIterator.hasNext();
            index = 0;
            if (!hasNext) {
                break;
            }
            Map.Entry entry = (Map.Entry) entryIterator.next();
            String key = (String) entry.getKey();
            List value = (List) entry.getValue();
            // a name's numbers (马, 红, 金); 单 双 大 小 are read below and narrow them
            if (key.length() == 1 && !ZodiacNumerals.numberGroups.containsKey(key)
                    && StringUtils.containsText(unmatched, key, false)) {
                byte[] keyBytes = {};
                addRangeNumbers(groups, "zodiac", value);
            }
        }
        // the digits of a tail or head word (3尾, 头2) are no numbers of their own
        Iterator parsedIterator = ZodiacNumerals.parseNumbers(prepared.replaceAll("\\d[尾头]|[尾头]\\d", " ")).iterator();
        List defaultNumbers;
        while (true) {
            boolean hasNext = parsedIterator.hasNext();
            defaultNumbers = EmptyLists.INSTANCE;
            if (!hasNext) {
                break;
            }
            int number = ((Number) parsedIterator.next()).intValue();
            byte[] keyBytes = {};
            String groupKey = "number";
            List loopNumberList = ZodiacNumerals.numberList;
            NumberRange range = ZodiacNumerals.numberRange;
            int first = range.first;
            int last = range.last;
            List compositeNumbers = null;
            String name;
            // Numbers outside numberRange get no composite name and add an empty list, which
            // addRangeNumbers ignores.
            if (number <= last && first <= number) {
                name = ZodiacNumerals.compositeName(number);
            } else {
                name = null;
            }
            if (name != null) {
                compositeNumbers = (List) ZodiacNumerals.compositeNumbers.get(name);
                if (compositeNumbers == null) {
                    compositeNumbers = defaultNumbers;
                }
            }
            if (compositeNumbers != null) {
                defaultNumbers = compositeNumbers;
            }
            // All parsed numbers add their composite number lists under the single "number" key,
            // forming their union.
            addRangeNumbers(groups, groupKey, defaultNumbers);
        }
        ArrayList direct = new ArrayList<>();
        byte[] digitBytes = {};
        String digitRegex = "(\\d)尾|尾(\\d)|(\\d)头|头(\\d)";
        MultiIterable digitMatches = TextPattern.findAll(new TextPattern(digitRegex), prepared);
        MatchIterator digitIterator = new MatchIterator(digitMatches);
        while (digitIterator.hasNext()) {
            MatchResult match = (MatchResult) digitIterator.next();
            CharSequence tailGroup = (CharSequence) ((MatchGroupList) match.groups()).get(1);
            if (tailGroup.length() == 0) {
                tailGroup = (String) ((MatchGroupList) match.groups()).get(2);
            }
            Integer tail = IntParser.parseOrNull((String) tailGroup);
            CharSequence headGroup = (CharSequence) ((MatchGroupList) match.groups()).get(3);
            if (headGroup.length() == 0) {
                headGroup = (String) ((MatchGroupList) match.groups()).get(4);
            }
            Integer head = IntParser.parseOrNull((String) headGroup);
            // A tail digit 0 to 9 adds its byTailDigit numbers; if the same match also carried a
            // head digit, that head digit is ignored.
            if (tail != null && new SteppedRange(0, 9, 1).contains(tail)) {
                Iterable candidates = (List) ZodiacNumerals.byTailDigit.get(tail + "");
                if (candidates == null) {
                    candidates = defaultNumbers;
                }
                ArrayList inRange = new ArrayList<>();
                for (Object candidate : candidates) {
                    int value = ((Number) candidate).intValue();
                    if (1 <= value && value < 50) {
                        inRange.add(candidate);
                    }
                }
                direct.addAll(inRange);
                continue;
            }
            // Only heads 0 to 4 are looked up; a head digit of 5 to 9 adds nothing.
            if (head != null && new SteppedRange(0, 4, 1).contains(head)) {
                Iterable candidates = (List) ZodiacNumerals.byHeadDigit.get(head + "");
                if (candidates == null) {
                    candidates = defaultNumbers;
                }
                ArrayList inRange = new ArrayList<>();
                for (Object candidate : candidates) {
                    int value = ((Number) candidate).intValue();
                    if (1 <= value && value < 50) {
                        inRange.add(candidate);
                    }
                }
                direct.addAll(inRange);
            }
        }
        LinkedHashSet tripleSet = new LinkedHashSet<>();
        byte[] tripleBytes = {};
        StringFogImpl fog = FogStrings.impl;
        if (StringUtils.containsText(prepared, "前段", false)) {
            tripleSet.addAll(ZodiacNumerals.firstTripleGroup);
        }
        // Either spelling of the middle section adds the same group; several sections in one text
        // are combined into one section3 set.
        if (StringUtils.containsText(prepared, "中段",
                false) || StringUtils.containsText(prepared,
                "中间段", false)) {
            tripleSet.addAll(ZodiacNumerals.secondTripleGroup);
        }
        if (StringUtils.containsText(prepared, "后段",
                false)) {
            tripleSet.addAll(ZodiacNumerals.thirdTripleGroup);
        }
        if (!tripleSet.isEmpty()) {
            addRangeNumbers(groups,
                    "section3", tripleSet);
        }
        LinkedHashSet fiveWaySet = new LinkedHashSet<>();
        if (StringUtils.containsText(prepared,
                "一区", false)) {
            fiveWaySet.addAll(ZodiacNumerals.firstFiveWayGroup);
        }
        if (StringUtils.containsText(prepared, "二区",
                false)) {
            fiveWaySet.addAll(ZodiacNumerals.secondFiveWayGroup);
        }
        if (StringUtils.containsText(prepared, "三区", false)) {
            fiveWaySet.addAll(ZodiacNumerals.thirdFiveWayGroup);
        }
        if (StringUtils.containsText(prepared, "四区", false)) {
            fiveWaySet.addAll(ZodiacNumerals.fourthFiveWayGroup);
        }
        if (StringUtils.containsText(prepared, "五区",
                false)) {
            fiveWaySet.addAll(ZodiacNumerals.fifthFiveWayGroup);
        }
        if (!fiveWaySet.isEmpty()) {
            addRangeNumbers(groups,
                    "section5", fiveWaySet);
        }
        LinkedHashSet keywordSet = new LinkedHashSet<>();
        for (String keyword : (List<String>) ZodiacNumerals.groupKeywords) {
            // Multi-character keywords are searched in prepared; single-character ones only in
            // unmatched, so the 单 inside a blanked compound does not also count as 单.
            if (StringUtils.containsText(keyword.length() > 1 ? prepared : unmatched, keyword, false)) {
                List keywordNumbers = (List) ZodiacNumerals.keywordNumbers.get(keyword);
                if (keywordNumbers == null) {
                    keywordNumbers = defaultNumbers;
                }
                keywordSet.addAll(keywordNumbers);
            }
        }
        if (!keywordSet.isEmpty()) {
            byte[] keywordBytes = {};
            addRangeNumbers(groups, "attr", keywordSet);
        }
        LinkedHashSet firstNamedSet = new LinkedHashSet<>();
        byte[] namedBytes = {};
        StringFogImpl namedFog = FogStrings.impl;
        if (StringUtils.containsText(prepared, "家禽", false)) {
            List named = (List) ZodiacNumerals.namedGroupNumbers.get("家禽");
            firstNamedSet.addAll(named == null ? defaultNumbers : named);
        }
        if (StringUtils.containsText(prepared,
                "野兽",
                false)) {
            List named = (List) ZodiacNumerals.namedGroupNumbers.get("野兽");
            firstNamedSet.addAll(named == null ? defaultNumbers : named);
        }
        if (!firstNamedSet.isEmpty()) {
            addRangeNumbers(groups,
                    "category1", firstNamedSet);
        }
        LinkedHashSet secondNamedSet = new LinkedHashSet<>();
        if (StringUtils.containsText(prepared,
                "天肖", false)) {
            List named = (List) ZodiacNumerals.namedGroupNumbers.get("天肖");
            secondNamedSet.addAll(named == null ? defaultNumbers : named);
        }
        if (StringUtils.containsText(prepared,
                "地肖", false)) {
            List named = (List) ZodiacNumerals.namedGroupNumbers.get("地肖");
            secondNamedSet.addAll(named != null ? named : defaultNumbers);
        }
        if (!secondNamedSet.isEmpty()) {
            addRangeNumbers(groups,
                    "category2", secondNamedSet);
        }
        LinkedHashSet thirdNamedSet = new LinkedHashSet<>();
        for (String part : new String[]{"前肖", "后肖"}) {
            if (StringUtils.containsText(prepared, part, false)) {
                thirdNamedSet.addAll((List) ZodiacNumerals.namedGroupNumbers.get(part));
            }
        }
        if (!thirdNamedSet.isEmpty()) {
            addRangeNumbers(groups, "category3", thirdNamedSet);
        }
        // The four size-parity compounds are also deleted before 大, 小, 单 and 双 are tested, so they
        // do not add the plain size and parity groups.
        String reduced = StringOps.replace(StringOps.replace(StringOps.replace(StringOps.replace(unmatched,
                "大单", ""),
                "大双",
                ""),
                "小单",
                ""),
                "小双", "");
        LinkedHashSet binarySet = new LinkedHashSet<>();
        if (StringUtils.containsText(reduced, "小",
                false)) {
            binarySet.addAll(ZodiacNumerals.firstBinaryGroup);
        }
        if (StringUtils.containsText(reduced, "大",
                false)) {
            binarySet.addAll(ZodiacNumerals.secondBinaryGroup);
        }
        // 小 and 大 together form one size set, their union; the same holds for 单 and 双 under
        // parity.
        if (!binarySet.isEmpty()) {
            addRangeNumbers(groups,
                    "size", binarySet);
        }
        LinkedHashSet altBinarySet = new LinkedHashSet<>();
        if (StringUtils.containsText(reduced, "单",
                false)) {
            altBinarySet.addAll(ZodiacNumerals.firstAltBinaryGroup);
        }
        if (StringUtils.containsText(reduced, "双",
                false)) {
            altBinarySet.addAll(ZodiacNumerals.secondAltBinaryGroup);
        }
        if (!altBinarySet.isEmpty()) {
            addRangeNumbers(groups,
                    "parity",
                    altBinarySet);
        }
        ArrayList result = new ArrayList<>();
        int capacity = MapUtils.mapCapacity(groups.size());
        LinkedHashMap groupSets = new LinkedHashMap<>(capacity);
        for (Map.Entry entry : (Set<Map.Entry>) groups.entrySet()) {
            groupSets.put(entry.getKey(), CollectionUtils2.toSet((Iterable) entry.getValue()));
        }
        FogStrings.decrypt(new byte[]{}, new byte[]{});
        // numbers shared by every matched category
        Set common;
        // Each stored set is intersected with the first one in insertion order; with zodiac
        // numbers {a, b, c} and parity numbers {b, c, d}, common is {b, c}.
        if (!groupSets.isEmpty()) {
            Iterable values = groupSets.values();
            int sizeHint = CollectionUtils.sizeHint(values, 10);
            ArrayList valueSets = new ArrayList<>(sizeHint);
            for (Set valueSet : (Iterable<Set>) values) {
                valueSets.add(CollectionUtils2.toSet(valueSet));
            }
            if (!valueSets.isEmpty()) {
                common = CollectionUtils2.toSet((Iterable) CollectionUtils2.first(valueSets));
                for (Set valueSet : (List<Set>) CollectionUtils2.drop(1, valueSets)) {
                    common = CollectionUtils2.intersect(common, valueSet);
                }
            } else {
                common = EmptySets.INSTANCE;
            }
        } else {
            common = EmptySets.INSTANCE;
        }
        // With both a direct list and categories, only direct numbers in every category survive,
        // in direct-list order and with repeats kept.
        if (!direct.isEmpty() && !groups.isEmpty()) {
            ArrayList filtered = new ArrayList<>();
            int size = direct.size();
            while (index < size) {
                Object item = direct.get(index);
                index++;
                if (common.contains(((Number) item).intValue())) {
                    filtered.add(item);
                }
            }
            result.addAll(filtered);
        } else if (!direct.isEmpty()) {
            result.addAll(direct);
        } else if (!groups.isEmpty()) {
            result.addAll(CollectionUtils2.sorted(common));
        }
        String normalizedText = ZodiacNumerals.normalizeText(prepared);
        // After normalisation and cleanupPattern, 合 forms and tail and head words are removed.
        // Each remaining one- or two-digit number from 1 to 49 is appended, even if it is already
        // in result.
        String cleanedText = normalizedText.length() != 0 ? ZodiacNumerals.cleanupPattern.replace(normalizedText, "") : normalizedText;
        byte[] removeBytes = {};
        StringFogImpl numberFog = FogStrings.impl;
        String removeRegex = "合\\d+|\\d尾|尾\\d|\\d头|头\\d";
        Pattern removePattern = Pattern.compile(removeRegex);
        String remaining = removePattern.matcher(cleanedText).replaceAll("");
        String numberRegex = "\\d{1,2}";
        MultiIterable numberMatches = TextPattern.findAll(new TextPattern(numberRegex), remaining);
        MatchIterator numberIterator = new MatchIterator(numberMatches);
        while (numberIterator.hasNext()) {
            Integer value = IntParser.parseOrNull(((MatchResult) numberIterator.next()).value());
            if (value != null) {
                int number = value;
                if (1 <= number && number < 50) {
                    result.add(value);
                }
            }
        }
        return result;
    }

    /**
     * Removes trailing common suffix words one at a time, trimming after each, until none matches
     * or the text is empty. Suffixes are tried in ComparatorLambda(24) order, and after every
     * removal the search starts again from the first suffix.
     */
    public static String stripSuffixes(String text) {
        String result = StringUtils.trim(text).toString();
        while (result.length() > 0) {
            Iterator iterator = CollectionUtils2.sortedWith(CollectionUtils2.distinct(TextNormalizer2.commonSuffixWords), new ComparatorLambda(24)).iterator();
            while (true) {
                int removed;
                if (iterator.hasNext()) {
                    String suffix = (String) iterator.next();
                    if (!result.endsWith(suffix)) {
                        continue;
                    }
                    result = StringUtils.trim(StringUtils.removeSuffix(suffix, result)).toString();
                    removed = 1;
                } else {
                    removed = 0;
                }
                // No suffix matched on this scan, so the current text is final; a removal instead
                // breaks out and the outer loop scans again.
                if (removed == 0) {
                    return result;
                }
                break;
            }
        }
        return result;
    }

    // The numbers a bet name stands for (its zodiac, colour, wuxing, head/tail digits, named groups ...).
    public static ArrayList collectCandidates(String text) {
        return resolveNumbers(text);
    }

    // Several texts' statuses as one: lines joined, amounts per number and per word added, totals added,
    // the smallest stated total kept.
    public static Status mergeStatuses(List statuses) {
        // Each status is converted with AnalysisResult.of; mergeResults then returns an empty
        // result for an empty list and the converted result itself for a single status.
        ArrayList results = new ArrayList<>(statuses.size());
        for (Object status : statuses) {
            results.add(AnalysisResult.of((Status) status));
        }
        return mergeResults(results);
    }
}
