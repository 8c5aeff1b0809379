package app.core;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

// RuleMatcher's bet-line matching helpers: what a draw shows (RuleSets) and whether a line's targets are in it.
public class RuleHelpers {
    // The result cache the current thread has set, or null.
    public static EvalCache currentCache() {
        return (EvalCache) EvalCache.CURRENT.get();
    }

    // Adds what one drawn number shows: its number, element, colour (with and without 波), zodiac categories,
    // tail digit, zodiac, attributes, head digit and digit sum. The number is a draw object (read at its number
    // field), a Number or a text.
    public static void addPlacementFields(Set elements, Set tails, Set colors, Set categories, Set codes, Set sums,
            Set zodiacs, Set attrs, Set heads, Object placement) {
        int number = numberOf(placement);
        // Only 1 … 49 can be drawn. Unparsable placements (numberOf gives 0) and out-of-range
        // numbers add nothing to any set.
        if (number < 1 || number > 49) {
            return;
        }
        // Codes are stored two-digit ("07"), so every lookup in this set must pad the same way.
        codes.add(twoDigits(number));
        addKeysHolding(elements, ZodiacNumerals.elementGroups, number);
        for (Object color : keysHolding(ZodiacNumerals.colorGroups, number)) {
            colors.add(color);
            // Both forms go in, so a target written with or without 波 matches.
            colors.add(color + "波");
        }
        addKeysHolding(categories, ZodiacNumerals.partNumbers, number);
        addKeysHolding(zodiacs, ZodiacNumerals.symbolMap, number);
        addKeysHolding(attrs, ZodiacNumerals.numberGroups, number);
        addKeysHolding(attrs, ZodiacNumerals.parityGroups, number);
        // Example: 37 gives tail "7", head "3" and sum "10"; 7 gives tail "7", head "0" and sum
        // "7".
        tails.add(String.valueOf(number % 10));
        heads.add(String.valueOf(number / 10));
        sums.add(String.valueOf(number / 10 + number % 10));
    }

    // A target of no known kind: a number, or a word the draw shows (zodiac, colour, element, category, attribute).
    public static boolean matchesTarget(String target, RuleSets sets) {
        String text = StringUtils.trim(target).toString();
        if (text.length() == 0) {
            return false;
        }
        // Numeric text is only ever checked as a number and never falls through to the word sets.
        if (IntParser.parseIntOrNull(text) != null) {
            return containsCode(text, sets.codeTargets);
        }
        // Only the zodiac set is checked with the normalised name; the other sets need the exact
        // trimmed text.
        String name = CharNames.normalizeName(text);
        return sets.zodiacTargets.contains(name) || sets.groupTargets.contains(text) || sets.numberTargets.contains(text)
                || sets.aliasTargets.contains(text) || sets.attrTargets.contains(text);
    }

    // Zodiac targets: every zodiac the target names is drawn ("鼠", "鼠牛"); another name counts as its zodiac.
    public static boolean matchesCombo(String target, RuleSets sets) {
        String text = StringUtils.trim(target).toString();
        boolean named = false;
        // Every zodiac character in the target must be drawn, and other characters are skipped.
        // Example: "鼠牛" needs both 鼠 and 牛.
        for (int i = 0; i < text.length(); i++) {
            String zodiac = String.valueOf(text.charAt(i));
            if (ZodiacNumerals.symbolMap.containsKey(zodiac)) {
                if (!sets.zodiacTargets.contains(zodiac)) {
                    return false;
                }
                named = true;
            }
        }
        // If no character was a zodiac, the whole text is tried as another name. Empty text is
        // never a hit.
        return named || text.length() > 0 && sets.zodiacTargets.contains(CharNames.normalizeName(text));
    }

    // Head targets ("1", "1头"): the digit is the head of a drawn number.
    public static boolean containsPair(String target, Set heads) {
        String digits = digitsOf(target);
        // digitsOf gives "" for three or more digits, so such a target never matches. parseInt
        // drops a leading zero, so "01" looks up head "1".
        return digits.length() > 0 && heads.contains(String.valueOf(Integer.parseInt(digits)));
    }

    // Tail targets ("3", "3尾"): the digit is the tail of a drawn number.
    public static boolean containsKeyword(String target, Set tails) {
        String digits = digitsOf(target);
        // % 10 lets "13" match tail 3.
        return digits.length() > 0 && tails.contains(String.valueOf(Integer.parseInt(digits) % 10));
    }

    // Number targets ("7", "07"): the number is drawn.
    public static boolean containsCode(String target, Set codes) {
        Integer number = IntParser.parseIntOrNull(StringUtils.trim(target).toString());
        // Both sides are compared padded, so "7" and "07" both match a drawn 7.
        return number != null && codes.contains(twoDigits(number));
    }

    // A line whose targets are in the draw wins when they are in the part of the draw its pool settles on:
    // the special number (special_*), the six normal numbers (normal_numbers), its position (position_numbers)
    // or all seven numbers.
    public static boolean isHit(Map fields, RuleSets sets, JsonMap group) {
        Object rawPool = fields.get("settle_pool");
        String pool = rawPool != null ? rawPool.toString() : "";
        List placements;
        // Any pool starting with "special" settles on position 7 alone.
        if (pool.startsWith("special")) {
            placements = placements(group, 7, 7);
        } else if (pool.equals("normal_numbers")) {
            placements = placements(group, 1, 6);
        } else if (pool.equals("position_numbers")) {
            return matchesDirect(fields, sets, group);
        } else {
            // A missing or unlisted pool always counts as a hit.
            return true;
        }
        // Targets are matched only against facts of the selected positions, so a normal_numbers
        // line never hits on the special number.
        return matchesAny(fields, factsOf(placements));
    }

