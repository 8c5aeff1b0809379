package app.core;

import java.text.Normalizer;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// The Mark Six tables (numbers 1..49): zodiac numbers of the current lunar year, colours, five elements,
// head/tail digits, digit sums (合) and the groups built from them.
public class ZodiacNumerals {
    /**
     * Must stay in the same cycle order as entries: symbolMap and the categories index both by the
     * same position.
     */
    private static final char[] ZODIAC_CHARS = {'鼠', '牛', '虎', '兔', '龙', '蛇', '马', '羊', '猴', '鸡', '狗', '猪'};
    private static final char[] COLOR_CHARS = {'红', '蓝', '绿'};
    private static final char[] ELEMENT_CHARS = {'金', '木', '水', '火', '土'};
    // 纳音 element of each pair of the sixty-year cycle, from 甲子乙丑 on
    private static final char[] NAYIN = {'金', '火', '木', '土', '金', '火', '水', '土', '金', '木', '水', '土', '火', '木', '水',
            '金', '火', '木', '土', '金', '火', '水', '土', '金', '木', '水', '土', '火', '木', '水'};
    // Chinese New Year (month * 100 + day) of 2020..2040
    private static final int[] NEW_YEAR = {125, 212, 201, 122, 210, 129, 217, 206, 126, 213, 203, 123, 211, 131, 219, 208,
            128, 215, 204, 124, 212};

    /**
     * Fixed once at class load from the system clock and default zone. A process running across
     * the new year keeps the old year's tables.
     */
    public static final int lunarYear = lunarYearOf(LocalDate.now());
    // the twelve zodiacs in cycle order (鼠 牛 虎 兔 龙 蛇 马 羊 猴 鸡 狗 猪)
    public static final List entries = Arrays.asList("鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪");
    /**
     * Must stay below entries. Static fields initialise in textual order, and forLunarYear reads
     * entries, so moving this up would make it see null.
     */
    public static final ZodiacYear year = forLunarYear(lunarYear);
    public static final String zodiacLabel = year.benmingZodiac;

    public static final List allNumbers = numbersBetween(1, 49);
    public static final List numberList = allNumbers;
    public static final List primaryNumbers = allNumbers;
    public static final List secondaryNumbers = allNumbers;
    public static final List specialNumbers = allNumbers;
    public static final IntRange numberRange = new IntRange(1, 49, 1);
    // digit sums of 1..49 (合数)
    public static final IntRange sumRange = new IntRange(1, 13, 1);
    public static final List unitDigits = numbersBetween(0, 9);
    public static final List tensDigits = numbersBetween(0, 4);

    public static final Map animalNumbers = year.numbers;
    public static final Map zodiacIndex = animalNumbers;
    public static final Map ageLabels;
    public static final OrderedMap nameIndex;
    public static final OrderedMap ageNameIndex;
    public static final Map symbolMap;
    public static final Map digitMap;
    public static final Set animalChars = charSet(ZODIAC_CHARS);
    public static final Set animalCharSet = animalChars;
    public static final Set symbolChars = animalChars;
    public static final Set keySet = animalChars;
    /**
     * The twelve zodiac characters as one string, for use inside a character class.
     */
    public static final String charClass = new String(ZODIAC_CHARS);

    public static final List redNumbers = Arrays.asList(1, 2, 7, 8, 12, 13, 18, 19, 23, 24, 29, 30, 34, 35, 40, 45, 46);
    public static final List blueNumbers = Arrays.asList(3, 4, 9, 10, 14, 15, 20, 25, 26, 31, 36, 37, 41, 42, 47, 48);
    public static final List greenNumbers = Arrays.asList(5, 6, 11, 16, 17, 21, 22, 27, 28, 32, 33, 38, 39, 43, 44, 49);
    public static final Map colorGroups;
    public static final Set colorCharSet = charSet(COLOR_CHARS);

    public static final List goldNumbers = elementNumbers(lunarYear, '金');
    public static final List woodNumbers = elementNumbers(lunarYear, '木');
    public static final List waterNumbers = elementNumbers(lunarYear, '水');
    public static final List fireNumbers = elementNumbers(lunarYear, '火');
    public static final List earthNumbers = elementNumbers(lunarYear, '土');
    public static final Map elementGroups;
    public static final Set markChars;
    public static final String groupChars;

