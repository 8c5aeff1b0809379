/*
 * Normalizes loosely typed date text into a zero-padded year-month-day string, validates a
 * seven-number entry, and submits an entry unless it matches the stored result. Date text first
 * tries primaryPattern for a full year-month-day. Failing that, its digits alone or
 * secondaryPattern give month and day, and the current year is filled in. formatDate returns null
 * for an impossible date. parseParts is the single validator behind isValid, isValidTokens and
 * parse; it checks count, then range, then repeats, and reports the first failure. checkAnswers
 * formats numbers as two digits and sends the first six and the seventh separately.
 */
package app.core;

import com.github.megatronking.stringfog.xor.StringFogImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

public abstract class DateParser {

    /**
     * All three are compiled once in the static block below. normalizeDate tries primaryPattern
     * first and falls back to secondaryPattern, while parseParts uses tertiaryPattern to find the
     * number runs.
     */
    public static final TextPattern primaryPattern;
    public static final TextPattern secondaryPattern;
    public static final TextPattern tertiaryPattern;

    static {
        byte[] bArr = new byte[0];
        StringFogImpl fog = Strings.fog;
        // A four-digit year, then month and day of one or two digits each, with every separator
        // optional, so at least six digits are needed. The 年, 月 and 日 characters let Chinese-style
        // dates match.
        String pattern = "(\\d{4})[-/.年]?(\\d{1,2})[-/.月]?(\\d{1,2})日?";
        primaryPattern = new TextPattern(pattern);
        // Month and day only, with a separator required between them.
        String pattern2 = "(\\d{1,2})[-/.月](\\d{1,2})日?";
        secondaryPattern = new TextPattern(pattern2);
        // Any run of digits; parseParts counts each run as one number.
        String pattern3 = "(\\d+)";
        tertiaryPattern = new TextPattern(pattern3);
    }

    /**
     * True only when parseParts reports no error for the trimmed text.
     */
    public static boolean isValid(String str) {
        Strings.decrypt(new byte[0], new byte[0]);
        return parseParts(StringUtils.trim(str).toString()).error == null;
    }

