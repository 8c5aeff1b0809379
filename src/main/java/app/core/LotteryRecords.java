/*
 * Turns pasted bet text into parsed entries with running totals, renders those totals as report
 * text, and reads draw and customer rows from SQLite. Text flows from parseInputBlock or
 * parseQuery into parseDrawText, which returns a ParseResult; buildReport, formatReport and
 * describeSummary then render a Status as text. The three read methods each borrow a connection
 * from AppDatabase and offer it back to readPool in a finally block. The instance methods
 * saveKeys, computeScore and persistEntry run their database work through TaskRunner.execute.
 * Instances are small kind-tagged values whose kind switches the behaviour of the Object overrides
 * and of accept.
 */
package app.core;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.github.megatronking.stringfog.xor.StringFogImpl;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import kotlin.jvm.internal.Intrinsics;
import kotlin.io.CloseableKt;

/**
 * Each instance holds only its int kind, which selects the branch taken in clone, accept, equals,
 * hashCode and toString; the static methods use no instance state.
 */
public class LotteryRecords implements IndexedCallback {
    /**
     * Shared instances for kinds 2, 3, 6, 7, 8 and 9; UNIT and DONE below refer to the same object
     * as KIND_SEVEN.
     */
    public static final LotteryRecords KIND_TWO = new LotteryRecords(
            2);
    public static final LotteryRecords KIND_THREE = new LotteryRecords(
            3);
    public static final LotteryRecords KIND_SIX = new LotteryRecords(
            6);
    public static final LotteryRecords KIND_SEVEN = new LotteryRecords(
            7);
    public static final LotteryRecords KIND_EIGHT = new LotteryRecords(
            8);
    public static final LotteryRecords KIND_NINE = new LotteryRecords(
            9);
    public final int kind;

    public LotteryRecords(int i) {
        this.kind = i;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Kind 12 returns this same object and kind 13 returns a fresh kind-13 instance; every
        // other kind falls through to Object.clone.
        switch (this.kind) {
            case 12:
                return this;
            case 13:
                return new LotteryRecords(13);
            default:
                return super.clone();
        }
    }

    @Override
    public void accept(int i, Object obj) {
        // Kind 16 ignores every call. For any other kind, indexes 6, 7 and 8 cast obj to
        // Throwable, so a non-Throwable there raises ClassCastException; nothing else is done with
        // the value.
        switch (this.kind) {
            case 16:
                break;
            default:
                switch (i) {
                    case 6:
                    case 7:
                    case 8:
                        Throwable throwable = (Throwable) obj;
                        break;
                    default:
                        break;
                }
        }
    }

    @Override
    public boolean equals(Object obj) {
        // For kind 12, equals is true for null and for the object itself, and hashCode returns the
        // constant 0 to match; other kinds keep identity semantics.
        switch (this.kind) {
            case 12:
                return obj == null || obj == this;
            default:
                return super.equals(obj);
        }
    }

    @Override
    public int hashCode() {
        switch (this.kind) {
            case 12:
                return 0;
            default:
                return super.hashCode();
        }
    }

    @Override
    public String toString() {
        // Kind 7 prints as "kotlin.Unit", so UNIT, DONE and KIND_SEVEN all print that way; kind 12
        // prints "null".
        switch (this.kind) {
            case 7:
                return "kotlin.Unit";
            case 12:
                return "null";
            default:
                return super.toString();
        }
    }

    private final void ignore(int i, Object obj) {
    }

    /*
     * 去掉首尾空白后的正文；按需追加汇总行，并按需过滤噪声行。
     */
    public static final String formatReport(boolean withSummary, boolean stripNoise,
            ReportInput input) {
        // The text is trimmed before its length is tested, so whitespace-only text counts as
        // empty. Example: with withSummary, "  A  " becomes "A", a blank line and the summary,
        // while "   " becomes the summary alone. Noise lines are stripped before the final trim.
        String text = StringUtils.trim(input.text).toString();
        if (withSummary) {
            int length = text.length();
            Status status = input.status;
            text = length == 0 ? describeSummary(status)
                    : AppUtils.concat(text, "\n\n", describeSummary(status));
        }
        return StringUtils.trim(stripNoise ? stripNoiseLines(text) : text).toString();
    }

    /*
     * text 与固定标记相同且 next 非空时，返回 expected 与 next 的换行拼接；否则返回 next。
     */
    public static String appendLine(String text, String expected, String next) {
        // The getClass calls act as null checks, so a null argument throws NullPointerException.
        // The comparison is exact and case-sensitive. Example: ("HONGKONG", "x", "y") gives
        // "x\ny", but ("HONGKONG", "x", "  ") gives "  " unchanged because next is blank.
        Strings.decrypt(new byte[]{}, new byte[]{});
        text.getClass();
        Strings.decrypt(new byte[]{}, new byte[]{});
        expected.getClass();
        Strings.decrypt(new byte[]{}, new byte[]{});
        next.getClass();
        if (!text.equals("HONGKONG")
                || StringUtils.isBlank(next)) {
            return next;
        } else {
            return AppUtils.concat(expected, "\n", next);
        }
    }