    public static final Map unitGroups;
    public static final Map byTailDigit;
    public static final Map tensGroups;
    public static final Map byHeadDigit;
    public static final Map digitSumGroups;
    public static final Map compositeNumbers;
    public static final Map lastDigitGroups;
    public static final Map parityGroups;
    public static final Map numberGroups;
    public static final LinkedHashMap partNumbers;
    public static final Map partGroups;
    public static final Map namedGroupNumbers;
    public static final Map keywordNumbers;
    public static final List groupKeywords;
    public static final Map groupParents;
    public static final Map fullIndex;
    public static final List termPairs;
    public static final List termGroups;

    // 三段, 五段, 大小 and 单双 partitions of 1..49
    public static final List firstTripleGroup = numbersBetween(1, 16);
    public static final List secondTripleGroup = numbersBetween(17, 32);
    public static final List thirdTripleGroup = numbersBetween(33, 49);
    public static final List firstFiveWayGroup = numbersBetween(1, 10);
    public static final List secondFiveWayGroup = numbersBetween(11, 20);
    public static final List thirdFiveWayGroup = numbersBetween(21, 30);
    public static final List fourthFiveWayGroup = numbersBetween(31, 40);
    public static final List fifthFiveWayGroup = numbersBetween(41, 49);
    public static final List firstBinaryGroup = numbersBetween(1, 24);
    public static final List secondBinaryGroup = numbersBetween(25, 49);
    /**
     * 单 is the odd numbers (n % 2 == 1) and 双 the even ones.
     */
    public static final List firstAltBinaryGroup = numbersWhere(0, 1);
    public static final List secondAltBinaryGroup = numbersWhere(0, 0);

    public static final Set numeralChars = charSet(new char[]{'〇', '零', '一', '二', '两', '三', '四', '五', '六', '七', '八', '九', '十',
            '百', '千', '万'});
    public static final Set chineseDigits = charSet(new char[]{'〇', '零', '一', '二', '两', '三', '四', '五', '六', '七', '八', '九'});
    // words that are not numbers: quantifiers, 各/每 and the like
    public static final Set excludedChars = charSet(new char[]{'各', '每', '共', '合', '计', '=', '元', '块'});
    /**
     * Meant for the inside of [...]: '/', backslash, '|', '+', '-', '_' and '~'. The backslash and
     * hyphen are escaped for the class.
     */
    public static final String separatorClass = "/\\\\|+\\-_~";
    /**
     * Group 1 is the sum without leading zeros. For example, " 合 07 " gives "7", and "合0" still
     * gives "0" through backtracking.
     */
    public static final TextPattern numberPattern = new TextPattern("\\s*合\\s*0*(\\d{1,2})\\s*");
    public static final TextPattern cleanupPattern = new TextPattern("[\\s\\p{Punct}，。、；：！？]+");

    // lazily built views: category -> (name -> numbers), name -> category, and all names
    public static final LazyValue sequenceStep1 = new LazyValue(new LookupTableProvider(1));
    public static final LazyValue sequenceStep2 = new LazyValue(new LookupTableProvider(2));
    public static final LazyValue sequenceStep3 = new LazyValue(new LookupTableProvider(3));

