package app.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CharNames {
    public static final String KEYWORD_ALL;
    public static final CharNames INSTANCE;
    public static final Map nameTable;
    public static final Map aliasTable;
    public static final Set fixedKeys;
    public static final Set altKeys;
    public static final ArrayList patterns;
    public static final RuleSet ruleSet;

    public static List collectEntries(String start, JsonObject playNames) {
        if (start.equals(FogStrings.IMPL.decrypt(new byte[]{}, new byte[]{}))) {
            JsonArray arr = playNames.optArray(FogStrings.IMPL.decrypt(new byte[]{}, new byte[]{}));
            if (arr == null) arr = new JsonArray();
            ListAccumulator set = ListUtils.newAccumulator();
            for (int i = 0; i < arr.values.size(); i++) {
                JsonObject item = arr.optObject(i);
                if (item == null) continue;
                String cn = item.optString(FogStrings.IMPL.decrypt(new byte[]{}, new byte[]{}), "");
                if (cn.length() > 0) {
                    set.add(normalizeName(cn));
                }
            }
            return ListUtils.build(set);
        }
        if (start.equals(FogStrings.IMPL.decrypt(new byte[]{}, new byte[]{}))) {
            JsonObject obj = playNames.optObject(FogStrings.IMPL.decrypt(new byte[]{}, new byte[]{}));
            String cn = obj != null ? obj.optString(FogStrings.IMPL.decrypt(new byte[]{}, new byte[]{}), "") : null;
            if (cn == null) cn = "";
            return cn.length() > 0 ? ListUtils.listOf(normalizeName(cn)) : EmptyLists.INSTANCE;
        }
        if (start.equals(FogStrings.IMPL.decrypt(new byte[]{}, new byte[]{}))) {
            List inner = collectEntries(FogStrings.IMPL.decrypt(new byte[]{}, new byte[]{}), playNames);
            ArrayList result = new ArrayList(inner);
            JsonObject lastObj = playNames.optObject(FogStrings.IMPL.decrypt(new byte[]{}, new byte[]{}));
            String cn = lastObj != null ? lastObj.optString(FogStrings.IMPL.decrypt(new byte[]{}, new byte[]{}), "") : null;
            if (cn == null) cn = "";
            if (cn.length() > 0) result.add(normalizeName(cn));
            return result;
        }
        return EmptyLists.INSTANCE;
    }

    public static List readList(Map play) {
        Object rawValue = play.get(FogStrings.IMPL.decrypt(new byte[]{}, new byte[]{}));
        List listValue = (rawValue instanceof List) ? (List) rawValue : null;
        if (listValue == null) return EmptyLists.INSTANCE;
        List result = new ArrayList(CollectionUtils.collectionSizeOrDefault(listValue, 10));
        for (Object item : listValue) {
            result.add(item);
        }
        return result;
    }

    public static int countValidIds(Map play) {
        Set parts = new LinkedHashSet();
        Object rawValue = play.get(FogStrings.IMPL.decrypt(new byte[]{}, new byte[]{}));
        List listValue = (rawValue instanceof List) ? (List) rawValue : null;

        for (Object part : listValue != null ? listValue : EmptyLists.INSTANCE) {
            String str = StringUtils.padNumber(String.valueOf(part), 2);
            boolean isNumber = true;

            for (int i = 0; i < str.length(); i++) {
                if (!Character.isDigit(str.charAt(i))) {
                    isNumber = false;
                    break;
                }
            }

            if (isNumber) {
                Integer num = IntParser.parseIntOrNull(str);

                if (num != null) {
                    int value = num;

                    if (value >= 1 && value < 50) {
                        parts.add(str);
                    }
                }
            }
        }

        return parts.size();
    }

    public static String resolveMode(Map play) {
        String mode = null;
        Object obj = play.get(FogStrings.IMPL.decrypt(new byte[]{}, new byte[]{}));
        String modeStr = obj != null ? obj.toString() : null;
        if (CollectionUtils2.contains(SetUtils.setOf(new String[]{}), modeStr)) return modeStr;
        Object dateObj = play.get(FogStrings.IMPL.decrypt(new byte[]{}, new byte[]{}));
        if (dateObj != null) mode = dateObj.toString();
        String date = mode != null ? mode : "";
        Object daysObj = play.get(FogStrings.IMPL.decrypt(new byte[]{}, new byte[]{}));
        List daysValue = (daysObj instanceof List) ? (List) daysObj : null;
        List days;
        if (daysValue != null) {
            days = new ArrayList(CollectionUtils.collectionSizeOrDefault(daysValue, 10));
            for (Object item : daysValue) {
                days.add(item);
            }
        } else {
            days = EmptyLists.INSTANCE;
        }
        String[] dateKeys = new String[]{
                FogStrings.IMPL.decrypt(new byte[]{}, new byte[]{}),
                FogStrings.IMPL.decrypt(new byte[]{}, new byte[]{}),
                FogStrings.IMPL.decrypt(new byte[]{}, new byte[]{}),
                FogStrings.IMPL.decrypt(new byte[]{}, new byte[]{})};
        if (SetUtils.setOf(dateKeys).contains(date) && !days.isEmpty()) {
            try {
                for (Object day : days) {
                    int d = Integer.parseInt(String.valueOf(day));
                    if (d < 1 || d >= 50) return FogStrings.IMPL.decrypt(new byte[]{}, new byte[]{});
                }
                return FogStrings.IMPL.decrypt(new byte[]{}, new byte[]{});
            } catch (Exception unused) {
                return FogStrings.IMPL.decrypt(new byte[]{}, new byte[]{});
            }
        }
        if (fixedKeys.contains(date) || altKeys.contains(date)) return FogStrings.IMPL.decrypt(new byte[]{}, new byte[]{});
        if (date.equals(KEYWORD_ALL)) return FogStrings.IMPL.decrypt(new byte[]{}, new byte[]{});
        if (SetUtils.setOf(new String[]{}).contains(date)) return FogStrings.IMPL.decrypt(new byte[]{}, new byte[]{});
        return FogStrings.IMPL.decrypt(new byte[]{}, new byte[]{});
    }

    public static double getWeight(String gameType, JsonObject instant) {
        Double entry = null;
        String key = StringUtils.isBlank(gameType) ? null : (String) OddsConfig.playNameKeys.get(gameType);
        if (key != null) {
            if (instant.map.containsKey(key)) return OddsConfig.weightFor(key, instant);
            if (!StringUtils.isBlank(key)) entry = (Double) OddsConfig.oddsTable.get(key);
            if (entry != null) return entry.doubleValue();
        }
        return 1.0;
    }

    public static boolean isExcluded(String modeCode, String gameType, String numbers) {
        String[] modeCodes = new String[]{
                FogStrings.IMPL.decrypt(new byte[]{}, new byte[]{}),
                FogStrings.IMPL.decrypt(new byte[]{}, new byte[]{}),
                FogStrings.IMPL.decrypt(new byte[]{}, new byte[]{})};
        if (SetUtils.setOf(modeCodes).contains(modeCode)) {
            if (NullChecks.areEqual(gameType, FogStrings.IMPL.decrypt(new byte[]{}, new byte[]{}))) {
                String str = numbers;
                TextMatch mr = TextMatcher.match(str);
                String digits = Lists.joinToString(new FilteredSequence(StringUtils.chars((mr.matched ? mr.value : str).toString()), true, new RuleMapper(22)), "", null, 62);
                if (digits.length() != 0) {
                    boolean allDigits = true;
                    for (int i = 0; i < digits.length(); i++) {
                        if (!Character.isDigit(digits.charAt(i))) {
                            allDigits = false;
                            break;
                        }
                    }
                    // only input that is not purely numeric is matched against the patterns
                    if (!allDigits) {
                        ArrayList patterns = CharNames.patterns;
                        if (patterns != null && patterns.isEmpty()) return false;
                        for (Object pattern : patterns) {
                            if (StringUtils.contains(digits, (String) pattern, false)) return true;
                        }
                        return false;
                    }
                }
            }
        }
        return false;
    }

    public static Set readIntSet(JsonObject instant) {
        JsonObject playNames = instant.optObject(FogStrings.IMPL.decrypt(new byte[]{}, new byte[]{}));
        JsonArray arr = playNames != null ? playNames.optArray(FogStrings.IMPL.decrypt(new byte[]{}, new byte[]{})) : null;
        if (arr == null) return EmptySets.INSTANCE;
        Set ids = new LinkedHashSet();
        int size = arr.values.size();
        for (int i = 0; i < size; i++) {
            String str = arr.optString("", i);
            Integer num = IntParser.parseIntOrNull(str);
            if (num != null) ids.add(num.intValue());
        }
        return ids;
    }

    public static List lookupList(LinkedHashMap pack, String gameType) {
        LinkedHashSet keys = new LinkedHashSet();
        String s = slugify(gameType);
        if (s.length() > 0) keys.add(s);
        String n = slugify(BetTextParser.normalizeBetText(gameType));
        if (n.length() > 0) keys.add(n);
        for (String k : (List<String>) CollectionUtils2.toList(keys)) {
            if (StringReplacer.containsText(k, FogStrings.IMPL.decrypt(new byte[]{}, new byte[]{}))) {
                String stripped = StringUtils.removeText(FogStrings.IMPL.decrypt(new byte[]{}, new byte[]{}), k);
                if (stripped.length() > 0) keys.add(stripped);
            }
        }

        List firstMatch = EmptyLists.INSTANCE;

        for (Object gameTypeLookup : keys) {
            List candidate = (List) pack.get((String) gameTypeLookup);
            if (candidate != null && !candidate.isEmpty()) {
                firstMatch = candidate;
                break;
            }
        }

        return firstMatch;
    }

    public static String slugify(String input) {
        String result;
        Enumerable chars = StringUtils.chars(input);
        result = Lists.joinToString(new FilteredSequence(chars, true, new RuleMapper(23)), "", null, 62);

        return result;
    }

}
