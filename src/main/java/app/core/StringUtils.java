/*
 * Kotlin-style text helpers over CharSequence and String: blank and empty checks, trimming,
 * searching, prefix and suffix removal, take, pad and repeat, replace, concatenation and
 * splitting. Many public methods are one-line aliases of a core routine such as trim, indexOf,
 * contains, take, replace, split or splitBy, so a change in behaviour belongs in that core
 * routine. A single predicate, isWhitespace, decides what counts as blank for isBlank, the trim
 * family and trimIndent. lines is built on splitBy, and trimIndent is built on lines. The
 * StringFogImpl overloads decrypt a byte pair first and then use the result as a prefix or as a
 * regex.
 */
package app.core;

import com.github.megatronking.stringfog.xor.StringFogImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// kotlin.text.StringsKt (trim/isBlank/contains/indexOf/split/lines/replace/startsWith/removePrefix/take/...),
// under the many names the minified build gives it; the other names extend this class.
public class StringUtils {

    // ---- blank / empty ----

    // Kotlin Char.isWhitespace()
    static boolean isWhitespace(char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    /**
     * The loop never runs for an empty sequence, so "" is blank, and so is "  \t". A null argument
     * throws.
     */
    public static boolean isBlank(CharSequence s) {
        for (int i = 0; i < s.length(); i++) {
            if (!isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * This tests length only, so " " is not empty even though isBlank(" ") is true.
     */
    public static boolean isEmpty(CharSequence s) {
        return s.length() == 0;
    }

    public static boolean isEmptyText(CharSequence s) {
        return isEmpty(s);
    }

    /**
     * Null is treated as empty here, unlike isEmpty, which dereferences its argument.
     */
    public static boolean isNullOrEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static int length(CharSequence s) {
        return s == null ? 0 : s.length();
    }

    // ---- trim ----

    public static CharSequence trim(CharSequence s) {
        // The scan has two phases. It first moves start right past leading whitespace, then moves
        // end left past trailing whitespace. For "  ab " start stops at 2 on 'a', end drops from 4
        // to 3, and the result is subSequence(2, 4) = "ab". For all-whitespace input start passes
        // end and the result is empty. For "" end is -1 and the result is subSequence(0, 0).
        int start = 0;
        int end = s.length() - 1;
        boolean startFound = false;
        while (start <= end) {
            // The character tested is the one at start until the first non-whitespace is found,
            // and the one at end after that.
            boolean match = isWhitespace(s.charAt(!startFound ? start : end));
            if (!startFound) {
                if (!match) {
                    startFound = true;
                } else {
                    start++;
                }
            } else {
                if (!match) {
                    break;
                }
                end--;
            }
        }
        return s.subSequence(start, end + 1);
    }

    /**
     * The result is a subSequence of the input, or the String "" when every character is
     * whitespace.
     */
    public static CharSequence trimStart(CharSequence s) {
        for (int i = 0; i < s.length(); i++) {
            if (!isWhitespace(s.charAt(i))) {
                return s.subSequence(i, s.length());
            }
        }
        return "";
    }

    /**
     * For "ab  " the loop stops at index 1 and returns subSequence(0, 2). All-whitespace input
     * gives "".
     */
    public static CharSequence trimEnd(CharSequence s) {
        for (int i = s.length() - 1; i >= 0; i--) {
            if (!isWhitespace(s.charAt(i))) {
                return s.subSequence(0, i + 1);
            }
        }
        return "";
    }

    /**
     * This method and every method below it down to compact just return trim(s). The name adds no
     * behaviour.
     */
    public static CharSequence trimmedBuilder(CharSequence s) {
        return trim(s);
    }

    public static CharSequence trimCharSeq(CharSequence s) {
        return trim(s);
    }

    public static CharSequence trimText(CharSequence s) {
        return trim(s);
    }

    public static CharSequence trimmed(CharSequence s) {
        return trim(s);
    }

    public static CharSequence trimAll(CharSequence s) {
        return trim(s);
    }

    public static CharSequence trimSpaces(CharSequence s) {
        return trim(s);
    }

    public static CharSequence strip(CharSequence s) {
        return trim(s);
    }

    public static CharSequence normalize(CharSequence s) {
        return trim(s);
    }

    public static CharSequence normalizeText(CharSequence s) {
        return trim(s);
    }

    public static CharSequence toBuilder(CharSequence s) {
        return trim(s);
    }

    public static CharSequence compact(CharSequence s) {
        return trim(s);
    }

    /**
     * Both of these aliases return trimStart(s), so trailing whitespace is kept.
     */
    public static CharSequence trimStartChars(CharSequence s) {
        return trimStart(s);
    }

    public static CharSequence trimStartText(CharSequence s) {
        return trimStart(s);
    }

    // String.trimEnd(vararg chars) with one char
    public static String stripTrailing(String s, char c) {
        // Only repeats of the one given character are removed, and only at the end. "a//" gives
        // "a", and "///" gives "".
        int end = s.length();
        while (end > 0 && s.charAt(end - 1) == c) {
            end--;
        }
        return s.substring(0, end);
    }

    // String.trimEnd('/')
    public static String withoutTrailingSlash(String s) {
        return stripTrailing(s, '/');
    }

    // R8 outlines of "decrypt(data, key)" (a not-null-check message, discarded: "" at run time) followed by
    // text.trim().toString(); `checked` is the value that check was about.
    public static String trimmed(byte[] data, byte[] key, String checked, String text) {
        // data, key and checked are never read. This and the next four overloads return trim(text)
        // as a String.
        return trim(text).toString();
    }

    public static String resolveKey(byte[] data, byte[] key, String checked, String text) {
        return trim(text).toString();
    }

    public static String normalizeWithPattern(byte[] data, byte[] key, String checked, String text) {
        return trim(text).toString();
    }

    public static String trimText(byte[] data, byte[] key, String text) {
        return trim(text).toString();
    }

    public static String normalizeSuffix(byte[] data, byte[] key, String text) {
        return trim(text).toString();
    }

    // map { it.trim() } step
    public static void addTrimmed(String s, Collection<? super String> out) {
        // The trimmed copy is appended whatever it contains, so the collection's own rules decide
        // what happens to duplicates.
        out.add(trim(s).toString());
    }

    // trimIndent()
    public static String trimIndent(String s) {
        // Blank lines do not count toward the smallest indent. The first and last lines are
        // dropped only when blank, and the kept lines are joined with '\n' whatever separator they
        // had. "\n    a\n      b\n" splits into ["", "    a", "      b", ""] with minIndent 4 and
        // yields "a\n  b".
        List<String> lines = lines(s);
        int minIndent = Integer.MAX_VALUE;
        for (String line : lines) {
            if (!isBlank(line)) {
                int indent = 0;
                while (indent < line.length() && isWhitespace(line.charAt(indent))) {
                    indent++;
                }
                minIndent = Math.min(minIndent, indent);
            }
        }
        if (minIndent == Integer.MAX_VALUE) {
            minIndent = 0;
        }
        StringBuilder out = new StringBuilder(s.length());
        int lastIndex = lines.size() - 1;
        boolean first = true;
        for (int i = 0; i <= lastIndex; i++) {
            String line = lines.get(i);
            if ((i == 0 || i == lastIndex) && isBlank(line)) {
                continue;
            }
            if (!first) {
                out.append('\n');
            }
            first = false;
            // Taking the minimum with line.length() keeps a blank middle line that is shorter than
            // minIndent from going out of range; it becomes "".
            out.append(line, Math.min(minIndent, line.length()), line.length());
        }
        return out.toString();
    }

    // ---- search ----

    public static int indexOf(CharSequence s, String other, int startIndex, boolean ignoreCase) {
        // A case-sensitive search on a String uses String.indexOf. Every other case scans with
        // regionMatches from max(startIndex, 0) through text.length() inclusive, so an empty other
        // matches at the first scanned position.
        if (!ignoreCase && s instanceof String) {
            return ((String) s).indexOf(other, startIndex);
        }
        String text = s.toString();
        for (int i = Math.max(startIndex, 0); i <= text.length(); i++) {
            if (other.regionMatches(ignoreCase, 0, text, i, other.length())) {
                return i;
            }
        }
        return -1;
    }

    // indexOf$default(text, other, startIndex, ignoreCase, mask): mask 2 = startIndex, 4 = ignoreCase defaulted
    public static int indexOf(CharSequence s, String other, int startIndex, boolean ignoreCase, int mask) {
        // Bit 2 of mask resets startIndex to 0, and bit 4 forces ignoreCase to false. With mask 6
        // the call becomes indexOf(s, other, 0, false). With mask 2 and ignoreCase true, case is
        // still ignored.
        return indexOf(s, other, (mask & 2) != 0 ? 0 : startIndex, (mask & 4) == 0 && ignoreCase);
    }

    /**
     * The three aliases below forward unchanged to the masked indexOf.
     */
    public static int indexOfPart(CharSequence s, String other, int startIndex, boolean ignoreCase, int mask) {
        return indexOf(s, other, startIndex, ignoreCase, mask);
    }

    public static int indexOfString(CharSequence s, String other, int startIndex, boolean ignoreCase, int mask) {
        return indexOf(s, other, startIndex, ignoreCase, mask);
    }

    public static int indexOfText(CharSequence s, String other, int startIndex, boolean ignoreCase, int mask) {
        return indexOf(s, other, startIndex, ignoreCase, mask);
    }

    // indexOf$default(text, char, startIndex, mask) (ignoreCase false)
    public static int indexOf(CharSequence s, char c, int startIndex, int mask) {
        // As in the string overload, bit 2 of mask means the search starts at 0. Non-String
        // sequences are scanned character by character.
        int from = (mask & 2) != 0 ? 0 : startIndex;
        if (s instanceof String) {
            return ((String) s).indexOf(c, from);
        }
        for (int i = Math.max(from, 0); i < s.length(); i++) {
            if (s.charAt(i) == c) {
                return i;
            }
        }
        return -1;
    }

    public static int indexOfChar(CharSequence s, char c, int startIndex, int mask) {
        return indexOf(s, c, startIndex, mask);
    }

    // lastIndexOf$default(text, other, lastIndex, false, mask)
    public static int lastIndexOf(int mask, CharSequence s, String other) {
        // mask is not read. The backward search starts at the last index, so a match must start at
        // or before length - 1.
        return s.toString().lastIndexOf(other, s.length() - 1);
    }

    public static boolean contains(CharSequence s, CharSequence other, boolean ignoreCase) {
        // This is true when other occurs anywhere from index 0. The aliases below add nothing
        // beyond a fixed ignoreCase in the two-argument forms.
        return indexOf(s, other.toString(), 0, ignoreCase) >= 0;
    }

    public static boolean containsText(CharSequence s, CharSequence other, boolean ignoreCase) {
        return contains(s, other, ignoreCase);
    }

    public static boolean containsText(CharSequence s, CharSequence other) {
        return contains(s, other, false);
    }

    public static boolean containsIgnoreCase(CharSequence s, CharSequence other, boolean ignoreCase) {
        return contains(s, other, ignoreCase);
    }

    public static boolean containsPart(CharSequence s, CharSequence other, boolean ignoreCase) {
        return contains(s, other, ignoreCase);
    }

    /**
     * Despite its name this is a plain substring test through contains; no regex is involved.
     */
    public static boolean matches(CharSequence s, CharSequence other, boolean ignoreCase) {
        return contains(s, other, ignoreCase);
    }

    public static boolean containsPlaceholder(CharSequence s, CharSequence other) {
        return contains(s, other, false);
    }

    public static boolean containsChar(CharSequence s, char c) {
        // Mask 2 makes the start index 0, so the 0 passed here is ignored anyway.
        return indexOf(s, c, 0, 2) >= 0;
    }

    public static Character charAtOrNull(CharSequence s, int index) {
        // Negative or too-large indexes give null instead of throwing, and a hit is returned
        // boxed.
        return index >= 0 && index < s.length() ? Character.valueOf(s.charAt(index)) : null;
    }

    // single()
    public static char singleChar(CharSequence s) {
        // Empty input throws NoSuchElementException, and input longer than one character throws
        // IllegalArgumentException.
        if (s.length() == 0) {
            throw new NoSuchElementException("Char sequence is empty.");
        }
        if (s.length() != 1) {
            throw new IllegalArgumentException("Char sequence has more than one element.");
        }
        return s.charAt(0);
    }

    // last()
    public static char lastChar(CharSequence s) {
        if (s.length() == 0) {
            throw new NoSuchElementException("Char sequence is empty.");
        }
        return s.charAt(s.length() - 1);
    }

    // count { it.isDigit() }
    public static int countDigits(CharSequence s) {
        int count = 0;
        for (int i = 0; i < s.length(); i++) {
            if (Character.isDigit(s.charAt(i))) {
                count++;
            }
        }
        return count;
    }

    // toSet()
    public static Set<Character> distinctChars(CharSequence s) {
        // LinkedHashSet keeps the order of first occurrence, so "abca" gives [a, b, c].
        Set<Character> set = new LinkedHashSet<>();
        for (int i = 0; i < s.length(); i++) {
            set.add(s.charAt(i));
        }
        return set;
    }

    // asSequence()
    public static Enumerable chars(CharSequence s) {
        // Each call of the returned Enumerable makes a new iterator starting at index 0. It reads
        // s live, so changes to a mutable sequence made between steps are seen.
        return () -> new Iterator<Character>() {
            private int index;

            @Override
            public boolean hasNext() {
                return index < s.length();
            }

            @Override
            public Character next() {
                if (index >= s.length()) {
                    throw new NoSuchElementException();
                }
                return s.charAt(index++);
            }
        };
    }

    public static Enumerable charStreamOf(CharSequence s) {
        return chars(s);
    }

    public static Enumerable charsOf(CharSequence s) {
        return chars(s);
    }

    // ---- prefix / suffix ----

    public static boolean startsWith(String s, String prefix, boolean ignoreCase) {
        // With ignoreCase the prefix is compared over its own length. A prefix longer than s makes
        // regionMatches return false.
        return ignoreCase ? s.regionMatches(true, 0, prefix, 0, prefix.length()) : s.startsWith(prefix);
    }

    public static boolean startsWith(String s, String prefix) {
        return s.startsWith(prefix);
    }

    public static boolean beginsWith(String s, String prefix) {
        return s.startsWith(prefix);
    }

    public static boolean startsWithText(String s, String prefix) {
        return s.startsWith(prefix);
    }

    // endsWith(suffix)
    public static boolean matchesKey(String s, String suffix) {
        return s.endsWith(suffix);
    }

    /**
     * The prefix is decrypted on every call with the given fog instance, not with StringFog.IMPL.
     */
    public static boolean startsWithEncrypted(StringFogImpl fog, byte[] data, byte[] key, String s) {
        return s.startsWith(fog.decrypt(data, key));
    }

    public static boolean startsWithText(StringFogImpl fog, byte[] data, byte[] key, String s) {
        return startsWithEncrypted(fog, data, key, s);
    }

    // Pattern.compile(decrypted).matcher(text)
    public static Matcher encryptedMatcher(StringFogImpl fog, byte[] data, byte[] key, CharSequence text) {
        // The pattern is compiled on every call, and an invalid decrypted pattern throws
        // PatternSyntaxException.
        return Pattern.compile(fog.decrypt(data, key)).matcher(text);
    }

    public static Matcher patternText(StringFogImpl fog, byte[] data, byte[] key, CharSequence text) {
        return encryptedMatcher(fog, data, key, text);
    }

    public static boolean regionMatches(String s, int thisOffset, String other, int otherOffset, int length,
            boolean ignoreCase) {
        return s.regionMatches(ignoreCase, thisOffset, other, otherOffset, length);
    }

    // String?.equals(other, ignoreCase = true)
    public static boolean equalsIgnoreCase(String s, String other) {
        // Two nulls are equal. A null on only one side gives false.
        return s == null ? other == null : s.equalsIgnoreCase(other);
    }

    // text.removePrefix(prefix); the outlined helpers take (prefix, text)
    public static String removePrefix(CharSequence prefix, String s) {
        // The argument order is (prefix, s). Only one copy is removed, so removing "a" from "aaab"
        // gives "aab".
        return s.startsWith(prefix.toString()) ? s.substring(prefix.length()) : s;
    }

    public static String stripAffix(CharSequence prefix, String s) {
        return removePrefix(prefix, s);
    }

    // text.removePrefix(prefix), receiver first
    public static String stripPrefix(String s, CharSequence prefix) {
        return removePrefix(prefix, s);
    }

    // text.removeSuffix(suffix); the outlined helpers take (suffix, text)
    public static String removeSuffix(CharSequence suffix, String s) {
        // The argument order is (suffix, s). When s does not end with suffix it is returned
        // unchanged.
        return s.endsWith(suffix.toString()) ? s.substring(0, s.length() - suffix.length()) : s;
    }

    public static String stripKey(CharSequence suffix, String s) {
        return removeSuffix(suffix, s);
    }

    // removeSuffix(":")
    // a label's colon (half- or full-width) taken off its end
    public static String stripLabel(String s) {
        // The ASCII colon is removed first, then the full-width one. "Name：:" becomes "Name", but
        // "Name:：" becomes "Name:".
        return removeSuffix("：", removeSuffix(":", s));
    }

    // text.replace(part, "")
    public static String removeText(String part, String s) {
        // Every occurrence of part is removed, not just the first, and the argument order is
        // (part, s).
        return replace(s, part, "");
    }

    public static String matchPart(String part, String s) {
        return replace(s, part, "");
    }

    // substringBefore('=') / substringAfter('=')
    public static String keyOf(String s) {
        // The split is at the first '='. For "a=b=c" keyOf gives "a" and valueAfter gives "b=c".
        // With no '=' both return the whole string.
        int index = s.indexOf('=');
        return index == -1 ? s : s.substring(0, index);
    }

    public static String beforeSeparator(String s) {
        return keyOf(s);
    }

    public static String valueAfter(String s) {
        int index = s.indexOf('=');
        return index == -1 ? s : s.substring(index + 1);
    }

    public static String afterSeparator(String s) {
        return valueAfter(s);
    }

    // text.substringBeforeLast(delimiter); the outlined helper takes (delimiter, text)
    public static String substringBeforeLast(String delimiter, String s) {
        // The cut is at the last delimiter. "a/b/c" with "/" gives "a/b".
        int index = s.lastIndexOf(delimiter, s.length() - 1);
        return index == -1 ? s : s.substring(0, index);
    }

    // removeRange(range)
    public static CharSequence removeRange(CharSequence s, IntRange range) {
        // range.last is inclusive, so end is last + 1. Removing 2..4 from "abcdefg" gives "ab" +
        // "fg" = "abfg". An empty range (last = first - 1) returns a plain copy. The result may be
        // a StringBuilder rather than a String.
        int start = range.first;
        int end = range.last + 1;
        if (end < start) {
            throw new IndexOutOfBoundsException("End index (" + end + ") is less than start index (" + start + ").");
        }
        if (end == start) {
            return s.subSequence(0, s.length());
        }
        StringBuilder sb = new StringBuilder(s.length() - (end - start));
        sb.append(s, 0, start);
        sb.append(s, end, s.length());
        return sb;
    }

    // ---- take / pad / repeat ----

    public static String take(String s, int n) {
        // A count larger than the length returns the whole string, so take("abc", 5) gives "abc".
        // A negative count throws.
        if (n < 0) {
            throw new IllegalArgumentException("Requested character count " + n + " is less than zero.");
        }
        return s.substring(0, Math.min(n, s.length()));
    }

    /**
     * The five aliases below all return take(s, n).
     */
    public static String takeFirst(String s, int n) {
        return take(s, n);
    }

    public static String firstChars(String s, int n) {
        return take(s, n);
    }

    public static String limit(String s, int n) {
        return take(s, n);
    }

    public static String limitLength(String s, int n) {
        return take(s, n);
    }

    public static String truncate(String s, int n) {
        return take(s, n);
    }

    public static String takeLast(String s, int n) {
        if (n < 0) {
            throw new IllegalArgumentException("Requested character count " + n + " is less than zero.");
        }
        int length = s.length();
        // For "abcd" and 2 this is substring(4 - 2) = "cd". A count larger than the length gives
        // the whole string.
        return s.substring(length - Math.min(n, length));
    }

    // padStart(length, '0')
    public static String padNumber(String s, int length) {
        // Zeros are only ever added at the front, never removed. padNumber("7", 3) gives "007",
        // and input already at or over the length is returned as is.
        if (length < 0) {
            throw new IllegalArgumentException("Desired length " + length + " is less than zero.");
        }
        if (length <= s.length()) {
            return s;
        }
        StringBuilder sb = new StringBuilder(length);
        for (int i = s.length(); i < length; i++) {
            sb.append('0');
        }
        return sb.append(s).toString();
    }

    public static String repeat(CharSequence s, int n) {
        if (n < 0) {
            throw new IllegalArgumentException("Count 'n' must be non-negative, but was " + n + ".");
        }
        // String.repeat returns "" for n = 0.
        return s.toString().repeat(n);
    }

    /**
     * Despite its name this repeats s n times and neither pads nor trims.
     */
    public static String padOrTrim(CharSequence s, int n) {
        return repeat(s, n);
    }

    // ---- replace ----

    // replace(oldValue, newValue, ignoreCase = false)
    public static String replace(String s, String oldValue, String newValue) {
        // This replaces every literal occurrence; oldValue is not treated as a regex. An empty
        // oldValue inserts newValue between every character and at both ends.
        return s.replace(oldValue, newValue);
    }

    public static String replaceText(String s, String oldValue, String newValue) {
        return replace(s, oldValue, newValue);
    }

    public static String replaceAll(String s, String oldValue, String newValue) {
        return replace(s, oldValue, newValue);
    }

    // ---- string building (outlined concatenations) ----

    public static String concat(String a, String b) {
        // Java concatenation turns a null part into "null" instead of throwing.
        return a + b;
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    public static String joinParts(String a, String b) {
        return a + b;
    }

    public static String joinParts(String a, String separator, String b) {
        return a + separator + b;
    }

    public static String prefixed(String prefix, String s) {
        return prefix + s;
    }

    public static String surround(String prefix, String s, String suffix) {
        return prefix + s + suffix;
    }

    // ---- split / lines ----

    // split(vararg delimiters: Char) with ignoreCase = false, limit = 0
    public static List<String> split(CharSequence s, char[] delimiters) {
        // Each delimiter character closes a piece, so neighbouring or trailing delimiters give
        // empty strings. "a,,b," split on ',' gives ["a", "", "b", ""]. The result always has at
        // least one element.
        List<String> result = new ArrayList<>();
        int start = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            for (char delimiter : delimiters) {
                if (c == delimiter) {
                    result.add(s.subSequence(start, i).toString());
                    start = i + 1;
                    break;
                }
            }
        }
        result.add(s.subSequence(start, s.length()).toString());
        return result;
    }

    public static List<String> splitByChars(CharSequence s, char[] delimiters) {
        return split(s, delimiters);
    }

    public static List<String> splitOnChars(CharSequence s, char[] delimiters) {
        return split(s, delimiters);
    }

    // split(vararg delimiters: String) with ignoreCase = false, limit = 0: at each position the first
    // delimiter (in argument order) that matches wins; an empty delimiter matches between all chars.
    public static List<String> splitBy(CharSequence s, String[] delimiters) {
        // Empty delimiters do not loop forever: for "ab" and [""] the matches at 0, 1 and 2 give
        // ["", "a", "b", ""].
        String text = s.toString();
        List<String> result = new ArrayList<>();
        int currentStart = 0;
        int searchFrom = 0;
        while (true) {
            int matchIndex = -1;
            String matched = null;
            // After an empty-delimiter match at the end, searchFrom exceeds the length, and this
            // guard ends the search.
            if (searchFrom <= text.length()) {
                search:
                for (int i = searchFrom; i <= text.length(); i++) {
                    for (String delimiter : delimiters) {
                        if (text.regionMatches(i, delimiter, 0, delimiter.length())) {
                            matchIndex = i;
                            matched = delimiter;
                            break search;
                        }
                    }
                }
            }
            if (matched == null) {
                result.add(text.substring(currentStart));
                return result;
            }
            result.add(text.substring(currentStart, matchIndex));
            currentStart = matchIndex + matched.length();
            // A zero-length match would otherwise be found again at the same index forever.
            searchFrom = currentStart + (matched.length() == 0 ? 1 : 0);
        }
    }

    public static List<String> splitByStrings(CharSequence s, String[] delimiters) {
        return splitBy(s, delimiters);
    }

    // lines(): split on \r\n, \n, \r
    public static List<String> lines(CharSequence s) {
        // "\r\n" is listed first so that a CRLF wins over its "\r" and counts as one break.
        // "a\r\n\nb" gives ["a", "", "b"].
        return splitBy(s, new String[]{"\r\n", "\n", "\r"});
    }

    public static List<String> splitLines(CharSequence s) {
        return lines(s);
    }

    /**
     * Despite its name this splits into lines and nothing else.
     */
    public static List<String> tokenize(CharSequence s) {
        return lines(s);
    }
}