    static {
        List sui = year.suiOrder;
        LinkedHashMap ages = new LinkedHashMap();
        for (int age = 1; age <= 12; age++) {
            // Keys run "1".."12" and assume suiOrder holds twelve zodiacs.
            ages.put(age + "", sui.get(age - 1));
        }
        ageLabels = ages;
        // other names of the zodiacs: their traditional characters
        OrderedMap aliases = new OrderedMap();
        String[][] traditional = {{"龍", "龙"}, {"馬", "马"}, {"雞", "鸡"}, {"豬", "猪"}};
        for (String[] pair : traditional) {
            aliases.put(pair[0], pair[1]);
        }
        nameIndex = aliases;
        ageNameIndex = aliases;
        LinkedHashMap symbols = new LinkedHashMap();
        for (int c = 0; c < 12; c++) {
            // Holds the same numbers as animalNumbers, but keyed in cycle order (鼠 first) rather
            // than age order.
            symbols.put(String.valueOf(ZODIAC_CHARS[c]), numbersOfSui(suiIndexOf(c, lunarYear)));
        }
        symbolMap = symbols;
        digitMap = symbols;

        LinkedHashMap colors = new LinkedHashMap();
        colors.put(String.valueOf(COLOR_CHARS[0]), redNumbers);
        colors.put(String.valueOf(COLOR_CHARS[1]), blueNumbers);
        colors.put(String.valueOf(COLOR_CHARS[2]), greenNumbers);
        colorGroups = colors;
        LinkedHashMap elements = new LinkedHashMap();
        List[] elementLists = {goldNumbers, woodNumbers, waterNumbers, fireNumbers, earthNumbers};
        for (int e = 0; e < ELEMENT_CHARS.length; e++) {
            elements.put(String.valueOf(ELEMENT_CHARS[e]), elementLists[e]);
        }
        elementGroups = elements;
        LinkedHashSet marks = new LinkedHashSet(colorCharSet);
        marks.addAll(charSet(ELEMENT_CHARS));
        markChars = marks;
        groupChars = new String(COLOR_CHARS) + new String(ELEMENT_CHARS);

        LinkedHashMap tails = new LinkedHashMap();
        LinkedHashMap tailDigits = new LinkedHashMap();
        for (int d = 0; d <= 9; d++) {
            List list = numbersWhere(1, d);
            tails.put(d + "", list);
            tailDigits.put(d + "", list);
        }
        unitGroups = tails;
        byTailDigit = tailDigits;
        LinkedHashMap heads = new LinkedHashMap();
        LinkedHashMap headDigits = new LinkedHashMap();
        for (int d = 0; d <= 4; d++) {
            List list = numbersWhere(2, d);
            heads.put(d + "", list);
            headDigits.put(d + "", list);
        }
        tensGroups = heads;
        byHeadDigit = headDigits;
        LinkedHashMap sums = new LinkedHashMap();
        // One group per possible digit sum, 合1 through 合13.
        for (int s = sumRange.first; s <= sumRange.last; s++) {
            sums.put(compositeName(s), numbersWhere(3, s));
        }
        digitSumGroups = sums;
        compositeNumbers = sums;
        LinkedHashMap sumTails = new LinkedHashMap();
        // Groups by the last digit of the digit sum. For example, 49 (sum 13) falls under "3"
        // together with the numbers whose sum is 3.
        for (int d = 0; d <= 9; d++) {
            sumTails.put(d + "", numbersWhere(4, d));
        }
        lastDigitGroups = sumTails;
        // 合单, 合双, 合大, 合小
        LinkedHashMap parity = new LinkedHashMap();
        parity.put("合单", numbersWhere(5, 1));
        parity.put("合双", numbersWhere(5, 0));
        parity.put("合大", numbersWhere(6, 1));
        parity.put("合小", numbersWhere(6, 0));
        parityGroups = parity;
        // 单 双 大 小, then 大单 大双 小单 小双
        LinkedHashMap attrs = new LinkedHashMap();
        attrs.put(String.valueOf('单'), numbersWhere(0, 1));
        attrs.put(String.valueOf('双'), numbersWhere(0, 0));
        // 大 is 25..49 and 小 is 1..24, so 49 counts as 大.
        attrs.put(String.valueOf('大'), secondBinaryGroup);
        attrs.put(String.valueOf('小'), firstBinaryGroup);
        attrs.put("大单", numbersWhere(7, 3));
        attrs.put("大双", numbersWhere(7, 2));
        attrs.put("小单", numbersWhere(7, 1));
        attrs.put("小双", numbersWhere(7, 0));
        numberGroups = attrs;

        // zodiac categories by cycle index: 家禽, 野兽, 天肖, 地肖, 前肖, 后肖
        int[][] categories = {{1, 6, 7, 9, 10, 11}, {0, 2, 3, 4, 5, 8}, {1, 3, 4, 6, 8, 11}, {0, 2, 5, 7, 9, 10},
                {0, 1, 2, 3, 4, 5}, {6, 7, 8, 9, 10, 11}};
        String[] categoryNames = {"家禽", "野兽", "天肖", "地肖", "前肖", "后肖"};
        LinkedHashMap parts = new LinkedHashMap();
        LinkedHashMap partNames = new LinkedHashMap();
        for (int i = 0; i < categories.length; i++) {
            int[] category = categories[i];
            ArrayList numbers = new ArrayList();
            ArrayList names = new ArrayList();
            for (int c : category) {
                numbers.addAll(numbersOfSui(suiIndexOf(c, lunarYear)));
                names.add(entries.get(c));
            }
            // Numbers are gathered zodiac by zodiac, so they are sorted here into ascending order.
            Collections.sort(numbers);
            parts.put(categoryNames[i], numbers);
            partNames.put(categoryNames[i], names);
        }
        partNumbers = parts;
        partGroups = partNames;
        namedGroupNumbers = parts;

        // No key of numberGroups also occurs in parityGroups, since every parity key starts with
        // 合. A shared key would take the parity list.
        LinkedHashMap keywords = new LinkedHashMap(numberGroups);
        keywords.putAll(parityGroups);
        keywordNumbers = keywords;
        ArrayList keywordList = new ArrayList();
        for (Object key : keywords.keySet()) {
            if (((String) key).length() > 0) {
                keywordList.add(key);
            }
        }
        keywordList.sort(new LengthComparator(0));
        groupKeywords = keywordList;

        // A key present in two maps would keep the parent written last.
        LinkedHashMap parents = new LinkedHashMap();
        putParent(parents, colorGroups, "color");
        putParent(parents, elementGroups, "wuxing");
        putParent(parents, numberGroups, "attr");
        putParent(parents, partNumbers, "category");
        putParent(parents, parityGroups, "he_attr");
        groupParents = parents;

        // the named groups (a head or tail group, keyed by a bare digit, would match a written number's digits)
        LinkedHashMap index = new LinkedHashMap();
        index.putAll(animalNumbers);
        index.putAll(symbolMap);
        index.putAll(colorGroups);
        index.putAll(elementGroups);
        index.putAll(numberGroups);
        index.putAll(partNumbers);
        index.putAll(digitSumGroups);
        index.putAll(parityGroups);
        fullIndex = index;

        ArrayList pairs = new ArrayList();
        for (int a = 0; a < COLOR_CHARS.length; a++) {
            // Every unordered pair of colours, so three pairs: 红蓝, 红绿 and 蓝绿.
            for (int b = a + 1; b < COLOR_CHARS.length; b++) {
                pairs.add(new Pair(String.valueOf(COLOR_CHARS[a]), String.valueOf(COLOR_CHARS[b])));
            }
        }
        termPairs = pairs;
        ArrayList groups = new ArrayList();
        groups.add(stringsOf(COLOR_CHARS));
        groups.add(stringsOf(ELEMENT_CHARS));
        termGroups = groups;
    }