    // A line on one position (1 … 6 the normal numbers, 7 the special): its targets are in the number drawn there.
    public static boolean matchesDirect(Map fields, RuleSets sets, JsonMap group) {
        Object rawPosition = fields.get("position");
        // The position may arrive as a JSON number or as text ("3"); anything unparsable gives
        // false below.
        Integer position = rawPosition instanceof Number ? ((Number) rawPosition).intValue()
                : rawPosition != null ? IntParser.parseIntOrNull(rawPosition.toString()) : null;
        if (position == null || position < 1 || position > 7) {
            return false;
        }
        return matchesAny(fields, factsOf(placements(group, position, position)));
    }

    private static boolean matchesAny(Map fields, RuleSets sets) {
        Object rawKind = fields.get("target_kind");
        String kind = rawKind != null ? rawKind.toString() : "";
        ArrayList targets = new ArrayList();
        Object rawTargets = fields.get("targets");
        if (rawTargets instanceof List) {
            for (Object item : (List) rawTargets) {
                String target = StringUtils.trim(String.valueOf(item)).toString();
                if (target.length() > 0) {
                    targets.add(target);
                }
            }
        }
        Object rawValue = fields.get("target_value");
        // target_value is a fallback, used only when targets holds no non-blank entry.
        if (targets.isEmpty() && rawValue != null && !StringUtils.isBlank(rawValue.toString())) {
            targets.add(StringUtils.trim(rawValue.toString()).toString());
        }
        // Any one matching target makes the line a hit; an empty target list never hits.
        for (Object item : targets) {
            String target = (String) item;
            boolean matched;
            if (kind.equals("number")) {
                matched = containsCode(target, sets.codeTargets);
            } else if (kind.equals("zodiac")) {
                matched = matchesCombo(target, sets);
            } else if (kind.equals("tail")) {
                matched = containsKeyword(target, sets.keywordTargets);
            } else if (kind.equals("head")) {
                matched = containsPair(target, sets.pairTargets);
            } else {
                // An unknown or missing kind tries every word set through matchesTarget.
                matched = matchesTarget(target, sets);
            }
            if (matched) {
                return true;
            }
        }
        return false;
    }

    // The draw objects at positions first … last (1 … 6 normal numbers, 7 the special number).
    private static List placements(JsonMap group, int first, int last) {
        DataNode draw = JsonMap.as(group, DataNode.class);
        ArrayList result = new ArrayList();
        // A group that is not a DataNode yields no placements, so the line cannot hit. Positions
        // the draw lacks are skipped.
        for (int position = first; draw != null && position <= last; position++) {
            DataNode node = DataUtils.selectNode(draw, position);
            if (node != null) {
                result.add(node);
            }
        }
        return result;
    }

    private static RuleSets factsOf(List placements) {
        Set elements = new LinkedHashSet();
        Set tails = new LinkedHashSet();
        Set colors = new LinkedHashSet();
        Set categories = new LinkedHashSet();
        Set codes = new LinkedHashSet();
        Set sums = new LinkedHashSet();
        Set zodiacs = new LinkedHashSet();
        Set attrs = new LinkedHashSet();
        Set heads = new LinkedHashSet();
        for (Object placement : placements) {
            addPlacementFields(elements, tails, colors, categories, codes, sums, zodiacs, attrs, heads, placement);
        }
        // Arguments follow RuleSets' constructor order (codes first, sums last), not the order the
        // sets are filled.
        return new RuleSets(codes, elements, colors, categories, tails, zodiacs, attrs, heads, sums);
    }

    private static int numberOf(Object placement) {
        if (placement instanceof Number) {
            return ((Number) placement).intValue();
        }
        String text;
        if (placement instanceof JSONObject) {
            // The number field is read as text, so 7 and "7" parse alike; a missing field gives ""
            // and then 0.
            text = ((JSONObject) placement).optString("number", "");
        } else {
            text = placement != null ? placement.toString() : "";
        }
        Integer number = IntParser.parseIntOrNull(StringUtils.trim(text).toString());
        return number != null ? number : 0;
    }

    private static String digitsOf(String target) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < target.length(); i++) {
            if (Character.isDigit(target.charAt(i))) {
                digits.append(target.charAt(i));
            }
        }
        // More than two digits cannot be a head or a tail; "" makes both callers return false.
        return digits.length() > 2 ? "" : digits.toString();
    }

    private static String twoDigits(int number) {
        return number < 10 ? "0" + number : String.valueOf(number);
    }

    private static List keysHolding(Map groups, int number) {
        ArrayList keys = new ArrayList();
        for (Map.Entry entry : (Iterable<Map.Entry>) groups.entrySet()) {
            String key = String.valueOf(entry.getKey());
            // Empty keys and non-List groups are ignored. contains compares boxed values, so the
            // lists must hold Integer to match.
            if (key.length() > 0 && entry.getValue() instanceof List && ((List) entry.getValue()).contains(number)) {
                keys.add(key);
            }
        }
        return keys;
    }

    private static void addKeysHolding(Set target, Map groups, int number) {
        target.addAll(keysHolding(groups, number));
    }
}
