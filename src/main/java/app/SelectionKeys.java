/*
 * Turns bet-line maps, keyed by field names such as "play_type" and "targets", into sets of
 * cleaned match keys, and reads drawn numbers from a JSON draw result. collectKeys is the main
 * path: it cleans the source text, then picks one branch by play type to build further keys,
 * calling isGrouped, isValidRecord, addJoinedKeys and cleanKey. extractByType dispatches a
 * draw-result request to readIntegerSet, extractPairs or the special-number text. The static sets
 * and lists read here are filled by CharNames while this class initializes, so they are in place
 * before any static method runs. binomial, sumEqualsValues and joinWithPrefix are standalone
 * arithmetic and formatting helpers.
 */
package app;

import static app.core.CharNames.readEscapedText;

import app.core.*;

import com.github.megatronking.stringfog.xor.StringFogImpl;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

// A slice of the Kotlin object SettlementCore (see app.core.CharNames): the root of the chain of its slices
// (SelectionKeys <- core.CharNames <- app.core.CharNames <- app.core.DataUtils).
public class SelectionKeys {

    /**
     * The play type that collectKeys keys with every target joined onto it.
     */
    public static String KEYWORD_ALL;
    public static final SelectionKeys INSTANCE;
    public static Map lookupTable;
    public static Map aliasMap;
    /**
     * Play types whose targets collectKeys joins and passes to addJoinedKeys; altKeys and
     * KEYWORD_ALL are checked first, so a type in either of those never reaches this set.
     */
    public static Set variantKeys;
    /**
     * Play types keyed by their target value or by their first target alone; checked before
     * variantKeys in collectKeys, so a type in both takes this path.
     */
    public static Set altKeys;
    /**
     * Substrings that make a selection containing non-digits count as a symbol selection in
     * hasSymbolSelection.
     */
    public static ArrayList patterns;
    public static TextRule config;

    // The play-name tables of the object: app.core.CharNames defines them and sets those read here (reading its
    // LABEL loads it).
    static {
        INSTANCE = new SelectionKeys();
        String label = CharNames.LABEL;
    }