    protected ZodiacNumerals() {
    }

    // The lunar (Chinese New Year based) year a date falls in.
    public static int lunarYearOf(LocalDate date) {
        int y = date.getYear();
        int monthDay = date.getMonthValue() * 100 + date.getDayOfMonth();
        // Years outside the table fall back to one fixed boundary for every year.
        int newYear = y >= 2020 && y < 2020 + NEW_YEAR.length ? NEW_YEAR[y - 2020] : 204;
        // Dates before that year's new year belong to the previous lunar year.
        return monthDay < newYear ? y - 1 : y;
    }

    // The zodiac table of a lunar year: 1岁 is the year's own zodiac (本命), which gets 1, 13, 25, 37, 49;
    // each older age takes the zodiac before it in the cycle and the next numbers.
    public static ZodiacYear forLunarYear(int lunar) {
        // Cycle index of the year's own zodiac. For example, 2020 gives 0 (鼠) and 2024 gives 4
        // (龙); floorMod keeps the result in 0..11 for any year.
        int benming = Math.floorMod(lunar - 4, 12);
        ArrayList sui = new ArrayList(12);
        LinkedHashMap numbers = new LinkedHashMap();
        for (int k = 0; k < 12; k++) {
            // Age k takes the zodiac k steps back. In 2024, 1岁 is 龙 with 1, 13, 25, 37, 49, and 2岁
            // is 兔 with 2, 14, 26, 38.
            Object name = entries.get(Math.floorMod(benming - k, 12));
            sui.add(name);
            numbers.put(name, numbersOfSui(k));
        }
        return new ZodiacYear(sui, numbers);
    }

    // 合<n>: the name of a digit-sum group.
    public static String compositeName(int sum) {
        return "合" + sum;
    }

    public static String prepareText(String text) {
        String normalized = Normalizer.normalize(text, Normalizer.Form.NFKC);
        // NFKC runs first, turning full-width digits into ASCII and U+3000 into a space. The run
        // then collapses into one space, but '\n' is not in the class, so line breaks survive.
        return normalized.replaceAll("[\\t\\x0B\\f\\r \\u3000]+", " ").trim();
    }

    public static String normalizeText(String text) {
        return normalizeAnimalTerms(prepareText(text));
    }

    public static String normalize(String text) {
        // Unlike normalizeText, this neither collapses whitespace nor trims.
        return normalizeAnimalTerms(Normalizer.normalize(text, Normalizer.Form.NFKC));
    }

    // Other names of a zodiac are written as the zodiac itself, longest first.
    public static String normalizeAnimalTerms(String text) {
        ArrayList aliases = new ArrayList();
        for (Object key : nameIndex.keySet()) {
            if (((String) key).length() > 0) {
                aliases.add(key);
            }
        }
        aliases.sort(new LengthComparator(0));
        for (Object alias : aliases) {
            String name = (String) nameIndex.get(alias);
            // Aliases mapped to nothing, to an empty name or to themselves are skipped.
            if (name != null && name.length() > 0 && !name.equals(alias)) {
                text = text.replace((String) alias, name);
            }
        }
        return text;
    }

