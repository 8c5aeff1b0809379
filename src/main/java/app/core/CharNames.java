package app.core;

import com.github.megatronking.stringfog.xor.StringFogImpl;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public final class CharNames {
    public static final String LABEL;
    public static final CharNames INSTANCE;
    public static final Map MAPPINGS;
    public static final Map EXTRA_MAPPINGS;
    public static final Set WORD_SET;
    public static final Set SINGLE_WORD_SET;
    public static final ArrayList COMBINED_LIST;
    public static final ApiService SECOND_PASS_REGEX;
    public static final ApiService FIRST_PASS_REGEX;

    static {
        byte[] emptyKey = {};
        String[] tailWords = new String[7];
        String[] headWords = new String[9];
        String[] wordArray = new String[7];
        Pair[] extraPairs = new Pair[12];
        Pair[] pairs = new Pair[8];
        StringFogImpl fog = Strings.fog;
        LABEL = fog.decrypt(emptyKey, new byte[]{});
        INSTANCE = new CharNames();
        String key0 = fog.decrypt(new byte[]{},
                new byte[]{});
        String value0 = fog.decrypt(new byte[]{},
                new byte[]{});
        pairs[0] = new Pair(key0, value0);
        String key1 = fog.decrypt(new byte[]{},
                new byte[]{});
        String value1 = fog.decrypt(new byte[]{},
                new byte[]{});
        pairs[1] = new Pair(key1, value1);
        String key2 = fog.decrypt(new byte[]{},
                new byte[]{});
        String value2 = fog.decrypt(new byte[]{},
                new byte[]{});
        pairs[2] = new Pair(key2, value2);
        String key3 = fog.decrypt(new byte[]{},
                new byte[]{});
        String value3 = fog.decrypt(new byte[]{},
                new byte[]{});
        pairs[3] = new Pair(key3, value3);
        String key4 = fog.decrypt(new byte[]{},
                new byte[]{});
        String value4 = fog.decrypt(new byte[]{},
                new byte[]{});
        pairs[4] = new Pair(key4, value4);
        String key5 = fog.decrypt(new byte[]{},
                new byte[]{});
        String value5 = fog.decrypt(new byte[]{},
                new byte[]{});
        pairs[5] = new Pair(key5, value5);
        String key6 = fog.decrypt(new byte[]{},
                new byte[]{});
        String value6 = fog.decrypt(new byte[]{},
                new byte[]{});
        pairs[6] = new Pair(key6, value6);
        String key7 = fog.decrypt(new byte[]{},
                new byte[]{});
        String value7 = fog.decrypt(new byte[]{}, new byte[]{});
        pairs[7] = new Pair(key7, value7);
        MAPPINGS = MathUtil.pairsToMap(pairs);
        String extraKey0 = fog.decrypt(new byte[]{},
                new byte[]{});
        String extraValue0 = fog.decrypt(new byte[]{}, new byte[]{});
        extraPairs[0] = new Pair(extraKey0, extraValue0);
        String extraKey1 = fog.decrypt(new byte[]{},
                new byte[]{});
        String extraValue1 = fog.decrypt(new byte[]{}, new byte[]{});
        extraPairs[1] = new Pair(extraKey1, extraValue1);
        String extraKey2 = fog.decrypt(new byte[]{},
                new byte[]{});
        String extraValue2 = fog.decrypt(new byte[]{}, new byte[]{});
        extraPairs[2] = new Pair(extraKey2, extraValue2);
        String extraKey3 = fog.decrypt(new byte[]{},
                new byte[]{});
        String extraValue3 = fog.decrypt(new byte[]{}, new byte[]{});
        extraPairs[3] = new Pair(extraKey3, extraValue3);
        String extraKey4 = fog.decrypt(new byte[]{},
                new byte[]{});
        String extraValue4 = fog.decrypt(new byte[]{}, new byte[]{});
        extraPairs[4] = new Pair(extraKey4, extraValue4);
        String extraKey5 = fog.decrypt(new byte[]{},
                new byte[]{});
        String extraValue5 = fog.decrypt(new byte[]{}, new byte[]{});
        extraPairs[5] = new Pair(extraKey5, extraValue5);
        String extraKey6 = fog.decrypt(new byte[]{},
                new byte[]{});
        String extraValue6 = fog.decrypt(new byte[]{}, new byte[]{});
        extraPairs[6] = new Pair(extraKey6, extraValue6);
        String extraKey7 = fog.decrypt(new byte[]{},
                new byte[]{});
        String extraValue7 = fog.decrypt(new byte[]{}, new byte[]{});
        extraPairs[7] = new Pair(extraKey7, extraValue7);
        String extraKey8 = fog.decrypt(new byte[]{},
                new byte[]{});
        String extraValue8 = fog.decrypt(new byte[]{}, new byte[]{});
        Pair extraPair8 = new Pair(extraKey8, extraValue8);
        String extraKey9 = fog.decrypt(new byte[]{},
                new byte[]{});
        String extraValue9 = fog.decrypt(new byte[]{},
                new byte[]{});
        Pair extraPair9 = new Pair(extraKey9, extraValue9);
        String extraKey10 = fog.decrypt(new byte[]{},
                new byte[]{});
        String extraValue10 = fog.decrypt(new byte[]{},
                new byte[]{});
        Pair extraPair10 = new Pair(extraKey10, extraValue10);
        String extraKey11 = fog.decrypt(new byte[]{},
                new byte[]{});
        String extraValue11 = fog.decrypt(new byte[]{},
                new byte[]{});
        Pair extraPair11 = new Pair(extraKey11, extraValue11);
        extraPairs[8] = extraPair8;
        extraPairs[9] = extraPair9;
        extraPairs[10] = extraPair10;
        extraPairs[11] = extraPair11;
        EXTRA_MAPPINGS = MathUtil.pairsToMap(extraPairs);
        wordArray[0] = fog.decrypt(new byte[]{},
                new byte[]{});
        wordArray[1] = fog.decrypt(new byte[]{},
                new byte[]{});
        wordArray[2] = fog.decrypt(new byte[]{},
                new byte[]{});
        wordArray[3] = fog.decrypt(new byte[]{},
                new byte[]{});
        wordArray[4] = fog.decrypt(new byte[]{},
                new byte[]{});
        wordArray[5] = fog.decrypt(new byte[]{},
                new byte[]{});
        wordArray[6] = fog.decrypt(new byte[]{},
                new byte[]{});
        WORD_SET = SetUtils.toSet(wordArray);
        SINGLE_WORD_SET = SingletonSets.singletonSet(fog.decrypt(new byte[]{},
                new byte[]{}));
        headWords[0] = fog.decrypt(new byte[]{}, new byte[]{});
        headWords[1] = fog.decrypt(new byte[]{}, new byte[]{});
        headWords[2] = fog.decrypt(new byte[]{}, new byte[]{});
        headWords[3] = fog.decrypt(new byte[]{}, new byte[]{});
        headWords[4] = fog.decrypt(new byte[]{}, new byte[]{});
        headWords[5] = fog.decrypt(new byte[]{}, new byte[]{});
        headWords[6] = fog.decrypt(new byte[]{}, new byte[]{});
        headWords[7] = fog.decrypt(new byte[]{}, new byte[]{});
        headWords[8] = fog.decrypt(new byte[]{}, new byte[]{});
        ArrayList headList = CollectionUtils2.mapAll(ListUtils.asList(headWords), NameLists.defaultNames);
        tailWords[0] = fog.decrypt(new byte[]{}, new byte[]{});
        tailWords[1] = fog.decrypt(new byte[]{}, new byte[]{});
        tailWords[2] = fog.decrypt(new byte[]{}, new byte[]{});
        tailWords[3] = fog.decrypt(new byte[]{}, new byte[]{});
        tailWords[4] = fog.decrypt(new byte[]{}, new byte[]{});
        tailWords[5] = fog.decrypt(new byte[]{}, new byte[]{});
        tailWords[6] = fog.decrypt(new byte[]{}, new byte[]{});
        COMBINED_LIST = CollectionUtils2.mapAll(headList, ListUtils.asList(tailWords));
        SECOND_PASS_REGEX = new ApiService(fog.decrypt(new byte[]{},
                new byte[]{}), 0);
        FIRST_PASS_REGEX = new ApiService(fog.decrypt(new byte[]{},
                new byte[]{}), 0);
    }

    // Builds sorted "key/value" lines for the counts, then the named counts and extra lines as separate sections.
    public static final String buildReport(Map counts, Map namedCounts, Map extras) {
        ArrayList lines = new ArrayList<>();
        Iterator iterator = CollectionUtils2.sortedCopy(counts.keySet()).iterator();
        int index;
        while (true) {
            boolean hasNext = iterator.hasNext();
            index = 0;
            if (!hasNext) {
                break;
            }
            int key = ((Number) iterator.next()).intValue();
            byte[] formatKey = {};
            String format = Strings.fog.decrypt(formatKey, new byte[]{});
            Integer boxedKey = key;
            Integer count = (Integer) counts.get(key);
            if (count != null) {
                index = count;
            }
            String line = String.format(format, Arrays.copyOf(new Object[]{boxedKey, Integer.valueOf(index)}, 2));
            Strings.decrypt(new byte[]{},
                    new byte[]{});
            lines.add(line);
        }
        if (!namedCounts.isEmpty()) {
            lines.add("");
            byte[] headerKey = {};
            lines.add(Strings.fog.decrypt(headerKey, new byte[]{}));
            for (String name : (List<String>) CollectionUtils2.sortedCopy(namedCounts.keySet())) {
                Integer count = (Integer) namedCounts.get(name);
                lines.add(name + " = " + (count != null ? count.intValue() : 0) + "");
            }
        }
        ArrayList extraLines = reportLines(extras);
        if (!extraLines.isEmpty()) {
            lines.add("");
            byte[] headerKey = {};
            lines.add(Strings.fog.decrypt(headerKey, new byte[]{}));
            int size = extraLines.size();
            while (index < size) {
                Object extraLine = extraLines.get(index);
                index++;
                lines.add((String) extraLine);
            }
        }
        return CollectionUtils2.joinToString$default(lines, "\n", null, 62);
    }

    public static String normalize(String text) {
        Strings.decrypt(new byte[]{}, new byte[]{});
        if (Texts.isBlank(text)) {
            return "";
        }
        byte[] firstKey = {};
        StringFogImpl fog = Strings.fog;
        String withNewlines = StringEditor.replace(StringEditor.replace(StringEditor.replace(text,
                fog.decrypt(firstKey, new byte[]{}), "\n"),
                fog.decrypt(new byte[]{},
                new byte[]{}), "\n"),
                fog.decrypt(new byte[]{}, new byte[]{}), "\n");
        String stripped = FIRST_PASS_REGEX.replace(withNewlines, "");
        String patternText = fog.decrypt(new byte[]{},
                new byte[]{});
        // 66 = CASE_INSENSITIVE | UNICODE_CASE
        Pattern pattern = Pattern.compile(patternText, 66);
        String cleaned = pattern.matcher(stripped).replaceAll("");
        return Texts.trim(StringEditor.replace(StringEditor.replace(StringEditor.replace(StringEditor.replace(StringEditor.replace(StringEditor.replace(SECOND_PASS_REGEX.replace(cleaned, ""),
                fog.decrypt(new byte[]{}, new byte[]{}),
                fog.decrypt(new byte[]{}, new byte[]{})),
                fog.decrypt(new byte[]{}, new byte[]{}),
                fog.decrypt(new byte[]{}, new byte[]{})),
                fog.decrypt(new byte[]{}, new byte[]{}),
                fog.decrypt(new byte[]{}, new byte[]{})),
                fog.decrypt(new byte[]{}, new byte[]{}),
                fog.decrypt(new byte[]{}, new byte[]{})),
                fog.decrypt(new byte[]{},
                new byte[]{}),
                fog.decrypt(new byte[]{}, new byte[]{})),
                fog.decrypt(new byte[]{}, new byte[]{}),
                fog.decrypt(new byte[]{}, new byte[]{}))).toString();
    }
}