    /**
     * Builds a non-lenient calendar at midnight from the year, the month and the day. The month is
     * 1-based here, hence the minus one for Calendar.MONTH. Month 2 with day 30 makes getTime
     * throw; the Throwable becomes a FailureResult and the method returns null. Month 3 with day 5
     * prints with month and day padded to 03 and 05.
     */
    public static String formatDate(int i, int i2, int i3) {
        Object result;
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setLenient(false);
            calendar.set(1, i);
            calendar.set(2, i2 - 1);
            calendar.set(5, i3);
            calendar.set(11, 0);
            calendar.set(12, 0);
            calendar.set(13, 0);
            calendar.set(14, 0);
            // A non-lenient calendar throws here on an impossible date
            calendar.getTime();
            Locale locale = Locale.US;
            String format = "%04d-%02d-%02d";
            Object[] objArr = {Integer.valueOf(i), Integer.valueOf(i2), Integer.valueOf(i3)};
            result = String.format(locale, format, Arrays.copyOf(objArr, objArr.length));
            Strings.decrypt(new byte[0], new byte[0]);
        } catch (Throwable th) {
            result = new FailureResult(th);
        }
        // Any failure, including an out-of-range month, yields null rather than an exception.
        return (String) (result instanceof FailureResult ? null : result);
    }

    /**
     * Stops at the first failed check: a count other than seven gives the count message, a value
     * outside 1..49 gives the range message, and a repeated value gives the repeat message with
     * the repeated values in the second field. On success the numbers come back with an empty item
     * list and a null error.
     */
    public static ParseResult parseParts(String str) {
        MatchSequence matches = TextPattern.findAll(tertiaryPattern, str);
        SpacingRule mapper = new SpacingRule(4);
        List listCollectNumbers = SequenceUtils.toList(new TransformingSequence(matches, mapper, 3));
        int size = listCollectNumbers.size();
        EmptyItems empty = EmptyItems.INSTANCE;
        // Text such as 1 2 3 4 5 6 yields six runs and fails here, before any range check.
        if (size != 7) {
            byte[] bArr = new byte[0];
            String error = "请输入6+1共7个号码";
            return new ParseResult(null, empty, error);
        }
        if (!listCollectNumbers.isEmpty()) {
            Iterator it = listCollectNumbers.iterator();
            while (it.hasNext()) {
                int value = ((Number) it.next()).intValue();
                // Accepts 1 through 49 inclusive, so a single 0 or 50 rejects the whole entry.
                if (1 > value || value >= 50) {
                    byte[] bArr = new byte[0];
                    String error = "号码必须在1-49之间";
                    return new ParseResult(null, empty, error);
                }
            }
        }
        // Counts occurrences and keeps only the keys seen more than once. Both maps are
        // LinkedHashMaps, so the repeats stay in first-seen order.
        LinkedHashMap mapMutableMap = CommonUtils.countOccurrences(new ListGrouping(2, listCollectNumbers));
        LinkedHashMap linkedHashMap = new LinkedHashMap<>();
        for (Map.Entry entry : (Set<Map.Entry>) mapMutableMap.entrySet()) {
            if (((Number) entry.getValue()).intValue() > 1) {
                linkedHashMap.put(entry.getKey(), entry.getValue());
            }
        }
        List duplicates = CollectionUtils2.fromSet(linkedHashMap.keySet());
        if (!duplicates.isEmpty()) {
            byte[] bArr = new byte[0];
            String error = "号码重复";
            return new ParseResult(null, duplicates, error);
        }
        return new ParseResult(listCollectNumbers, empty, null);
    }

    /**
     * The list must hold at least seven numbers, because the seventh is read by index. If the
     * trimmed stored result for this key and game type is non-empty and equals the space-joined
     * entry, nothing is sent and the outcome is (true, false). Otherwise a Request carrying the
     * first six values as a JSON array and the seventh alone goes through TaskRunner, and its
     * Boolean becomes the first flag.
     */
    public static CommitOutcome checkAnswers(String str, String gameTypeName, List list) {
        String joined = CollectionUtils2.joinWith(list, " ", new SpacingRule(3), 30);
        ArrayList arrayList = new ArrayList<>(CollectionUtils.sizeOrDefault(list, 10));
        Iterator it = list.iterator();
        while (it.hasNext()) {
            int number = ((Number) it.next()).intValue();
            String format = "%02d";
            // Pads to two digits, so 7 becomes 07.
            String str2 = String.format(format, Arrays.copyOf(new Object[]{number}, 1));
            Strings.decrypt(new byte[0], new byte[0]);
            arrayList.add(str2);
        }
        Item itemLoadDrawResult = EntryQueries.loadDrawResult(str, gameTypeName);
        String value;
        String strTrim;
        if (itemLoadDrawResult != null && (value = itemLoadDrawResult.value) != null) {
            strTrim = StringUtils.trim(value).toString();
        } else {
            strTrim = null;
        }
        // A missing result or value becomes an empty string, which the length check below keeps
        // from ever counting as a match.
        if (strTrim == null) {
            strTrim = "";
        }
        boolean equals = strTrim.equals(joined);
        if (equals && strTrim.length() > 0) {
            return new CommitOutcome(true, false);
        }
        String strJSONArray = new JsonArray(CollectionUtils2.takeFirst(arrayList, 6)).toString();
        Strings.decrypt(new byte[0], new byte[0]);
        String str4 = (String) arrayList.get(6);
        JsonObject jsonObject = new JsonObject();
        byte[] bArr = new byte[0];
        StringFogImpl fog = Strings.fog;
        String key = fog.decrypt(bArr, new byte[0]);
        String strAppendDecrypted = MiscUtils.appendDecrypted(fog, new byte[0], new byte[0], jsonObject, key);
        Strings.decrypt(new byte[0], new byte[0]);
        ExecutorService executorService = TaskRunner.executor;
        boolean bool = (Boolean) TaskRunner.run(new Request(str, gameTypeName, strJSONArray, str4, strAppendDecrypted));
        // The second flag is true only when the request succeeded and the entry differed from the
        // stored result.
        return new CommitOutcome(bool, bool && !equals);
    }

    /**
     * Returns null for blank text or for text that neither pattern nor the digit rules can read.
     * Otherwise it returns formatDate's result, which may itself be null.
     */
    public static String normalizeDate(String str) {
        String dateString = StringUtils.trim(str).toString();
        if (dateString.length() == 0) {
            return null;
        }
        // Tried first so that a full date keeps its own year. A four-digit string such as 0305 has
        // too few digits to match and falls through.
        RegexMatch matchResultMatch2 = primaryPattern.match(dateString);
        if (matchResultMatch2 != null) {
            return formatDate(Integer.parseInt((String) ((GroupList) matchResultMatch2.groupValues()).get(1)),
                    Integer.parseInt((String) ((GroupList) matchResultMatch2.groupValues()).get(2)),
                    Integer.parseInt((String) ((GroupList) matchResultMatch2.groupValues()).get(3)));
        }
        // Keeps only digits, so 03-05 becomes 0305 and is read as month 3, day 5.
        StringBuilder sb = new StringBuilder();
        int length = dateString.length();
        for (int i = 0; i < length; i++) {
            char cCharAt = dateString.charAt(i);
            if (Character.isDigit(cCharAt)) {
                sb.append(cCharAt);
            }
        }
        String string = sb.toString();
        int i2;
        int i3;
        // Digits only: four read as MMDD, three as MDD (unless separators part month and day, as in 12/5)
        if (string.length() == 4) {
            String strSubstring = string.substring(0, 2);
            Strings.decrypt(new byte[0], new byte[0]);
            i2 = Integer.parseInt(strSubstring);
            String strSubstring2 = string.substring(2, 4);
            Strings.decrypt(new byte[0], new byte[0]);
            i3 = Integer.parseInt(strSubstring2);
        } else if (string.length() == 3 && secondaryPattern.match(dateString) == null) {
            String strSubstring3 = string.substring(0, 1);
            Strings.decrypt(new byte[0], new byte[0]);
            i2 = Integer.parseInt(strSubstring3);
            String strSubstring4 = string.substring(1, 3);
            Strings.decrypt(new byte[0], new byte[0]);
            i3 = Integer.parseInt(strSubstring4);
        } else {
            RegexMatch matchResultMatch3 = secondaryPattern.match(dateString);
            if (matchResultMatch3 == null) {
                return null;
            }
            i2 = Integer.parseInt((String) ((GroupList) matchResultMatch3.groupValues()).get(1));
            i3 = Integer.parseInt((String) ((GroupList) matchResultMatch3.groupValues()).get(2));
        }
        // Month-day forms take the current year from the default calendar, so 12/5 becomes month
        // 12, day 5 of this year.
        int i4 = Calendar.getInstance().get(1);
        return formatDate(i4, i2, i3);
    }

    // The draw-number parse as the bridge reads it: the seven numbers, the repeated ones and the reason.
    public static ParsedDate parse(String str) {
        ParseResult result = parseParts(StringUtils.trim(str).toString());
        return new ParsedDate(result.numbers, result.duplicates, result.error);
    }

    /**
     * Gives the same result as isValid.
     */
    public static boolean isValidTokens(String str) {
        return isValid(str);
    }
}