    public static boolean isValidRecord(Map map) {
        FogStrings.decode(new byte[]{}, new byte[]{});
        StringFogImpl fog = FogStrings.IMPL;
        // Only a Boolean.TRUE value passes this test, so a flag stored as the string "true" falls
        // through to the checks below.
        if (Intrinsics.areEqual(map.get(fog.decrypt(new byte[]{}, new byte[]{})), Boolean.TRUE)) {
            return true;
        }
        // Further checks apply only to an ungrouped line whose selection type is "number" and
        // whose play type is "平特".
        if (!isGrouped(map) && Intrinsics.areEqual(getSelectionType(map), "number")) {
            Object aliasKey = map.get("play_type");
            if (Intrinsics.areEqual(aliasKey != null ? aliasKey.toString() : null, "平特")) {
                Object amountKey = map.get("target_value");
                String amountRaw = amountKey != null ? amountKey.toString() : null;
                if (amountRaw == null) {
                    amountRaw = "";
                }
                ParsedText normalized = TextParser.parse(amountRaw);
                String amountText = normalized.text;
                TextRule rule = BetText.DEFAULT;
                // Uses the normalized text when TextParser normalized it and it is non-empty, else
                // the raw value, then normalizes, trims and parses it; any number that parses
                // accepts the record, and a missing target_value becomes "", which fails the
                // parse.
                if (DecimalParser.parse(TextOps.trim(BetText.normalize(normalized.isNormalized && amountText.length() > 0 ? amountText : amountRaw)).toString()) != null) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reads summary.normal_numbers as integers, keeping first-seen order in a LinkedHashSet; the
     * result is the shared EmptySets.INSTANCE when either level is missing.
     */
    public static Set readIntegerSet(JsonMap node) {
        FogStrings.decode(new byte[]{}, new byte[]{});
        StringFogImpl fog = FogStrings.IMPL;
        JsonMap child = node.getMap("summary");
        if (child != null) {
            JsonList list = child.getList("normal_numbers");
            if (list != null) {
                Set values = new LinkedHashSet<>();
                int size = list.values.size();
                for (int i = 0; i < size; i++) {
                    String text = list.getString("", i);
                    // Entries that do not parse are skipped, and repeated numbers collapse into
                    // one element.
                    Number number = IntParser.parse(text);
                    if (number != null) {
                        values.add(number.intValue());
                    }
                }
                return values;
            }
        }
        return EmptySets.INSTANCE;
    }

    public static void addJoinedKeys(LinkedHashSet result, String base, String suffix) {
        // Adds nothing when either part is empty, so a play type without targets yields no joined
        // key.
        if (base.length() != 0 && suffix.length() != 0) {
            result.add(cleanKey(base.concat(suffix)));
            result.add(cleanKey("" + base + suffix));
            List formats = BetFormats.FORMATS;
            // The line-normalized form is added only when something remains after cleaning.
            String normalized = cleanKey(BetFormats.normalizeLines(base.concat(suffix)));
            if (normalized.length() > 0) {
                result.add(normalized);
            }
        }
    }

    /**
     * Encodes the key with KeyCodec and maps it through Symbols.ALIASES; encoded codes listed in
     * Symbols.RESERVED keep their encoded form even when an alias exists for them.
     */
    public static String normalizeKey(String key) {
        String encoded = KeyCodec.encode(new byte[]{}, new byte[]{}, key, key);
        if (!Symbols.RESERVED.containsKey(encoded)) {
            String alias = (String) Symbols.ALIASES.get(encoded);
            if (alias != null) {
                return alias;
            }
        }
        return encoded;
    }

    public static boolean hasSymbolSelection(Map map) {
        FogStrings.decode(new byte[]{}, new byte[]{});
        StringFogImpl fog = FogStrings.IMPL;
        Object typeKey = map.get(fog.decrypt(new byte[]{}, new byte[]{}));
        String typeRaw = typeKey != null ? typeKey.toString() : null;
        String type = typeRaw == null ? "" : typeRaw;
        if (SetFactory.setOf(new String[]{}).contains(type)) {
            Object modeKey = map.get(fog.decrypt(new byte[]{}, new byte[]{}));
            if (Intrinsics.areEqual(modeKey != null ? modeKey.toString() : null, fog.decrypt(new byte[]{}, new byte[]{}))) {
                Object amountKey = map.get(fog.decrypt(new byte[]{}, new byte[]{}));
                String amountRaw = amountKey != null ? amountKey.toString() : null;
                if (amountRaw == null) {
                    amountRaw = "";
                }
                ParsedText parsed = TextParser.parse(amountRaw);
                TokenSequence tokens = TextOps.tokenize(parsed.isNormalized ? parsed.text : amountRaw);
                CharFilter filter = new CharFilter(24);
                String joined = SequenceOps.join(new FilteredSequence(tokens, true, filter), "", null, 62);
                // An empty selection after filtering returns false.
                if (joined.length() != 0) {
                    for (int i = 0; i < joined.length(); i++) {
                        // The first non-digit decides the result, so an all-digit selection falls
                        // through to false.
                        if (!Character.isDigit(joined.charAt(i))) {
                            // A non-digit selection counts if it contains a known pattern or a reserved symbol.
                            int size = patterns.size();
                            for (int j = 0; j < size; j++) {
                                if (TextOps.contains(joined, (String) patterns.get(j), false)) {
                                    return true;
                                }
                            }
                            for (int j = 0; j < joined.length(); j++) {
                                if (Symbols.RESERVED.containsKey(String.valueOf(joined.charAt(j)))) {
                                    return true;
                                }
                            }
                            // A selection with non-digits but no known pattern and no reserved
                            // symbol does not count.
                            return false;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns a new list without the records whose two checked fields both hold their fixed
     * values; the input list is left as it was, and every element must be a Map or the cast
     * throws.
     */
    public static ArrayList removeBlankEntries(List records) {
        FogStrings.decode(new byte[]{}, new byte[]{});
        ArrayList filtered = new ArrayList<>();
        Iterator iterator = records.iterator();
        while (iterator.hasNext()) {
            Object record = iterator.next();
            Map map = (Map) record;
            FogStrings.decode(new byte[]{}, new byte[]{});
            StringFogImpl fog = FogStrings.IMPL;
            Object aliasKey = map.get(fog.decrypt(new byte[]{}, new byte[]{}));
            String aliasRaw = aliasKey != null ? aliasKey.toString() : null;
            if (aliasRaw == null) {
                aliasRaw = "";
            }
            boolean blank;
            // A missing field reads as "", so it matches only if the fixed value is itself empty.
            if (!aliasRaw.equals(fog.decrypt(new byte[]{}, new byte[]{}))) {
                blank = false;
            } else {
                Object amountKey = map.get(fog.decrypt(new byte[]{}, new byte[]{}));
                String amountRaw = amountKey != null ? amountKey.toString() : null;
                if (amountRaw == null) {
                    amountRaw = "";
                }
                blank = amountRaw.equals(fog.decrypt(new byte[]{}, new byte[]{}));
            }
            if (!blank) {
                filtered.add(record);
            }
        }
        return filtered;
    }

    /**
     * Picks the draw numbers to return: "normal" gives the normal numbers, "special" the special
     * number alone, and "all" both together.
     */
    public static Set extractByType(String type, JsonMap obj) {
        FogStrings.decode(new byte[]{}, new byte[]{});
        FogStrings.decode(new byte[]{}, new byte[]{});
        int hashCode = type.hashCode();
        // Each hash comparison is followed by an equals test, so only the exact strings "special",
        // "normal" and "all" select a branch.
        if (hashCode != -2008465223) {
            if (hashCode != -1039745817) {
                if (hashCode == 96673 && type.equals("all")) {
                    return extractPairs(obj);
                }
            } else if (type.equals("normal")) {
                return readIntegerSet(obj);
            }
        } else if (type.equals("special")) {
            String value = readEscapedText(obj);
            if (value.length() != 0) {
                Integer number = IntParser.parse(value);
                if (number != null) {
                    return SingletonSets.of(number);
                }
            }
        }
        // Unknown types, an empty special text and a special text that does not parse all give the
        // shared empty set.
        return EmptySets.INSTANCE;
    }

    /**
     * Builds the set of cleaned keys for one bet line; empty keys are dropped and insertion order
     * is kept.
     */
    public static Set collectKeys(Map map) {
        LinkedHashSet keys = new LinkedHashSet<>();

        StringFogImpl fog = FogStrings.IMPL;

        Object nameKey = map.get("source_text");
        String nameRaw = nameKey != null ? nameKey.toString() : null;
        if (nameRaw == null) {
            nameRaw = "";
        }
        ParsedText parsedName = TextParser.parse(nameRaw);
        String nameText = parsedName.text;
        // Falls back to the raw source text when parsing did not normalize it or produced an empty
        // string.
        String normalizedName = cleanKey(parsedName.isNormalized && nameText.length() > 0 ? nameText : nameRaw);
        if (normalizedName.length() > 0) {
            keys.add(normalizedName);
            // The bet-text and line-normalized variants are added alongside the plain cleaned
            // name; duplicates collapse in the LinkedHashSet.
            keys.add(cleanKey(BetFormats.normalizeBetText(normalizedName)));
            keys.add(cleanKey(BetFormats.normalizeLines(normalizedName)));
        }

        Object ketKey = map.get("play_type");
        String ketRaw = ketKey != null ? ketKey.toString() : null;
        if (ketRaw == null) {
            ketRaw = "";
        }

        Object amountsKey = map.get("targets");
        // A targets value that is not a List counts as no targets; String.valueOf turns a null
        // element into "null".
        Iterable amountsIterable = (amountsKey instanceof List) ? (List) amountsKey : null;
        List amounts;
        if (amountsIterable != null) {
            ArrayList amountTexts = new ArrayList<>(SizeHints.sizeOr(amountsIterable, 10));
            amounts = amountTexts;
            for (Object amount : amountsIterable) {
                amountTexts.add(String.valueOf(amount));
            }
        } else {
            amounts = EmptyLists.INSTANCE;
        }

        Object statusKey = map.get("target_kind");
        String statusRaw = statusKey != null ? statusKey.toString() : null;
        if (statusRaw == null) {
            statusRaw = "";
        }

        // Only the first matching branch adds a key; for example, a grouped line with targets
        // ["1","2"] gets cleanKey("12") whatever its play type is.
        if (isGrouped(map) && !amounts.isEmpty()) {
            keys.add(cleanKey("".concat(ListOps.join(amounts, "", null, 62))));
        } else if (altKeys.contains(ketRaw) && isValidRecord(map)) {
            Object nameMatchKey = map.get("target_value");
            String nameMatchRaw = nameMatchKey != null ? nameMatchKey.toString() : null;
            if (nameMatchRaw == null) {
                nameMatchRaw = "";
            }
            if (nameMatchRaw.length() > 0) {
                keys.add(cleanKey(ketRaw.concat(nameMatchRaw)));
            }
        } else if (altKeys.contains(ketRaw) && !amounts.isEmpty()) {
            keys.add(cleanKey(ketRaw + amounts.get(0)));
        } else if (ketRaw.equals(KEYWORD_ALL) && !amounts.isEmpty()) {
            keys.add(cleanKey(ketRaw.concat(ListOps.join(amounts, "", null, 62))));
        } else if (variantKeys.contains(ketRaw) && !amounts.isEmpty()) {
            addJoinedKeys(keys, ketRaw, ListOps.join(amounts, "", null, 62));
        } else if (SetFactory.setOf(new String[]{"平码", "特串"}).contains(ketRaw) && !amounts.isEmpty()) {
            // For target kind "number" each target gives its own key, so "平码" with ["3","7"] adds
            // cleanKey("平码3") and cleanKey("平码7"); other kinds join the targets first.
            if (statusRaw.equals("number")) {
                Iterator iterator = amounts.iterator();
                while (iterator.hasNext()) {
                    keys.add(cleanKey(ketRaw + (String) iterator.next()));
                }
            } else {
                addJoinedKeys(keys, ketRaw, ListOps.join(amounts, "", null, 62));
            }
        } else if (ketRaw.equals("连码") && !amounts.isEmpty()) {
            keys.add(cleanKey(ketRaw.concat(ListOps.join(amounts, "", null, 62))));
        } else if (SetFactory.setOf(new String[]{"二中二", "中二", "三中二", "三中三", "特码组"}).contains(ketRaw)) {
            keys.add(cleanKey(ketRaw.concat(ListOps.join(amounts, "", null, 62))));
        }

        ArrayList normalizedKeys = new ArrayList<>();
        Iterator iterator = keys.iterator();
        while (iterator.hasNext()) {
            Object key = iterator.next();
            // Drops keys that cleaning reduced to "".
            if (((String) key).length() > 0) {
                normalizedKeys.add(key);
            }
        }
        return ListOps.toSet(normalizedKeys);
    }

    /**
     * Writes the prefix in decimal, then the items' toString values joined by the separator from
     * FogStrings.IMPL; prefix 3 with [1, 2] gives "3", then "1", the separator and "2".
     */
    public static String joinWithPrefix(int prefix, ArrayList digits) {
        FogStrings.decode(new byte[]{}, new byte[]{});
        ArrayList stringDigits = new ArrayList<>(SizeHints.sizeOr(digits, 10));
        int size = digits.size();
        int i = 0;
        while (i < size) {
            Object item = digits.get(i);
            i++;
            stringDigits.add(item.toString());
        }
        return prefix + ""
                + ListOps.join(stringDigits, FogStrings.IMPL.decrypt(new byte[]{}, new byte[]{}), null, 62);
    }

    // Binomial coefficient C(n, k); 0 when k is out of range.
    public static long binomial(int n, int k) {
        if (k < 0 || k > n) return 0L;
        // Uses the smaller of k and n-k to keep the loop short, since C(n, k) equals C(n, n-k).
        int max = Math.min(k, n - k);

        long result = 1L;
        for (int i = 1; i <= max; ++i) {
            // Each step multiplies before dividing, and the division is exact because the running
            // product of i consecutive integers is divisible by i factorial; C(5,2): max=2, i=1
            // gives 4, i=2 gives 4*5/2 = 10.
            result = result * (n - max + i) / i;
        }
        return result;
    }

    public static boolean isDefaultKey(String key) {
        FogStrings.decode(new byte[]{}, new byte[]{});
        // Both sides go through normalizeKey, so an alias of the default key also counts as the
        // default.
        return Intrinsics.areEqual(normalizeKey(key), normalizeKey(Symbols.DEFAULT_KEY));
    }

    // Sums the numbers found in all entry values that contain '='.
    public static int sumEqualsValues(LinkedHashMap map) {
        int total = 0;

        Iterator iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            // Each map value must be a List of strings, or the cast throws ClassCastException.
            for (String value : (List<String>) ((Map.Entry) iterator.next()).getValue()) {
                if (TextOps.containsChar(value, '=')) {
                    // Values without '=' are ignored, and text after the separator that does not
                    // parse adds 0.
                    Integer number = IntParser.parse(TextOps.trim(TextOps.afterSeparator(value)).toString());
                    total += number != null ? number.intValue() : 0;
                }
            }
        }
        return total;
    }

    // ---- members the slice calls that the object declares elsewhere ----

    public static String cleanKey(String key) {
        return CharNames.slugify(key);
    }

    public static String getSelectionType(Map line) {
        return CharNames.resolveMode(line);
    }

    // Whether a bet line belongs to a group of lines (its group type is set).
    public static boolean isGrouped(Map line) {
        Object groupType = line.get("group_type");
        // A null group type, or one that StringUtils.isBlank rejects, means the line is not
        // grouped.
        return groupType != null && !StringUtils.isBlank(groupType.toString());
    }

    // All seven drawn numbers: the normal numbers and the special number.
    public static Set extractPairs(JsonMap draw) {
        LinkedHashSet numbers = new LinkedHashSet(readIntegerSet(draw));
        // The special number is added after the normal numbers; if it equals one of them the set
        // does not grow.
        Integer special = IntParser.parse(readEscapedText(draw));
        if (special != null) {
            numbers.add(special);
        }
        return numbers;
    }
}