    /*
     * 解析整段文本：拆出条目与剩余行，并把条目金额计入总额。
     */
    public static ParseResult parseDrawText(
            String raw) {
        // This value is read once and passed as the third argument to every TextAnalyzer.analyze
        // call in this method.
        int min = AppConfig.limit;
        Strings.decrypt(new byte[]{}, new byte[]{});
        raw.getClass();
        // lines collects text that produced no entries, for the leftover pass below; entries
        // collects the maps returned by AppConfig.parseEntries, in input order.
        ArrayList lines = new ArrayList<>();
        ArrayList entries = new ArrayList<>();
        // CRLF is changed to LF before the split on '\n'. The pieces are then rejoined, cleaned
        // and merged by LineMerger, and split on "\n" again, so one loop pass can cover text that
        // began on several lines.
        String normalized = StringReplacer.replaceAll(TextCleaner.normalizeInput(raw), "\r\n", "\n");
        char[] separators = new char[1];
        // Cursor for the first filter loop of the routed branch; it is reset to 0 at the end of
        // every line pass so the next line's loop starts from the beginning of its own list.
        int index = 0;
        separators[0] = '\n';
        for (String line : StringUtils.splitByStrings(
                LineMerger.merge(TextCleaner.cleanJoined(CollectionUtils2.joinToString(
                        StringUtils.splitByChars(normalized, separators), "\n",
                        new RuleMapper(15), 30))),
                new String[]{"\n"})) {
            String trimmed = StringUtils.trim(line).toString();
            // Lines that are blank after trimming are dropped before any routing, so they never
            // reach lines or entries.
            if (trimmed.length() == 0) {
                continue;
            }
            String key = AppConfig.normalizeText(trimmed);
            // A non-null route pairs a key list (first) with an expected text (second). Lines with
            // no route go to the pattern branch or to per-segment routing below.
            Pair route = AppConfig.parseRoute(key);
            if (route != null) {
                List keys = (List) route.first;
                String expected = (String) route.second;
                // A route with blank expected text yields no entries; the whole trimmed line is
                // kept as a leftover.
                if (StringUtils.isBlank(expected)) {
                    lines.add(trimmed);
                } else {
                    Strings.decrypt(new byte[]{}, new byte[]{});
                    // The expected text is split into words, each trimmed, and empty words
                    // dropped. Each surviving word is segmented, trimmed and filtered again, and
                    // every final token is parsed against the original line and the route keys.
                    Iterable words = TextAnalyzer.analyze(expected,
                                    PrefixBuilder.buildPrefixes(expected), min)
                            .words;
                    ArrayList list = new ArrayList<>(CollectionUtils.capacityFor(words, 10));
                    for (String word : (Iterable<String>) words) {
                        AppUtils.addTrimmed(word, list);
                    }
                    ArrayList list2 = new ArrayList<>();
                    List filtered = list2;
                    int size = list.size();
                    while (index < size) {
                        Object item = list.get(index);
                        index++;
                        if (((String) item).length() > 0) {
                            list2.add(item);
                        }
                    }
                    // If no word survives, the trimmed expected text itself becomes the only
                    // token, so parsing still runs once.
                    if (list2.isEmpty()) {
                        filtered = ListUtils.listOfSingle(StringUtils.trim(expected)
                                .toString());
                    }
                    ArrayList joinedTokens = new ArrayList<>();
                    Iterator iterator = filtered.iterator();
                    while (iterator.hasNext()) {
                        CollectionAdders.appendAll(TextSegmenter2.segment((String) iterator.next()),
                                joinedTokens);
                    }
                    ArrayList list3 = new ArrayList<>(CollectionUtils.capacityFor(joinedTokens, 10));
                    int joinedSize = joinedTokens.size();
                    int joinedIndex = 0;
                    while (joinedIndex < joinedSize) {
                        Object item = joinedTokens.get(joinedIndex);
                        joinedIndex++;
                        AppUtils.addTrimmed((String) item, list3);
                    }
                    ArrayList list4 = new ArrayList<>();
                    List filtered2 = list4;
                    int size3 = list3.size();
                    int index3 = 0;
                    while (index3 < size3) {
                        Object item = list3.get(index3);
                        index3++;
                        if (((String) item).length() > 0) {
                            list4.add(item);
                        }
                    }
                    // Same fallback for the segmented tokens, so parseEntries is called at least
                    // once for a routed line with non-blank expected text.
                    if (list4.isEmpty()) {
                        filtered2 = ListUtils.listOfSingle(StringUtils.trim(expected)
                                .toString());
                    }
                    ArrayList streamItems = new ArrayList<>();
                    Iterator iterator1 = filtered2.iterator();
                    while (iterator1.hasNext()) {
                        CollectionAdders.appendAll(AppConfig.parseEntries(trimmed,
                                (String) iterator1.next(), keys), streamItems);
                    }
                    entries.addAll(streamItems);
                }
                // Resets the shared cursor before the next line; without this, the next routed
                // line's filter loop would begin partway through its list.
                index = 0;
                continue;
            }
            // Runs when the whole normalized key matches the AppConfig.apiKey pattern. The key is
            // split into tokens, and some adjacent token pairs are joined before each term is
            // routed.
            if (AppConfig.apiKey
                    .matches(StringUtils.trim(key)
                            .toString())) {
                Strings.decrypt(new byte[]{}, new byte[]{});
                Iterable words2 = TextAnalyzer.analyze(key,
                                PrefixBuilder.buildPrefixes(key), min)
                        .words;
                ArrayList list5 = new ArrayList<>(CollectionUtils.capacityFor(words2, 10));
                for (String word : (Iterable<String>) words2) {
                    AppUtils.addTrimmed(word, list5);
                }
                ArrayList list6 = new ArrayList<>();
                List normalizedTokens = list6;
                int size5 = list5.size();
                int index5 = 0;
                while (index5 < size5) {
                    Object item = list5.get(index5);
                    index5++;
                    if (((String) item).length() > 0) {
                        list6.add(item);
                    }
                }
                // If analysis leaves no words, the whole normalized key is used as the single
                // token.
                if (list6.isEmpty()) {
                    normalizedTokens = ListUtils.listOfSingle(key);
                }
                // Builds terms from the tokens. A token is joined with the next token only when
                // all of these hold: the token routes; the next token parses as a valid amount
                // with digits and no leftover text; the route's expected text passes
                // fallbackUrl.isValid; and its extracted numbers are all in 1..49. Example: for
                // tokens A, B, C where A qualifies with B, the terms are "<normalized A> B" and
                // "C".
                ArrayList orderedTerms = new ArrayList<>();
                int position = 0;
                while (position < normalizedTokens.size()) {
                    String token = StringUtils.trim(
                            (String) normalizedTokens.get(position))
                            .toString();
                    if (token.length() == 0) {
                        position++;
                        continue;
                    }
                    int nextPosition = position + 1;
                    validation:
                    {
                        // The last token has no successor and is never joined. Any failed check
                        // leaves the labelled block, and the token is then added alone.
                        if (nextPosition < normalizedTokens.size()) {
                            String candidate = StringUtils.trim(
                                    (String) normalizedTokens.get(nextPosition))
                                    .toString();
                            String nextKey = AppConfig.normalizeText(token);
                            Pair nextRoute = AppConfig.parseRoute(nextKey);
                            if (nextRoute != null) {
                                ParsedAmount parsedCandidate = AmountParser
                                        .parse(StringUtils.trim(candidate)
                                                .toString());
                                if (parsedCandidate.valid
                                        && parsedCandidate.digits != null && AppUtils
                                        .trimmedLength(parsedCandidate.text) == 0) {
                                    String uri = StringUtils.trim((String) nextRoute.second)
                                            .toString();
                                    // If the pattern finds no numbers in the route text, no join
                                    // happens and the token stands alone.
                                    if (AppConfig.fallbackUrl.isValid(uri)) {
                                        String patternText = Strings.fog.decrypt(new byte[]{},
                                                new byte[]{});
                                        List digits = SequenceUtils.toList(SequenceUtils.map(
                                                TextPattern.findAll(new TextPattern(patternText), uri),
                                                new RuleMapper(13)));
                                        if (!digits.isEmpty()) {
                                            if (!digits.isEmpty()) {
                                                Iterator iter = digits.iterator();
                                                while (iter.hasNext()) {
                                                    int number = ((Number) iter.next())
                                                            .intValue();
                                                    // Rejects the join as soon as any number is below 1
                                                    // or at least 50. For example, 0 and 50 reject,
                                                    // while 1 and 49 pass.
                                                    if (1 > number || number >= 50) {
                                                        break validation;
                                                    }
                                                }
                                            }
                                            // The joined term uses the normalized form of the
                                            // first token plus the raw amount text, and position
                                            // then skips both tokens.
                                            orderedTerms.add(StringUtils.trim(nextKey + " " + candidate)
                                                    .toString());
                                            position += 2;
                                            continue;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    orderedTerms.add(token);
                    position = nextPosition;
                }
                int termCount = orderedTerms.size();
                int termIndex = 0;
                // Every term is routed again. Terms with no route, or with blank expected text,
                // become leftovers; the others are segmented, and each non-empty segment is parsed
                // against the term.
                while (termIndex < termCount) {
                    Object item = orderedTerms.get(termIndex);
                    termIndex++;
                    String term = (String) item;
                    Pair inlineRoute = AppConfig.parseRoute(
                            AppConfig.normalizeText(term));
                    if (inlineRoute == null) {
                        lines.add(term);
                        continue;
                    }
                    List inlineKeys = (List) inlineRoute.first;
                    String inlineExpected = (String) inlineRoute.second;
                    if (StringUtils.isBlank(inlineExpected)) {
                        lines.add(term);
                        continue;
                    }
                    for (String segment : (List<String>) TextSegmenter2.segment(
                            inlineExpected)) {
                        String normalized2 = StringUtils.trim(segment).toString();
                        if (normalized2.length() == 0) {
                            continue;
                        }
                        entries.addAll(AppConfig.parseEntries(
                                term, normalized2, inlineKeys));
                    }
                }
            }
            else {
                // For keys that neither routed above nor matched the pattern, routing is tried on
                // the whole key and otherwise on each segment of the trimmed line.
                Pair nestedRoute = AppConfig.parseRoute(key);
                if (nestedRoute == null) {
                    // Each segment of the line is routed on its own. Unrouted segments, and
                    // segments whose route text is blank, become separate leftovers, while the
                    // rest yield entries.
                    for (String segment : (List<String>) TextSegmenter2.segment(trimmed)) {
                        String normalizedSegment = StringUtils.trim(segment)
                                .toString();
                        if (normalizedSegment.length() == 0) {
                            continue;
                        }
                        Pair nextRoute2 = AppConfig.parseRoute(
                                AppConfig.normalizeText(normalizedSegment));
                        if (nextRoute2 == null) {
                            lines.add(normalizedSegment);
                            continue;
                        }
                        List nestedKeys = (List) nextRoute2.first;
                        String nestedExpected = (String) nextRoute2.second;
                        if (StringUtils.isBlank(nestedExpected)) {
                            lines.add(normalizedSegment);
                            continue;
                        }
                        for (String deepSegment : (List<String>) TextSegmenter2.segment(
                                nestedExpected)) {
                            String deepNormalized = StringUtils.trim(
                                            deepSegment)
                                    .toString();
                            if (deepNormalized.length() == 0) {
                                continue;
                            }
                            entries.addAll(AppConfig.parseEntries(
                                    normalizedSegment, deepNormalized,
                                    nestedKeys));
                        }
                    }
                }
                else {
                    List routeKeys = (List) nestedRoute.first;
                    String routeExpected = (String) nestedRoute.second;
                    if (StringUtils.isBlank(routeExpected)) {
                        lines.add(trimmed);
                    } else {
                        for (String segment : (List<String>) TextSegmenter2.segment(
                                routeExpected)) {
                            String normalizedRoute = StringUtils.trim(segment)
                                    .toString();
                            if (normalizedRoute.length() == 0) {
                                continue;
                            }
                            entries.addAll(AppConfig.parseEntries(trimmed,
                                    normalizedRoute, routeKeys));
                        }
                    }
                }
            }
            // Reset for the same reason as in the routed branch.
            index = 0;
        }
        // Second pass over the leftovers: each one is replaced by its normalized text unless that
        // text is blank, trimmed, and split into words; empty leftovers are dropped.
        ArrayList orderedLeftovers = new ArrayList<>();
        int lineCount = lines.size();
        int lineIndex = 0;
        while (lineIndex < lineCount) {
            Object item = lines.get(lineIndex);
            lineIndex++;
            String leftover = (String) item;
            String normalized3 = AppConfig.normalizeText(leftover);
            if (!StringUtils.isBlank(normalized3)) {
                leftover = normalized3;
            }
            String trimmedLeftover = StringUtils.trim(leftover)
                    .toString();
            if (trimmedLeftover.length() == 0) {
                continue;
            }
            Strings.decrypt(new byte[]{}, new byte[]{});
            Iterable analyzedWords = TextAnalyzer.analyze(trimmedLeftover,
                            PrefixBuilder.buildPrefixes(trimmedLeftover), min)
                    .words;
            ArrayList splitWords = new ArrayList<>(
                    CollectionUtils.capacityFor(analyzedWords, 10));
            for (String word : (Iterable<String>) analyzedWords) {
                AppUtils.addTrimmed(word, splitWords);
            }
            ArrayList list13 = new ArrayList<>();
            int splitSize = splitWords.size();
            int splitIndex = 0;
            while (splitIndex < splitSize) {
                Object word = splitWords.get(splitIndex);
                splitIndex++;
                if (((String) word).length() > 0) {
                    list13.add(word);
                }
            }
            // When analysis yields words they replace the leftover; otherwise the trimmed leftover
            // is kept whole. orderedLeftovers becomes the record's line list.
            if (!list13.isEmpty()) {
                orderedLeftovers.addAll(list13);
                continue;
            }
            orderedLeftovers.add(trimmedLeftover);
        }
        Strings.decrypt(new byte[]{}, new byte[]{});
        Strings.decrypt(new byte[]{}, new byte[]{});
        // The leftovers are joined with newlines and analysed as one text to give the base Status,
        // including its own total and any manual total.
        Status status = TextSegmenter.analyzeText(
                CollectionUtils2.joinToString(orderedLeftovers, "\n", null, 62), true);
        // Sums the amount stored under a fixed key in each entry map; a missing or non-Number
        // value counts as 0. Example: amounts 10, "x" and 5 add up to 15.
        int entryCount = entries.size();
        int totalAmount = 0;
        int entryIndex = 0;
        while (entryIndex < entryCount) {
            Object item = entries.get(entryIndex);
            entryIndex++;
            Map entryItem = (Map) item;
            Object rawAmount = entryItem.get(Strings.fog.decrypt(
                    new byte[]{}, new byte[]{}));
            Number amountNumber = rawAmount instanceof Number
                    ? (Number) rawAmount : null;
            totalAmount += amountNumber != null ? amountNumber.intValue() : 0;
        }
        // Adds the parsed amounts to the leftover total. Example: base total 100, entry amounts 50
        // and manual total 120 give total 150 and difference 30. With no manual total the
        // difference stays null.
        int newTotal = status.total + totalAmount;
        Number manual = status.manualTotal;
        Status balancedStatus = Status.copy(status,
                newTotal, null,
                manual != null ? Integer.valueOf(newTotal - manual.intValue()) : null,
                23);
        // The lookup is built from the parsed entries only, before the leftover query results are
        // added below.
        LinkedHashMap lookup = AppConfig.buildLookup(entries);
        ParsedRecord record = new ParsedRecord(balancedStatus, orderedLeftovers,
                lookup);
        Strings.decrypt(new byte[]{}, new byte[]{});
        // The returned entries are the parsed entries followed by the AppConfig.parseQuery results
        // for each leftover, in leftover order. The record's lookup does not include those query
        // results.
        ArrayList finalEntries = new ArrayList<>();
        finalEntries.addAll(entries);
        int leftoverCount = orderedLeftovers.size();
        int leftoverIndex = 0;
        while (leftoverIndex < leftoverCount) {
            Object item = orderedLeftovers.get(leftoverIndex);
            leftoverIndex++;
            finalEntries.addAll(AppConfig.parseQuery((String) item));
        }
        return new ParseResult(record, finalEntries);
    }

    /*
     * 空白输入返回空结果，否则去掉首尾空白后解析。
     */
    public static ParseResult parseQuery(
            String raw) {
        Strings.decrypt(new byte[]{}, new byte[]{});
        raw.getClass();
        // A blank or empty input returns an empty result with total 0 and null manual and
        // difference values, without parsing. A null input throws from getClass.
        if (StringUtils.isBlank(raw)) {
            EmptyLists lines = EmptyLists.INSTANCE;
            EmptyMap entries = EmptyMap.INSTANCE;
            return new ParseResult(new ParsedRecord(
                    new Status(lines, entries, entries, 0, null, null), lines, entries), lines);
        }
        else {
            String trimmed = StringUtils.trim(raw)
                    .toString();
            return parseDrawText(trimmed);
        }
    }

    /*
     * 生成总额汇总行。
     */
    public static String describeSummary(Status status) {
        Strings.decrypt(new byte[]{}, new byte[]{});
        status.getClass();
        // Output is a separator built by padOrTrim from "-" at width 20, then a newline, then the
        // total followed by 元. A manual total, when present, is added in parentheses.
        StringBuilder builder = new StringBuilder();
        builder.append(StringReplacer.padOrTrim(
                "-",
                20));
        builder.append("\n");
        builder.append(status.total);
        builder.append("元 ");
        Number manual = status.manualTotal;
        // Without a manual total, the line ends after the computed total.
        if (manual != null) {
            int manualTotal = manual.intValue();
            Integer peeled = status.peeledTotal;
            int peeledTotal = peeled != null ? peeled : 0;
            String suffix;
            // A null difference counts as 0 and prints 相符. Example: total 150, manual 120 and
            // difference 30 append 120元 and a parenthesised 手写 note with the difference formatted
            // by AppUtils.formatCurrencyPair.
            if (peeledTotal == 0) {
                suffix = "，相符";
            }
            else {
                suffix = AppUtils.formatCurrencyPair(peeledTotal, "，差 ", "");
            }
            builder.append(manualTotal);
            builder.append("元（手写");
            builder.append(suffix);
            builder.append("）");
        }
        String result = builder.toString();
        Strings.decrypt(new byte[]{}, new byte[]{});
        return result;
    }

    /*
     * 按地区读取最近的开奖记录，limit 至少为 1。
     */
    public static ArrayList loadRecentDraws(
            String regionCode, int limit) {
        regionCode.getClass();
        SQLiteDatabase readDb = AppDatabase.borrowReadDatabase();
        try {
            int safeLimit = 0;
            // Values below 1 are raised to 1. Example: 0 or -5 query one row, and 20 queries
            // twenty rows.
            if (limit < 1) {
                safeLimit = 1;
            } else {
                safeLimit = limit;
            }
            ArrayList results = new ArrayList();
            // Newest draw_date first, with equal dates ordered by descending id, so the order is
            // stable.
            String sql =
                    "SELECT draw_date, region_code, normal_numbers_json, special_number, "
                            + "updated_at\n"
                            + "FROM draws\n"
                            + "WHERE region_code = ?\n"
                            + "ORDER BY draw_date DESC, id DESC\n"
                            + "LIMIT ?";
            Cursor cursor = readDb.rawQuery(sql,
                    new String[]{regionCode, String.valueOf(safeLimit)});
            try {
                while (cursor.moveToNext()) {
                    String drawDate = cursor.getString(0);
                    if (drawDate == null) {
                        drawDate = "";
                    }

                    String region = cursor.getString(1);
                    // Null columns get defaults: the date and special number become "", a missing
                    // region falls back to the requested code, and missing numbers become "[]"
                    // before being joined with the special number.
                    if (region == null) {
                        region = regionCode;
                    }

                    String numbersJson = cursor.getString(2);
                    if (numbersJson == null) {
                        numbersJson = "[]";
                    }

                    String specialNumber = cursor.getString(3);
                    if (specialNumber == null) {
                        specialNumber = "";
                    }

                    String result = EntryQueries.joinTokenList(numbersJson,
                            specialNumber);

                    String updatedAt = cursor.getString(4);
                    if (updatedAt == null) {
                        updatedAt = "";
                    }

                    results.add(new Item(drawDate, region, result,
                            updatedAt));
                }
            } catch (Throwable throwable) {
                // On failure, the cursor is closed through closeFinally, which keeps the original
                // error, and that error is rethrown. On success the cursor is closed just below.
                try {
                    throw throwable;
                } catch (Throwable throwable2) {
                    CloseableKt.closeFinally(cursor, throwable);
                    throw throwable2;
                }
            }

            cursor.close();
            return results;
        } finally {
            // The read connection goes back to the pool whether the query succeeds or throws, so
            // failures do not drain readPool.
            AppDatabase.readPool.offerLast(readDb);
        }
    }

    /*
     * 以 JSON 文本返回当前授权状态；状态无法识别时返回 null。
     */
    public static String buildLicenseStatus() {
        // With no bound context, the method returns JSON with a false flag and a message, without
        // consulting the verifier.
        Context context = (Context) LicenseContext.holder.get();
        if (context == null) {
            JsonBuilder unknownResult = new JsonBuilder();
            unknownResult.putBoolean("", false);
            unknownResult.putString(
                    "\u4e0a\u4e0b\u6587\u672a\u521d\u59cb\u5316", "message");
            String result = unknownResult.toString();
            result.getClass();
            return result;
        } else {
            // Each of the three known state classes maps to a fixed lane string, and the JSON also
            // carries a stamp built from the state.
            LicenseState state = LicenseVerifier.INSTANCE
                    .getLicenseState(context);
            String lane;
            if (state instanceof TrialLicenseState) {
                lane = "full";
            } else if (state instanceof ActiveLicenseState) {
                lane = "trial";
            } else {
                // Any other state is reported through ErrorReporter and yields null instead of
                // JSON, so callers must handle null.
                if (!NullChecks.isEqual(state, UnlicensedState.INSTANCE)) {
                    ErrorReporter.reportUnlicensed();
                    return null;
                }
                lane = "none";
            }
            JsonBuilder statusResult = new JsonBuilder();
            statusResult.putBoolean("", true);
            statusResult.putString(lane, "lane");
            statusResult.putString(
                    NullChecks.toStampString(state), "stamp");
            String result = statusResult.toString();
            result.getClass();
            return result;
        }
    }

    /*
     * 按名称读取一条客户记录，找不到时返回 null。
     */
    public static CustomerRecord findCustomer(String name) {
        name.getClass();
        SQLiteDatabase readDb = AppDatabase.borrowReadDatabase();
        try {
            // The name is trimmed before the lookup and must equal the stored name exactly. Only
            // the first matching row is read, and an empty cursor yields null.
            String normalizedName = StringUtils.trim(name).toString();
            String sql =
                    "SELECT name, rebate_percent, created_at, last_input_at "
                            + "FROM customer_directory "
                            + "WHERE name = ?";
            Cursor cursor = readDb.rawQuery(sql,
                    new String[]{normalizedName});
            CustomerRecord result;
            try {
                // Nullable text columns become "", mirroring loadCustomers, so a CustomerRecord
                // never holds null strings from this query.
                if (!cursor.moveToFirst()) {
                    result = null;
                }
                else {
                    String savedName = cursor.getString(0);
                    if (savedName == null) {
                        savedName = "";
                    }

                    double percent = cursor.getDouble(1);
                    String createdAt = cursor.getString(2);
                    if (createdAt == null) {
                        createdAt = "";
                    }

                    String lastInputAt = cursor.getString(3);
                    if (lastInputAt == null) {
                        lastInputAt = "";
                    }

                    result = new CustomerRecord(savedName, percent, createdAt,
                            lastInputAt);
                }
            } catch (Throwable throwable) {
                try {
                    throw throwable;
                } catch (Throwable throwable2) {
                    CloseableKt.closeFinally(cursor, throwable);
                    throw throwable2;
                }
            }

            cursor.close();
            return result;
        } finally {
            AppDatabase.readPool.offerLast(readDb);
        }
    }

    /*
     * 读取全部客户记录，按最近输入时间倒序、名称正序。
     */
    public static ArrayList loadCustomers() {
        SQLiteDatabase readDb = AppDatabase.borrowReadDatabase();
        try {
            ArrayList results = new ArrayList();
            // Customers with the latest last_input_at come first, and ties are ordered by name
            // ascending. The query has no parameters, hence the null argument below.
            String sql =
                    "SELECT name, rebate_percent, created_at, last_input_at\n"
                            + "FROM customer_directory\n"
                            + "ORDER BY last_input_at DESC, name ASC";
            Cursor cursor = readDb.rawQuery(sql, null);
            try {
                while (cursor.moveToNext()) {
                    String savedName = cursor.getString(0);
                    if (savedName == null) {
                        savedName = "";
                    }

                    double percent = cursor.getDouble(1);
                    String createdAt = cursor.getString(2);
                    if (createdAt == null) {
                        createdAt = "";
                    }

                    String lastInputAt = cursor.getString(3);
                    if (lastInputAt == null) {
                        lastInputAt = "";
                    }

                    results.add(new CustomerRecord(savedName, percent, createdAt,
                            lastInputAt));
                }
            } catch (Throwable throwable) {
                try {
                    throw throwable;
                } catch (Throwable throwable2) {
                    CloseableKt.closeFinally(cursor, throwable);
                    throw throwable2;
                }
            }

            cursor.close();
            return results;
        } finally {
            AppDatabase.readPool.offerLast(readDb);
        }
    }

    /*
     * 把映射按键排序后逐行输出为“键 = 值”，首行为固定标题。
     */
    public static String joinMapLines(Map map) {
        Strings.decrypt(new byte[]{}, new byte[]{});
        map.getClass();
        // An empty map gives "" so that callers checking for blank text drop the block entirely.
        if (map.isEmpty()) {
            return "";
        }
        ArrayList list = new ArrayList<>();
        // The header is always the first line, followed by one "key = value" line per key in the
        // order CollectionUtils2.toList returns. A null value prints as "null". Example: {a=1}
        // gives the header and then "a = 1".
        list.add("[[OTHER_SECTION]]");
        for (String key : (List<String>) CollectionUtils2.toList(map.keySet())) {
            list.add(key + " = " + map.get(key) + "");
        }
        return CollectionUtils2.joinToString(list, "\n", null, 62);
    }

    /*
     * 把映射的键逐行输出，每行由 RebateWriter 转换。
     */
    public static String joinKeys(Map map) {
        Strings.decrypt(new byte[]{}, new byte[]{});
        map.getClass();
        if (map.isEmpty()) {
            return "";
        }
        else {
            // Each key becomes one line, with RebateWriter in mode 0 supplying the text for each
            // key from the same map.
            return CollectionUtils2.joinToString(CollectionUtils2.toList(map.keySet()), "\n",
                    new RebateWriter(map, 0), 30);
        }
    }

    /*
     * 去掉以固定标记开头或被判定为噪声的行。
     */
    public static String stripNoiseLines(String text) {
        Strings.decrypt(new byte[]{}, new byte[]{});
        text.getClass();
        Iterable textLines = StringUtils.lines(text);
        ArrayList kept = new ArrayList<>();
        for (Object line : textLines) {
            String trimmed = StringUtils.trim((String) line).toString();
            StringFogImpl fog = Strings.fog;
            // Trimming is used only for the tests. Lines starting with "#", or matching the fixed
            // decrypted check, are dropped; kept lines keep their original spacing, and only the
            // joined result is stripped.
            if (!StringReplacer.startsWith(trimmed, "#")
                    && !AppUtils.matchesDecrypted(fog,
                    new byte[]{}, new byte[]{}, trimmed)) {
                kept.add(line);
            }
        }
        return StringUtils.strip(CollectionUtils2.joinToString(kept, "\n", null, 62)).toString();
    }

    /*
     * 分段模式下分别解析两部分并合并结果，否则按整段解析。
     */
    public static ParseResult parseInputBlock(PipelineResult block) {
        Strings.decrypt(new byte[]{}, new byte[]{});
        String rawText = block.inputText;
        String mode = block.lotteryMode;
        // Splitting applies only in "mixed" mode with at least one region block; every other case
        // parses the whole trimmed text.
        if (Intrinsics.areEqual(mode, "mixed")
                && !block.regionBlocks.isEmpty()) {
            ValuePair sections = PipelineSupport.splitSections(block);
            String head = (String) sections.first;
            String tail = (String) sections.second;
            ItemListBuilder builder = ListUtils.newBuilder();
            // A blank head or tail is skipped. If both are blank, the whole trimmed input is
            // parsed instead, so the result is never empty from this path.
            if (!StringUtils.isBlank(head)) {
                builder.add(parseDrawText(head));
            }
            if (!StringUtils.isBlank(tail)) {
                builder.add(parseDrawText(tail));
            }
            ItemListBuilder results = ListUtils.build(builder);
            if (results.isEmpty()) {
                return parseDrawText(StringUtils.trim(rawText).toString());
            }
            if (results.isEmpty()) {
                EmptyLists lines = EmptyLists.INSTANCE;
                EmptyMap entries = EmptyMap.INSTANCE;
                return new ParseResult(new ParsedRecord(
                        new Status(lines, entries, entries, 0, null, null), lines, entries), lines);
            }
            // With one non-blank part, that part's result is returned as is, with no merging.
            if (results.getSize() == 1) {
                return (ParseResult) CollectionUtils2.single(results);
            }
            ArrayList statuses = new ArrayList<>(CollectionUtils.capacityFor(results, 10));
            ListIterator iterator = results.listIterator(0);
            while (iterator.hasNext()) {
                statuses.add(((ParseResult) iterator.next()).record.status);
            }
            // With both parts present, the statuses are merged by TextSegmenter.mergeStatuses, and
            // lines and entries are concatenated head first.
            Status merged = TextSegmenter.mergeStatuses(statuses);
            ArrayList mergedLines = new ArrayList<>();
            ListIterator iterator1 = results.listIterator(0);
            while (iterator1.hasNext()) {
                CollectionAdders.appendAll(((ParseResult) iterator1.next()).record.lines, mergedLines);
            }
            ArrayList mergedEntries = new ArrayList<>();
            ListIterator iterator2 = results.listIterator(0);
            while (iterator2.hasNext()) {
                CollectionAdders.appendAll(((ParseResult) iterator2.next()).entries, mergedEntries);
            }
            // The lookup is rebuilt from the merged entries rather than combined from the two
            // parts' lookups.
            LinkedHashMap lookup = AppConfig.buildLookup(mergedEntries);
            return new ParseResult(new ParsedRecord(merged, mergedLines, lookup), mergedEntries);
        }
        return parseDrawText(StringUtils.trim(rawText).toString());
    }

    /*
     * 返回由设备标识的 SHA-256 摘要取模得到的设备码；未绑定上下文时返回 null。
     */
    public static String deviceCode() {
        try {
            Context context = (Context) DeviceContextBinding.holder.get();
            if (context != null) {
                Object[] args = new Object[1];
                String seed = ListUtils.deviceSeed(context);
                // The seed string is encoded with TextCharsets.DEFAULT before hashing, so the same
                // seed always gives the same code.
                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                byte[] bytes = seed.getBytes(TextCharsets.DEFAULT);
                byte[] hash = digest.digest(bytes);
                // The digest is read as a non-negative integer (signum 1) and reduced modulo
                // 100,000,000, giving a value from 0 to 99,999,999.
                args[0] = new BigInteger(1, hash).mod(BigInteger.valueOf(100000000L)).longValue();
                // Zero-padded to exactly eight digits. Example: a remainder of 42 gives
                // "00000042".
                return String.format("%08d", Arrays.copyOf(args, 1));
            }
            // With no context bound, the problem is reported and null is returned.
            ErrorReporter.report("DeviceIdentityPort: context not bound (call KotlinAndroidBridge.bindContext)");
            return null;
        } catch (Throwable throwable) {
            // Any failure, including a checked exception such as a missing digest algorithm, is
            // rethrown unchecked.
            throw sneakyThrow(throwable);
        }
    }

    /*
     * 保存客户返点；成功后为每个非空名称派发变更事件。
     */
    public boolean saveKeys(Map keys) {
        keys.getClass();
        ExecutorService dbExecutor = TaskRunner.executor;
        // An empty map counts as success, and nothing is written or dispatched.
        if (keys.isEmpty()) {
            return true;
        }
        else {
            System.currentTimeMillis();
            // The write runs through TaskRunner with RebateWriter in mode 1, and its result is
            // cast to Boolean. When it returns false, no events are sent.
            boolean success = (Boolean) TaskRunner.execute(new RebateWriter(keys, 1));
            if (success) {
                Iterable iterable = keys.keySet();
                ArrayList list = new ArrayList<>(CollectionUtils.capacityFor(iterable, 10));
                // Names are trimmed and empty ones dropped. Duplicates after trimming are kept, so
                // " a" and "a" send two events for "a".
                for (String key : (Iterable<String>) iterable) {
                    AppUtils.addTrimmed(key, list);
                }
                ArrayList changedCodes = new ArrayList<>();
                int size = list.size();
                int index = 0;
                while (index < size) {
                    Object item = list.get(index);
                    index++;
                    if (((String) item).length() > 0) {
                        changedCodes.add(item);
                    }
                }
                int changedCount = changedCodes.size();
                int changedIndex = 0;
                while (changedIndex < changedCount) {
                    Object code = changedCodes.get(changedIndex);
                    changedIndex++;
                    // One ChangeEvent per surviving name, in key-set order, sent only after the
                    // write has succeeded.
                    EventDispatcher.dispatch(new ChangeEvent((String) code));
                }
            }

            System.currentTimeMillis();
            return success;
        }
    }

    /*
     * 空白参数以 "unknown" 代替后查询。
     */
    public int computeScore(String normalizedText,
            String columnHint) {
        normalizedText.getClass();
        columnHint.getClass();
        ExecutorService dbExecutor = TaskRunner.executor;
        String trimmedText = StringUtils.trim(normalizedText).toString();
        // Blank arguments are replaced with "unknown" after trimming. Example: ("  ", "col")
        // queries with "unknown" and "col". A null argument throws from getClass.
        String normalizedClean = StringUtils.isBlank(trimmedText) ? "unknown" : trimmedText;
        String trimmedHint = StringUtils.trim(columnHint).toString();
        String hintClean = !StringUtils.isBlank(trimmedHint) ? trimmedHint : "unknown";
        // ScoreQueryTask runs through TaskRunner, and its Number result is narrowed to int.
        return ((Number) TaskRunner.execute(new ScoreQueryTask(5,
                normalizedClean, hintClean)))
                .intValue();
    }

    /*
     * 写入条目并返回其编号，随后把各注项的值加入队列。
     */
    public long persistEntry(EntryDraft draft) {
        // The insert runs first. If it throws, nothing is enqueued.
        long entryId = ((Number) TaskRunner.execute(new EntryInsertTask(5, draft)))
                .longValue();
        String regionCode = draft.recordDate;
        String customerName = draft.customerName;
        Iterable regions = draft.regionStats;
        ArrayList list = new ArrayList<>(CollectionUtils.capacityFor(regions, 10));
        for (BetItem region : (Iterable<BetItem>) regions) {
            list.add(region.value);
        }
        // Enqueues the draft's recordDate, its customer name and the value of each BetItem in
        // regionStats order, as an unmodifiable list.
        TaskRunner.enqueue(regionCode, customerName,
                CollectionUtils2.toUnmodifiableList(list));
        return entryId;
    }

    /*
     * 组合分组正文、键值块、汇总行，并按需追加总额汇总。
     */
    public static String buildReport(Status status,
            List inputLines, Map jianLookup,
            boolean appendSummary) {
        Strings.decrypt(new byte[]{}, new byte[]{});
        status.getClass();
        Map keyValues = status.keyValues;
        Strings.decrypt(new byte[]{}, new byte[]{});
        inputLines.getClass();
        Strings.decrypt(new byte[]{}, new byte[]{});
        jianLookup.getClass();
        int lineCount = inputLines.size();
        int index = 0;
        String body;
        // With more than one input line, each line is analysed and rendered separately. Blank
        // renders are dropped, and the key-value block is appended last.
        if (lineCount > 1) {
            ArrayList chunks = new ArrayList<>();
            for (String line : (List<String>) inputLines) {
                // Each line is analysed again here, so this body comes from the lines themselves
                // rather than from status.entries.
                String keys = joinKeys(TextSegmenter.analyzeText(line, true).entries);
                if (!StringUtils.isBlank(keys)) {
                    chunks.add(keys);
                }
            }
            // Blocks are separated by a blank line, and a blank key-value block is left out.
            String keyValuesText = joinMapLines(keyValues);
            ArrayList blocks = new ArrayList<>();
            blocks.addAll(chunks);
            if (!StringUtils.isBlank(keyValuesText)) {
                blocks.add(keyValuesText);
            }
            ArrayList visibleBlocks = new ArrayList<>();
            int blockCount = blocks.size();
            int blockIndex = 0;
            while (blockIndex < blockCount) {
                Object block = blocks.get(blockIndex);
                blockIndex++;
                if (!StringUtils.isBlank((String) block)) {
                    visibleBlocks.add(block);
                }
            }
            body = CollectionUtils2.joinToString(visibleBlocks, "\n\n", null, 62);
        }
        else {
            // With zero or one input line, the body comes from status.entries instead.
            body = joinKeys(status.entries);
            String keyValuesText = joinMapLines(keyValues);
            // If both parts are non-blank they are joined with a blank line. A blank body is
            // replaced by the key-value text or by "". A non-blank body with no key-value text
            // stays as it is.
            if (!StringUtils.isBlank(body) && !StringUtils.isBlank(keyValuesText)) {
                body = AppUtils.concat(body, "\n\n", keyValuesText);
            } else if (StringUtils.isBlank(body)) {
                if (!StringUtils.isBlank(keyValuesText)) {
                    body = keyValuesText;
                } else {
                    body = "";
                }
            }
        }
        StringBuilder groupsText = new StringBuilder();
        if (!StringUtils.isBlank(body)) {
            groupsText.append(StringUtils.strip(body).toString());
        }
        // Summary lines come from jianLookup. When there are any, a fixed heading line precedes
        // them, separated from the body by a blank line only when a body exists.
        ArrayList summaryLines = CharNames.buildSummaryLines(jianLookup);
        if (!summaryLines.isEmpty()) {
            if (groupsText.length() > 0) {
                groupsText.append("\n\n");
            }
            groupsText.append(Strings.fog.decrypt(new byte[]{}, new byte[]{}));
            int summaryCount = summaryLines.size();
            // index was set to 0 at the start of the method and is used only by this loop.
            while (index < summaryCount) {
                Object item = summaryLines.get(index);
                index++;
                String summaryLine = (String) item;
                groupsText.append("\n");
                groupsText.append(summaryLine);
            }
        }
        // Without the total summary, the groups text is returned with surrounding whitespace
        // stripped.
        if (!appendSummary) {
            String result = groupsText.toString();
            Strings.decrypt(new byte[]{}, new byte[]{});
            return StringUtils.strip(result).toString();
        }
        // The summary follows a blank line even when no groups text precedes it; the final strip
        // then removes the leading newlines.
        String result = groupsText.append("\n\n").append(describeSummary(status)).toString();
        Strings.decrypt(new byte[]{}, new byte[]{});
        return StringUtils.strip(result).toString();
    }

    /*
     * 不声明地重新抛出受检异常。
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the erased type parameter lets a checked exception leave without a throws
        // clause. The method never returns, and its return type lets callers write "throw
        // sneakyThrow(t)".
        throw (T) thrown;
    }

    // The repository object whose instance methods (saveKeys, computeScore, persistEntry) callers use,
    // and kotlin.Unit under the names other callers use.
    public static final LotteryRecords ACTIVE = new LotteryRecords(0);
    /**
     * UNIT and DONE are the same object as KIND_SEVEN, so identity checks among the three succeed
     * and all print "kotlin.Unit".
     */
    public static final LotteryRecords UNIT = KIND_SEVEN;
    public static final LotteryRecords DONE = KIND_SEVEN;

    // The same functions under the names other callers use.
    public static String formatSummary(Status status, List inputLines, Map jianLookup, boolean appendSummary) {
        return buildReport(status, inputLines, jianLookup, appendSummary);
    }

    public static String filterLines(String text) {
        return stripNoiseLines(text);
    }

    public static ArrayList listCustomers() {
        return loadCustomers();
    }

    public static ArrayList loadAll() {
        return loadCustomers();
    }

    public static CustomerRecord findStats(String name) {
        return findCustomer(name);
    }

    public static String getDeviceIdentity() {
        return deviceCode();
    }

    public static String deviceIdentity() {
        return deviceCode();
    }

    // The bet-text parses as the report builder reads them: the record as the plan, the entries as rows.
    public static ParsedReport resolveRecord(PipelineResult block) {
        return toReport(parseInputBlock(block));
    }

    public static ParsedReport parseSimple(String text) {
        return toReport(parseDrawText(text));
    }

    public static ParsedReport parseSection(String text) {
        return toReport(parseQuery(text));
    }

    /**
     * Passes the record and the entries of the parse result, unchanged, to the ParsedReport
     * constructor.
     */
    private static ParsedReport toReport(ParseResult result) {
        return new ParsedReport(result.record, result.entries);
    }
}
