package app.core;

import com.github.megatronking.stringfog.xor.StringFogImpl;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

// Members used here but declared in the other parts of this class:
//   public static Set readIntSet(DataNode n)
//   public static List collectEntries(String s, DataNode n)
//   public static boolean isValidEntry(Map map)
//   public static Set readIntegers(DataNode n)
//   public static Set extractByType(String s, DataNode n)
//   public static String readEscapedText(DataNode n)
//   public static String normalizeName(String s)
public final class DataUtils {
    public static final String KEYWORD_ALL;
    public static final DataUtils INSTANCE;
    public static final Map lookupTable;
    public static final Map aliasMap;
    public static final Set typeKeys;
    public static final Set altKeys;
    public static final ArrayList patterns;
    public static final ApiService service;

    // Selects entries according to the settings in the map and joins them; when nothing is
    // selected it falls back to the name list, then to the tag list.
    public static String buildPayload(Map map, DataNode n) {
        StringFogImpl fog = FogStrings.fog;
        Object typeValue = map.get(fog.decrypt(new byte[]{}, new byte[]{}));
        String type;
        if (typeValue != null) {
            type = typeValue.toString();
        } else {
            type = null;
        }
        if (type == null) {
            type = "";
        }
        Object rawIds = map.get(fog.decrypt(new byte[]{}, new byte[]{}));
        Iterable idSource;
        if (rawIds instanceof List) {
            idSource = (List) rawIds;
        } else {
            idSource = null;
        }
        List emptyList = EmptyValues.LIST;
        List abbrIds;
        if (idSource != null) {
            ArrayList shortened = new ArrayList<>(SizeHints.sizeOrDefault(idSource, 10));
            abbrIds = shortened;
            for (Object id : idSource) {
                shortened.add(TextHelper.firstChars(String.valueOf(id), 2));
            }
        } else {
            abbrIds = emptyList;
        }
        Object rawValue = map.get(FogStrings.fog.decrypt(new byte[]{}, new byte[]{}));
        String valueText;
        if (rawValue != null) {
            valueText = rawValue.toString();
        } else {
            valueText = null;
        }
        if (valueText == null) {
            valueText = "";
        }
        String text = readEscapedText(n);
        Iterable mealNums = readIntegers(n);
        ArrayList formattedMeals = new ArrayList<>(SizeHints.sizeOrDefault(mealNums, 10));
        Iterator iterator = mealNums.iterator();
        while (iterator.hasNext()) {
            int number = ((Number) iterator.next()).intValue();
            String format = FogStrings.fog.decrypt(new byte[]{}, new byte[]{});
            formattedMeals.add(String.format(format, Arrays.copyOf(new Object[]{number}, 1)));
        }
        Set hasMeal = CollectionOps.toSet(formattedMeals);
        Iterable allMealNums = readIntSet(n);
        ArrayList formattedAll = new ArrayList<>(SizeHints.sizeOrDefault(allMealNums, 10));
        Iterator allIterator = allMealNums.iterator();
        while (allIterator.hasNext()) {
            int number = ((Number) allIterator.next()).intValue();
            String format = FogStrings.fog.decrypt(new byte[]{}, new byte[]{});
            formattedAll.add(String.format(format, Arrays.copyOf(new Object[]{number}, 1)));
        }
        Set allMeals = CollectionOps.toSet(formattedAll);
        ParseResult parsed = ValueParser.parse(valueText);
        CharView chars = TextHelper.charsOf(parsed.flag ? parsed.value : valueText);
        CharFilter filter = new CharFilter(25);
        String filtered = SequenceOps.join(new FilteredChars(chars, true, filter), "", null, 62);
        String[] menuNames = new String[3];
        menuNames[0] = fog.decrypt(new byte[]{}, new byte[]{});
        menuNames[1] = fog.decrypt(new byte[]{}, new byte[]{});
        menuNames[2] = fog.decrypt(new byte[]{}, new byte[]{});
        Collection collection;
        select: {
            if (ArrayHelper.asCollection(menuNames).contains(type)) {
                Object mode = map.get(fog.decrypt(new byte[]{}, new byte[]{}));
                if (Equality.areEqual(mode != null ? mode.toString() : null,
                        fog.decrypt(new byte[]{}, new byte[]{})) && filtered.length() > 0) {
                    for (int i = 0; i < filtered.length(); i++) {
                        if (!Character.isDigit(filtered.charAt(i))) {
                            boolean matched = false;
                            int size = patterns.size();
                            for (int j = 0; j < size; j++) {
                                if (TextHelper.matches(filtered, (String) patterns.get(j), false)) {
                                    matched = true;
                                    break;
                                }
                            }
                            if (matched) {
                                if (text.length() > 0 && abbrIds.contains(text)) {
                                    collection = ListFactory.of(text);
                                } else {
                                    collection = emptyList;
                                }
                                break select;
                            }
                            break;
                        }
                    }
                }
            }
            String[] singleMenuNames = new String[2];
            singleMenuNames[0] = fog.decrypt(new byte[]{}, new byte[]{});
            singleMenuNames[1] = fog.decrypt(new byte[]{}, new byte[]{});
            if (ArrayHelper.asCollection(singleMenuNames).contains(type)) {
                if (text.length() > 0) {
                    collection = ListFactory.of(text);
                    break select;
                }
            } else if (type.equals(fog.decrypt(new byte[]{}, new byte[]{}))) {
                ArrayList kept = new ArrayList<>();
                for (Object id : abbrIds) {
                    if (hasMeal.contains(id)) {
                        kept.add(id);
                    }
                }
                collection = kept;
                break select;
            } else if (type.equals(fog.decrypt(new byte[]{}, new byte[]{}))) {
                if (text.length() > 0) {
                    ArrayList kept = new ArrayList<>();
                    for (Object id : abbrIds) {
                        if (Equality.areEqual(TextHelper.firstChars((String) id, 2), text)) {
                            kept.add(id);
                        }
                    }
                    collection = kept;
                    break select;
                }
            } else {
                if (altKeys.contains(type) && isValidEntry(map) && !abbrIds.isEmpty()) {
                    ArrayList kept = new ArrayList<>();
                    for (Object id : abbrIds) {
                        if (allMeals.contains(id)) {
                            kept.add(id);
                        }
                    }
                    collection = CollectionOps.toList(CollectionOps.sorted(CollectionOps.distinct(kept)));
                    break select;
                }
                if (type.equals(KEYWORD_ALL)) {
                    Object mode = map.get(fog.decrypt(new byte[]{}, new byte[]{}));
                    if (Equality.areEqual(mode != null ? mode.toString() : null,
                            fog.decrypt(new byte[]{}, new byte[]{}))) {
                        Object rawDigits = map.get(fog.decrypt(new byte[]{}, new byte[]{}));
                        Iterable digitSource;
                        if (rawDigits instanceof List) {
                            digitSource = (List) rawDigits;
                        } else {
                            digitSource = null;
                        }
                        Iterable digitItems = digitSource == null ? emptyList : digitSource;
                        ArrayList digits = new ArrayList<>();
                        for (Object item : digitItems) {
                            String itemText = String.valueOf(item);
                            boolean allDigits = true;
                            for (int i = 0; i < itemText.length(); i++) {
                                if (!Character.isDigit(itemText.charAt(i))) {
                                    allDigits = false;
                                    break;
                                }
                            }
                            if (allDigits) {
                                digits.add(String.valueOf(Integer.parseInt(String.valueOf(item))));
                            }
                        }
                        Set digitSet = CollectionOps.toSet(digits);
                        // Keep the ids whose last decimal digit is one of the requested digits.
                        ArrayList matching = new ArrayList<>();
                        for (Object id : CollectionOps.toList(allMeals)) {
                            String idText = (String) id;
                            Integer number = NumberParser.parseIntOrNull(idText);
                            if (number != null && digitSet.contains(String.valueOf(number.intValue() % 10))) {
                                matching.add(idText);
                            }
                        }
                        collection = matching;
                        break select;
                    }
                }
                if (ArrayHelper.asCollection(new String[]{}).contains(type)
                        && Equality.areEqual(map.get(fog.decrypt(new byte[]{}, new byte[]{})),
                        fog.decrypt(new byte[]{}, new byte[]{}))) {
                    String key = type.equals(fog.decrypt(new byte[]{}, new byte[]{}))
                            ? fog.decrypt(new byte[]{}, new byte[]{}) : type;
                    String mapped = (String) lookupTable.get(key);
                    Iterable typedNums = extractByType(mapped == null
                            ? fog.decrypt(new byte[]{}, new byte[]{}) : mapped, n);
                    ArrayList formattedTyped = new ArrayList<>(SizeHints.sizeOrDefault(typedNums, 10));
                    Iterator typedIterator = typedNums.iterator();
                    while (typedIterator.hasNext()) {
                        int number = ((Number) typedIterator.next()).intValue();
                        String format = FogStrings.fog.decrypt(new byte[]{}, new byte[]{});
                        formattedTyped.add(String.format(format, Arrays.copyOf(new Object[]{number}, 1)));
                    }
                    Set typedSet = CollectionOps.toSet(formattedTyped);
                    ArrayList kept = new ArrayList<>();
                    for (Object id : abbrIds) {
                        if (typedSet.contains(id)) {
                            kept.add(id);
                        }
                    }
                    collection = kept;
                    break select;
                }
            }
            collection = emptyList;
        }
        if (!collection.isEmpty()) {
            return ""
                    .concat(CollectionOps.join(collection,
                    FogStrings.fog.decrypt(new byte[]{30}, new byte[]{}), null, 62));
        }
        Object nameMode = map.get(fog.decrypt(new byte[]{}, new byte[]{}));
        boolean useNames = Equality.areEqual(nameMode != null ? nameMode.toString() : null,
                fog.decrypt(new byte[]{}, new byte[]{}));
        List picked = EmptyValues.LIST;
        if (useNames) {
            Object rawCategory = map.get(fog.decrypt(new byte[]{}, new byte[]{}));
            String category;
            if (rawCategory != null) {
                category = rawCategory.toString();
            } else {
                category = null;
            }
            if (category == null) {
                category = "";
            }
            Object rawNames = map.get(fog.decrypt(new byte[]{}, new byte[]{}));
            Iterable nameSource;
            if (rawNames instanceof List) {
                nameSource = (List) rawNames;
            } else {
                nameSource = null;
            }
            List names;
            if (nameSource != null) {
                ArrayList normalized = new ArrayList<>();
                names = normalized;
                for (Object item : nameSource) {
                    if (item != null) {
                        String trimmed = TextHelper.trim(item.toString()).toString();
                        if (trimmed.length() > 0) {
                            normalized.add(normalizeName(trimmed));
                        }
                    }
                }
            } else {
                names = picked;
            }
            if (!names.isEmpty()) {
                String groupKey;
                if (category.equals(fog.decrypt(new byte[]{}, new byte[]{}))) {
                    groupKey = fog.decrypt(new byte[]{}, new byte[]{});
                } else if (altKeys.contains(category)) {
                    groupKey = (String) aliasMap.get(category);
                    if (groupKey == null) {
                        groupKey = fog.decrypt(new byte[]{}, new byte[]{});
                    }
                } else if (typeKeys.contains(category)) {
                    groupKey = (String) aliasMap.get(category);
                    if (groupKey == null) {
                        groupKey = fog.decrypt(new byte[]{}, new byte[]{});
                    }
                } else if (ArrayHelper.asCollection(new String[]{}).contains(category)) {
                    groupKey = (String) aliasMap.get(category.equals(fog.decrypt(new byte[]{}, new byte[]{}))
                            ? fog.decrypt(new byte[]{}, new byte[]{}) : category);
                    if (groupKey == null) {
                        groupKey = fog.decrypt(new byte[]{}, new byte[]{});
                    }
                } else {
                    groupKey = fog.decrypt(new byte[]{}, new byte[]{});
                }
                Set allowed = CollectionOps.toSet(collectEntries(groupKey, n));
                ArrayList unique = new ArrayList<>();
                picked = unique;
                for (Object name : names) {
                    if (allowed.contains(name) && !unique.contains(name)) {
                        unique.add(name);
                    }
                }
            }
        }
        if (!picked.isEmpty()) {
            return ""
                    .concat(CollectionOps.join(picked,
                    FogStrings.fog.decrypt(new byte[]{31}, new byte[]{}), null, 62));
        }
        Object rawTags = map.get(FogStrings.fog.decrypt(new byte[]{}, new byte[]{}));
        Iterable tagSource;
        if (rawTags instanceof List) {
            tagSource = (List) rawTags;
        } else {
            tagSource = null;
        }
        List tags = emptyList;
        if (tagSource != null) {
            ArrayList trimmedTags = new ArrayList<>();
            tags = trimmedTags;
            for (Object item : tagSource) {
                if (item != null) {
                    String trimmed = TextHelper.trim(item.toString()).toString();
                    if (trimmed.length() > 0) {
                        trimmedTags.add(trimmed);
                    }
                }
            }
        }
        if (!tags.isEmpty()) {
            List sortedTags = CollectionOps.sorted(CollectionOps.distinct(tags));
            return ""
                    .concat(CollectionOps.join(sortedTags, FogStrings.fog.decrypt(new byte[]{7}, new byte[]{}),
                    null, 62));
        }
        return FogStrings.fog.decrypt(new byte[]{}, new byte[]{});
    }
}
