package app.core;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// The route of parseDrawText (定位 lines: their entries fill the position summary, position -> "target=amount"
// lines, that LotteryRecords.buildReport and the settlement read) and the bet lines of the lines the general
// parser counts (parseQuery). Head/tail keys ("3尾", "头0") are target words (parseEntry); a head/tail line is the
// general parser's, which spreads it over its numbers.
public class AppConfig {
    // Score a word split of a leftover line must reach (TextAnalyzer.analyze threshold).
    public static final int limit = 60;
    /**
     * Exactly one digit and one 头/尾, in either order: "3尾" and "头0" match, "13尾" does not.
     */
    private static final String KEY = "(?:[0-9][头尾]|[头尾][0-9])";
    // A line of two or more "key amount" pairs, e.g. "0头10 1尾20".
    public static final TextPattern apiKey = new TextPattern("(?:" + KEY + "\\s*\\d+[\\s,，]*){2,}");
    // Checks that a route's rest is a list of one- or two-digit numbers.
    public static final NumberList fallbackUrl = new NumberList();
    private static final Pattern KEY_PATTERN = Pattern.compile(KEY);
    private static final Pattern NUMBER = Pattern.compile("\\d+");

    protected AppConfig() {
    }

    // Full-width forms folded (NFKC), whitespace runs collapsed to one space, trimmed.
    public static String normalizeText(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFKC).replaceAll("\\s+", " ").trim();
    }

    // A single key: Pair(头 or 尾, digit); a zodiac, part name, wave, 五行 or 合N (马, 家禽, 红, 金, 合3): Pair(the word,
    // null); else null. BetTextParser.lazyNumerals keeps the words this reads: a bet may start at each of them.
    public static Pair parseEntry(String token) {
        String text = token.trim();
        // Word keys are tried before the head/tail pattern. "合" takes a single digit only, so
        // "合10" is not a key.
        if (ZodiacNumerals.animalNumbers.containsKey(text) || ZodiacNumerals.partNumbers.containsKey(text)
                || ZodiacNumerals.colorGroups.containsKey(text) || ZodiacNumerals.elementGroups.containsKey(text)
                || text.matches("合[0-9]")) {
            return new Pair(text, null);
        }
        if (!KEY_PATTERN.matcher(text).matches()) {
            return null;
        }
        // The digit comes from its char code: "3尾" gives Pair("尾", 3) and "头0" gives Pair("头", 0).
        boolean digitFirst = Character.isDigit(text.charAt(0));
        String kind = String.valueOf(text.charAt(digitFirst ? 1 : 0));
        return new Pair(kind, Integer.valueOf(text.charAt(digitFirst ? 0 : 1) - '0'));
    }

    // A 定位 line: Pair(its positions, the rest of the line), or null. No 定位 syntax is read, so no line is routed
    // (a head/tail line is the general parser's; the position summary holds positions 1-7).
    public static Pair parseRoute(String line) {
        return null;
    }

    // One entry per key for the amount a segment names ("各10", "10"); none when it names no amount.
    public static List parseEntries(String line, String segment, List keys) {
        // Only the first number in the segment counts: "各10" and "10 20" both give 10.
        Matcher matcher = NUMBER.matcher(segment);
        if (!matcher.find()) {
            return new ArrayList();
        }
        Integer amount = IntParser.parseOrNull(matcher.group());
        ArrayList entries = new ArrayList();
        // An amount that doesn't parse, or is 0, gives no entries at all.
        if (amount == null || amount <= 0) {
            return entries;
        }
        for (Object each : keys) {
            String key = (String) each;
            Pair parsed = parseEntry(key);
            // parseEntry also accepts word keys. This check keeps only head/tail keys, so "马" gets
            // no entry here.
            if (parsed == null || !KEY_PATTERN.matcher(key.trim()).matches()) {
                continue;
            }
            LinkedHashMap entry = new LinkedHashMap();
            entry.put("source", line);
            entry.put("key", key);
            entry.put("kind", parsed.first);
            entry.put("digit", parsed.second);
            entry.put("amount", amount);
            entries.add(entry);
        }
        return entries;
    }

    // One bet line as the entry pipeline hands it to DiagnosticRenderer.assembleBundle (the bet_lines columns).
    static LinkedHashMap betLine(String play, String kind, List targets, String value, int amount, String source) {
        LinkedHashMap line = new LinkedHashMap();
        line.put("targets", targets);
        line.put("play_type", play);
        line.put("base_play_type", play);
        line.put("target_kind", kind);
        line.put("target_attr", "");
        line.put("target_value", value);
        line.put("group_type", "");
        // Chosen by prefix: "特码组" goes to special_number because it starts with 特码. 平码 goes to
        // normal_numbers, and every other play to all_numbers.
        line.put("settle_pool", play.startsWith("特码") ? "special_number" : "平码".equals(play) ? "normal_numbers" : "all_numbers");
        line.put("amount", amount);
        line.put("source_text", source);
        return line;
    }

    // Total amount per key, in first-seen order.
    public static LinkedHashMap buildLookup(List entries) {
        LinkedHashMap lookup = new LinkedHashMap();
        for (Object each : entries) {
            Map entry = (Map) each;
            Object key = entry.get("key");
            Object amount = entry.get("amount");
            // A missing or non-number amount adds 0 but still lists the key. For example "3尾" 10
            // and "3尾" 20 sum to 30.
            int value = amount instanceof Number ? ((Number) amount).intValue() : 0;
            Integer sum = (Integer) lookup.get(key);
            lookup.put(key, sum == null ? value : sum + value);
        }
        return lookup;
    }

    // The bet lines of one line the general parser counted: its 特码 numbers, and each play it names as the
    // counts key it (平特虎, 平特07, 平特尾3, 平码5, 二连肖鼠 牛, 二中二 01 02 03).
    public static List parseQuery(String text) {
        String line = normalizeText(text);
        ArrayList entries = new ArrayList();
        AnalysisResult counted = AnalysisResult.of(TextSegmenter.analyzeText(line, true));
        for (Map.Entry each : (java.util.Set<Map.Entry>) counted.numberCounts.entrySet()) {
            // Each counted number becomes its own 特码 line, zero-padded: 7 gives target "07".
            entries.add(betLine("特码", "number", ListUtils.listOf(String.format("%02d", ((Number) each.getKey()).intValue())),
                    "", ((Number) each.getValue()).intValue(), line));
        }
        for (Map.Entry each : (java.util.Set<Map.Entry>) counted.wordCounts.entrySet()) {
            LinkedHashMap bet = playLine(String.valueOf(each.getKey()), ((Number) each.getValue()).intValue(), line);
            if (bet != null) {
                entries.add(bet);
            }
        }
        return entries;
    }

    private static final Pattern COMBO = Pattern.compile("^([一二三四五六七])连肖(.*)$");
    private static final String[] NUMBER_PLAYS = {"二中二", "三中二", "三中三", "中二", "特串", "连码"};

    // A counts key of a play as its bet line, or null when it names no play.
    private static LinkedHashMap playLine(String key, int amount, String source) {
        // "二连肖鼠 牛" gives play "二连肖" with targets [鼠, 牛] and value "鼠牛".
        Matcher combo = COMBO.matcher(key);
        if (combo.matches()) {
            return betLine(combo.group(1) + "连肖", "zodiac", zodiacs(combo.group(2)), combo.group(2).replace(" ", ""), amount,
                    source);
        }
        if (key.startsWith("特肖")) {
            // a 特码组 of the zodiacs' numbers: a hit wins the stake / their count x the 特码 odds (OddsConfig)
            ArrayList numbers = new ArrayList();
            // "特肖鼠牛" puts the numbers of both zodiacs into one target list, each zero-padded.
            for (Object name : zodiacs(key.substring(2))) {
                for (Object number : (List) ZodiacNumerals.symbolMap.get(name)) {
                    numbers.add(String.format("%02d", ((Number) number).intValue()));
                }
            }
            return betLine("特码组", "number", numbers, key.substring(2).replace(" ", ""), amount, source);
        }
        // Must come before the 平特 test, since 平特 is a prefix of 平特尾; otherwise "平特尾3" would be
        // read as a 平特 line.
        if (key.startsWith("平特尾")) {
            String tail = key.substring(3).trim();
            return betLine("平特尾", "tail", ListUtils.listOf(tail), tail, amount, source);
        }
        if (key.startsWith("平特")) {
            List names = zodiacs(key.substring(2));
            // When the rest names no zodiac it is read as numbers: "平特07" gives target "07".
            return names.isEmpty() ? betLine("平特", "number", numbers(key.substring(2)), key.substring(2).trim(), amount, source)
                    : betLine("平特", "zodiac", names, key.substring(2).trim(), amount, source);
        }
        if (key.startsWith("平码")) {
            // the target as the key writes it (平码5): the report finds the line under 平码 + its target
            Integer number = IntParser.parseOrNull(key.substring(2).trim());
            return number == null ? null : betLine("平码", "number",
                    ListUtils.listOf(number.toString()), number.toString(), amount, source);
        }
        // The first play that prefixes the key wins. "二中二 01 02 03" gives targets 01, 02, 03 and
        // value "01 02 03".
        for (String play : NUMBER_PLAYS) {
            if (key.startsWith(play)) {
                List numbers = numbers(key.substring(play.length()));
                return betLine(play, "number", numbers, String.join(" ", numbers), amount, source);
            }
        }
        return null;
    }

    // The numbers 1-49 a text names, each as "%02d".
    private static List numbers(String text) {
        ArrayList numbers = new ArrayList();
        for (Object number : ZodiacNumerals.parseNumbers(text)) {
            numbers.add(String.format("%02d", ((Number) number).intValue()));
        }
        return numbers;
    }

    private static List zodiacs(String text) {
        ArrayList names = new ArrayList();
        for (int i = 0; i < text.length(); i++) {
            String name = String.valueOf(text.charAt(i));
            // Each zodiac character is kept once, in order of first appearance, and other
            // characters are skipped: "鼠鼠x牛" gives [鼠, 牛].
            if (ZodiacNumerals.animalNumbers.containsKey(name) && !names.contains(name)) {
                names.add(name);
            }
        }
        return names;
    }

    // The code a settled line is grouped under in a report: its target value, else its targets joined.
    public static String formatMapValue(Map row) {
        Object value = row.get("target_value");
        String text = value == null ? "" : value.toString().trim();
        // The fallback joins the targets with single spaces: [01, 02] gives "01 02". The result is
        // empty when both are missing.
        if (text.isEmpty() && row.get("targets") instanceof List) {
            StringBuilder joined = new StringBuilder();
            for (Object target : (List) row.get("targets")) {
                if (joined.length() > 0) {
                    joined.append(' ');
                }
                joined.append(target);
            }
            text = joined.toString().trim();
        }
        return text;
    }

    public static final class NumberList {
        /**
         * One- or two-digit numbers, split by any non-digits: "3,12 7" passes; "123", an empty
         * text and null fail.
         */
        private static final Pattern LIST = Pattern.compile("\\d{1,2}(?:\\D+\\d{1,2})*");

        public boolean isValid(String text) {
            return text != null && LIST.matcher(text.trim()).matches();
        }
    }
}
