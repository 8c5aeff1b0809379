/*
 * Static helpers for one slice of a settlement object. They read fields of DataNode records (the
 * "special" object and the "normal" array), check number lists against an expected count, and
 * format numbers and grouped lines. They also escape text for HTML and test whether an entry map
 * holds a parsable flat zodiac bet. The methods write no fields and work only on their arguments
 * and on static tables of other classes.
 */
package core;

import static app.core.CharNames.resolveMode;
import static app.core.DataUtils.groupSums;

import app.core.*;

import com.github.megatronking.stringfog.xor.StringFogImpl;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

// A slice of the Kotlin object SettlementCore (see app.core.CharNames), between app.SelectionKeys and
// app.core.CharNames in the chain of its slices.
public class CharNames extends app.SelectionKeys {

    public static final CharNames INSTANCE;
    public static final Map aliasMap;
    public static final Config decoder;

    static {
        INSTANCE = new CharNames();
        // This holds the parent's map object itself, so a change made through either field shows
        // in both.
        aliasMap = app.SelectionKeys.aliasMap;
        decoder = new TextPattern(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 0);
    }

    /**
     * True when the list's count from countSmallNumbers equals the size of the zodiac index entry
     * for the current label. For example, if that entry lists five animals, five distinct numbers
     * are needed; with no entry for the label, 5 is expected.
     */
    public static boolean hasExpectedSize(List list) {
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        List validAnimals = (List) CharTables.zodiacIndex.get(CharTables.zodiacLabel);
        int expectedSize = validAnimals != null ? validAnimals.size() : 5;
        return countSmallNumbers(list) == expectedSize;
    }

    /**
     * Reads "number" from the node's "special" child and passes it to limitLength with 2. A
     * missing child or field gives an empty string, never null.
     */
    public static String readNodeValue(DataNode node) {
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        byte[] key = {};
        StringFogImpl fog = StringDecryptor.fog;
        DataNode child = node.getObject("special");
        String empty = "";
        String value;
        if (child != null) {
            value = child.optString("number", "");
        } else {
            value = null;
        }
        return TextHelpers.limitLength(value != null ? value : empty, 2);
    }

    // Builds one formatted line per group, in sorted key order.
    public static ArrayList formatGroups(Map map) {
        StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        LinkedHashMap groups = groupSums(map);
        // The keys are sorted so that the output order does not depend on the map's insertion
        // order.
        Iterable keys = SortHelpers.sorted(groups.keySet());
        ArrayList lines = new ArrayList<>(CollectionSizes.sizeOrDefault(keys, 10));
        for (Number number : (Iterable<Number>) keys) {
            int key = number.intValue();
            Iterable values = (List) groups.get(key);
            // A key with no list still gets a line, built from an empty item list.
            if (values == null) {
                values = EmptyItems.INSTANCE;
            }
            ArrayList texts = new ArrayList<>(CollectionSizes.sizeOrDefault(values, 10));
            for (String value : (Iterable<String>) values) {
                texts.add(value.toString());
            }
            lines.add(formatIndexed(key, texts));
        }
        return lines;
    }

    /**
     * Copies each character, swapping the five HTML-special ones for entities; for example a<b &
     * 'c' becomes a&lt;b &amp; &#39;c&#39;. A null argument throws at info.length().
     */
    public static String escapeHtml(String info) {
        // The 8 extra chars leave room for a few expansions before the builder has to grow.
        StringBuilder escaped = new StringBuilder(info.length() + 8);
        int i = 0;
        int len = info.length();
        while (i < len) {
            char ch = info.charAt(i);
            switch (ch) {
                case '\"':
                    escaped.append("&quot;");
                    break;
                case '&':
                    escaped.append("&amp;");
                    break;
                case '\'':
                    escaped.append("&#39;");
                    break;
                case '<':
                    escaped.append("&lt;");
                    break;
                case '>':
                    escaped.append("&gt;");
                    break;
                default:
                    escaped.append(ch);
                    break;
            }
            i++;
        }
        return escaped.toString();
    }

    // Whole numbers print without a fraction; others lose trailing zeros and a trailing point.
    public static String formatNumber(double number) {
        // NaN and both infinities print as "0" instead of Java's own text for them.
        if (Double.isNaN(number) || Double.isInfinite(number)) {
            return "0";
        }
        double iPart = Math.rint(number);
        // Values within 1e-9 of an integer count as whole, so 2.9999999999 prints as "3".
        if (Math.abs(number - iPart) < 1.0E-9d) {
            return String.valueOf((long) iPart);
        }
        // The value is rounded to two places, then trailing zeros and a dangling point are
        // stripped: 2.5 gives "2.50" then "2.5", and 3.004 gives "3.00", "3." and then "3".
        String format = "%.2f";
        Object[] objArr = {Double.valueOf(number)};
        String format2 = String.format(format, Arrays.copyOf(objArr, objArr.length));
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        return TextHelpers.stripTrailing(TextHelpers.stripTrailing(format2, '0'), '.');
    }

    // Types 1 to 6 pick an element of the array, type 7 picks a nested object.
    public static DataNode selectNode(DataNode data, int type) {
        // Type n from 1 to 6 maps to index n-1 of "normal"; for example, type 3 with only two
        // items returns null, as does a missing array.
        if (1 <= type && type < 7) {
            DataList array = data.getArray("normal");
            if (array != null && type - 1 < 0) {
                return null;
            }
            if (array == null || type - 1 >= array.items.size()) {
                return null;
            }
            return array.get(type - 1);
        }
        // Any other type, such as 0 or 8, returns null.
        return type == 7 ? data.getObject("special") : null;
    }

    /**
     * A map passes at once when one looked-up value is exactly Boolean true. Otherwise it must be
     * in "number" mode and its source_text must parse as a flat zodiac bet.
     */
    public static boolean isValidEntry2(Map map) {
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        // A null map throws NullPointerException here, before any lookup.
        map.getClass();
        if (Intrinsics.areEqual(map.get(StringDecryptor.fog.decrypt(new byte[]{}, new byte[]{})), (Object) true)) {
            return true;
        }
        if (!Intrinsics.areEqual(resolveMode(map), "number")) {
            return false;
        }
        Object obj = map.get("source_text");
        String obj2 = obj != null ? obj.toString() : null;
        if (obj2 == null) {
            obj2 = "";
        }
        ParseResult result = ComboParser.parse(obj2);
        String text = result.text;
        Config config = ChineseNumberNormalizer.separatorPattern;
        // The combo parser's text is used only when it is valid and non-empty; otherwise the raw
        // source text is parsed instead.
        if (!result.valid || text.length() <= 0) {
            text = obj2;
        }
        // The text is normalized and then trimmed; any non-null parse result counts as valid.
        return BetTextParser.parseFlatZodiacBet(TextHelpers.trim(ChineseNumberNormalizer.normalizeText(text)).toString()) != null;
    }

    // ---- members the slice calls that the object declares elsewhere ----

    // The number of distinct numbers 1 … 49 in a list (see DataUtils.uniqCleanSort).
    public static int countSmallNumbers(List numbers) {
        return DataUtils.uniqCleanSort(numbers);
    }

    // One line of a position's items: the position, then the items (no label around it stands in the code).
    public static String formatIndexed(int position, List items) {
        return position + " " + ListUtils.join(items, " ", null, 62);
    }
}