    // The numbers 1..49 written in the text, in order, each once.
    public static List parseNumbers(String text) {
        LinkedHashSet found = new LinkedHashSet();
        // \d matches only ASCII digits here, so full-width digits need NFKC first, as prepareText
        // does.
        Matcher matcher = Pattern.compile("\\d+").matcher(text);
        while (matcher.find()) {
            String digits = matcher.group();
            // Runs longer than two digits are skipped whole, so "100" does not yield 10. "07"
            // yields 7, while 0 and 50..99 are dropped.
            if (digits.length() <= 2) {
                int value = Integer.parseInt(digits);
                if (value >= 1 && value <= 49) {
                    found.add(value);
                }
            }
        }
        // Returns a new, modifiable list in first-seen order.
        return new ArrayList(found);
    }

    private static List numbersBetween(int from, int to) {
        ArrayList list = new ArrayList(to - from + 1);
        for (int n = from; n <= to; n++) {
            list.add(n);
        }
        return Collections.unmodifiableList(list);
    }

    // test 0: n % 2, 1: tail digit, 2: head digit, 3: digit sum, 4: tail of the digit sum,
    // 5: digit sum % 2, 6: digit sum >= 7, 7: (n >= 25) * 2 + n % 2
    private static List numbersWhere(int test, int value) {
        ArrayList list = new ArrayList();
        for (int n = 1; n <= 49; n++) {
            // A single step of digit summing: 49 gives 13, not 4. This keeps the results within
            // sumRange 1..13.
            int sum = n / 10 + n % 10;
            int key;
            switch (test) {
                case 0:
                    key = n % 2;
                    break;
                case 1:
                    key = n % 10;
                    break;
                case 2:
                    key = n / 10;
                    break;
                case 3:
                    key = sum;
                    break;
                case 4:
                    key = sum % 10;
                    break;
                case 5:
                    key = sum % 2;
                    break;
                case 6:
                    key = sum >= 7 ? 1 : 0;
                    break;
                default:
                    // For example, 25 gives 3 (大单), 24 gives 0 (小双) and 1 gives 1 (小单).
                    key = (n >= 25 ? 2 : 0) + n % 2;
                    break;
            }
            if (key == value) {
                list.add(n);
            }
        }
        return Collections.unmodifiableList(list);
    }

    private static List numbersOfSui(int k) {
        ArrayList list = new ArrayList(5);
        // Only k = 0 gets five numbers, because 1 + 48 = 49. Ages 1..11 get four each, so k in
        // 0..11 covers 1..49 exactly once.
        for (int n = k + 1; n <= 49; n += 12) {
            list.add(n);
        }
        return Collections.unmodifiableList(list);
    }

    private static int suiIndexOf(int cycleIndex, int lunar) {
        // Inverse of the lookup in forLunarYear: the age index at which the zodiac with this cycle
        // index appears.
        return Math.floorMod(Math.floorMod(lunar - 4, 12) - cycleIndex, 12);
    }

    // Number n stands for the year three years after the current one, minus n; its element is that year's 纳音.
    private static List elementNumbers(int lunar, char element) {
        ArrayList list = new ArrayList();
        // Sixty-year cycle index with 甲子 at 0. For example, 2024 gives 40.
        int current = Math.floorMod(lunar - 4, 60);
        for (int n = 1; n <= 49; n++) {
            // For example, in 2024, n = 1 gives index 42, so NAYIN[21] is 水.
            int ganzhi = Math.floorMod(current + 3 - n, 60);
            if (NAYIN[ganzhi / 2] == element) {
                list.add(n);
            }
        }
        return Collections.unmodifiableList(list);
    }

    private static Set charSet(char[] chars) {
        LinkedHashSet set = new LinkedHashSet();
        for (char c : chars) {
            // Elements are Character, not String, so contains("鼠") is false.
            set.add(c);
        }
        return Collections.unmodifiableSet(set);
    }

    private static List stringsOf(char[] chars) {
        ArrayList list = new ArrayList(chars.length);
        for (char c : chars) {
            list.add(String.valueOf(c));
        }
        // Unlike the other helpers, this list is modifiable.
        return list;
    }

    private static void putParent(Map parents, Map groups, String parent) {
        for (Object key : groups.keySet()) {
            parents.put(key, parent);
        }
    }
}
