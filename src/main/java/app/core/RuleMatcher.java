/*
 * Decides, for each rank record, whether it is accepted, and returns one Boolean per record in the
 * same order. evaluateRules first keeps only the JSON groups that have a non-empty placement key
 * and a non-blank trimmed name. For each kept group it builds a RuleSets of target values from the
 * group's "normal" array and its "special" value. A record must have a special code and non-empty
 * text. After that, an explicit override decides the result, or else the play rules listed under
 * the record's id are tried. If any rule's type is in knownKeys, the rules are judged by
 * CharNames.evaluate with an optional result cache; otherwise they are sorted and matched against
 * the group's RuleSets by target kind.
 */
package app.core;

import com.github.megatronking.stringfog.xor.StringFogImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

public final class RuleMatcher {
    /**
     * Group name used in place of a rule's group name when that name is blank after trimming, so
     * such rules look up the group stored under this key.
     */
    public static final String defaultKey;
    public static final RuleMatcher INSTANCE;
    /**
     * Rule type names that send a record down the CharNames.evaluate path instead of the RuleSets
     * matching path. It is built once in the static initializer and never changed afterwards.
     */
    public static final KeySet knownKeys;

    static {
        byte[] defaultKeyBytes = {};
        String[] names = new String[2];
        StringFogImpl fog = Strings.fog;
        defaultKey = "MACAU";
        INSTANCE = new RuleMatcher();
        names[0] = fog.decrypt(new byte[]{}, new byte[]{});
        names[1] = fog.decrypt(new byte[]{}, new byte[]{});
        ListUtils.fill(names);
        // The known names are the two literals plus every entry of the two BetTextParser
        // collections. They are gathered into one set so that membership can be checked with a
        // single map lookup per rule.
        KeySet knownNames = new KeySet();
        knownNames.add("中二");
        knownNames.add("连码");
        knownNames.addAll(BetTextParser.hitComboNames);
        knownNames.addAll(BetTextParser.comboSizeKeys);
        KeyMap backing = knownNames.map;
        // The backing map is sealed after the last add and before it is published through the
        // static field.
        backing.seal();
        // If the sealed map holds no entries, the shared KeySet.EMPTY is published instead of the
        // built set. Callers then see the same empty instance in every case.
        knownKeys = backing.entryCount <= 0 ? KeySet.EMPTY : knownNames;
    }

    /**
     * Returns a list that is index-aligned with ranks: element i is TRUE when ranks[i] is accepted
     * and FALSE otherwise. playNameKeys maps a record id to its list of PlayRule, and jsonGroups
     * maps group names to group JSON. context is passed on only to CharNames.evaluate.
     */
    public static List evaluateRules(List ranks, Map playNameKeys, Map jsonGroups, JsonMap context) {
        Strings.decrypt(new byte[]{}, new byte[]{});
        Strings.decrypt(new byte[]{}, new byte[]{});
        Strings.decrypt(new byte[]{}, new byte[]{});
        Strings.decrypt(new byte[]{}, new byte[]{});
        // With no ranks there is nothing to align, so the method returns the shared
        // EmptyLists.EMPTY instance rather than a new list. The same instance also stands in later
        // for a missing rule list and a missing target list.
        boolean noRanks = ranks.isEmpty();
        EmptyLists emptyList = EmptyLists.EMPTY;
        if (noRanks) {
            return emptyList;
        }
        ArrayList namedGroups = new ArrayList<>();
        // A group is dropped when its value is null, when its placement key is empty, or when its
        // name is blank after trimming. The placement key is checked first, so the name is trimmed
        // only for groups that pass. A kept group is stored under its trimmed name, so " MACAU "
        // is found by the default key "MACAU".
        for (Map.Entry entry : (Set<Map.Entry>) jsonGroups.entrySet()) {
            String groupName = (String) entry.getKey();
            JsonMap group = (JsonMap) entry.getValue();
            KeyedPair pair;
            if (group != null) {
                String trimmedName;
                if (CharNames.placementKey(group).length() != 0
                        && !StringUtils.isBlank(trimmedName = StringUtils.trim(groupName).toString())) {
                    pair = new KeyedPair(trimmedName, group);
                } else {
                    pair = null;
                }
            } else {
                pair = null;
            }
            if (pair != null) {
                namedGroups.add(pair);
            }
        }
        // Name-to-group map used by every later lookup. Its keys are the trimmed names from the
        // pairs above.
        Map playMapCopy = CapacityUtils.toMap(namedGroups);
        // When no group survives the filter, every record is rejected. One FALSE is still added
        // per rank, so the result keeps the same size and order as the input.
        if (playMapCopy.isEmpty()) {
            ArrayList results = new ArrayList<>(CollectionUtils.initialCapacity(ranks, 10));
            int size = ranks.size();
            int i = 0;
            while (i < size) {
                Object item = ranks.get(i);
                i++;
                EntryRecord rank = (EntryRecord) item;
                results.add(Boolean.FALSE);
            }
            return results;
        }
        // Precomputed target sets per group name, built once per call and shared by every record
        // and rule. The null and placement-key checks repeat the ones from the first pass over the
        // same group values.
        HashMap ruleBanMap = new HashMap<>();
        for (Map.Entry entry : (Set<Map.Entry>) playMapCopy.entrySet()) {
            String nameKey = (String) entry.getKey();
            JsonMap jsonObject = (JsonMap) entry.getValue();
            RuleSets ruleSets;
            if (jsonObject != null) {
                if (CharNames.placementKey(jsonObject).length() != 0) {
                    LinkedHashSet codes = new LinkedHashSet<>();
                    LinkedHashSet numbers = new LinkedHashSet<>();
                    LinkedHashSet groupNames = new LinkedHashSet<>();
                    LinkedHashSet aliases = new LinkedHashSet<>();
                    LinkedHashSet keywords = new LinkedHashSet<>();
                    LinkedHashSet prefixes = new LinkedHashSet<>();
                    LinkedHashSet sliceValues = new LinkedHashSet<>();
                    LinkedHashSet pairs = new LinkedHashSet<>();
                    LinkedHashSet sliceTokens = new LinkedHashSet<>();
                    // A missing "normal" array counts as empty, so the group's sets then come from
                    // its "special" value alone.
                    JsonList targetsArray = jsonObject.getArray("normal");
                    if (targetsArray == null) {
                        targetsArray = new JsonList();
                    }
                    // Each element of "normal" adds its fields to the same nine sets, and
                    // "special" is added last. The sets are LinkedHashSet, so a value repeated
                    // across elements is kept once, in the order it was first seen.
                    int count = targetsArray.values.size();
                    for (int index = 0; index < count; index++) {
                        RuleHelpers.addPlacementFields(numbers, keywords, groupNames, aliases, codes, sliceTokens,
                                prefixes, sliceValues, pairs, targetsArray.get(index));
                    }
                    RuleHelpers.addPlacementFields(numbers, keywords, groupNames, aliases, codes, sliceTokens,
                            prefixes, sliceValues, pairs,
                            jsonObject.getValue("special"));
                    ruleSets = new RuleSets(codes, numbers, groupNames, aliases, keywords, prefixes, sliceValues,
                            pairs, sliceTokens);
                } else {
                    ruleSets = null;
                }
            } else {
                ruleSets = null;
            }
            if (ruleSets != null) {
                ruleBanMap.put(nameKey, ruleSets);
            }
        }
        // Main pass: exactly one Boolean is added per rank, at the end of each loop iteration, so
        // output index i always belongs to ranks[i].
        ArrayList results = new ArrayList<>(CollectionUtils.initialCapacity(ranks, 10));
        int size = ranks.size();
        int i = 0;
        while (i < size) {
            Object item = ranks.get(i);
            i++;
            EntryRecord rank = (EntryRecord) item;
            boolean accepted;
            decided: {
                // A record with a code that is not special, or with empty text, is rejected before
                // its override or rules are looked at.
                if (CodeNormalizer.isSpecialCode(rank.code) && Texts.length(rank.text) != 0) {
                    Boolean override = rank.override;
                    // A non-null override decides acceptance outright, and no rules are looked up
                    // for that record.
                    if (override != null) {
                        accepted = override;
                    } else {
                        // Rules are keyed by the record's id. A record with no entry, or with an
                        // empty list, is rejected at the else branch below.
                        List rules = (List) playNameKeys.get(rank.id);
                        if (rules == null) {
                            rules = emptyList;
                        }
                        if (!rules.isEmpty()) {
                            boolean noRules = rules.isEmpty();
                            String fallbackKey = defaultKey;
                            knownTypes: {
                                if (!noRules) {
                                    // Scans the rules for the first one whose trimmed type name is
                                    // in knownKeys. If the scan ends without one, break knownTypes
                                    // jumps to the sorted matching path. If one is found, every
                                    // rule is then evaluated in the cached block, not only the
                                    // rules with a known type.
                                    Iterator iterator = rules.iterator();
                                    String typeName;
                                    do {
                                        if (!iterator.hasNext()) {
                                            break knownTypes;
                                        }
                                        typeName = StringUtils.trim(((PlayRule) iterator.next()).typeName).toString();
                                    } while (!RuleMatcher.knownKeys.map.containsKey(typeName));
                                    // At least one rule has a known type: evaluate the rules through the cache.
                                    cached: {
                                        if (!rules.isEmpty()) {
                                            Iterator ruleIterator = rules.iterator();
                                            boolean hit;
                                            do {
                                                if (!ruleIterator.hasNext()) {
                                                    break cached;
                                                }
                                                PlayRule rule = (PlayRule) ruleIterator.next();
                                                LinkedHashMap fields = rule.toMap();
                                                // A blank group name falls back to defaultKey.
                                                // Example: a group name of "  " trims to "", so the
                                                // group stored as "MACAU" is used.
                                                String groupName = StringUtils.trim(rule.groupName).toString();
                                                if (StringUtils.isBlank(groupName)) {
                                                    groupName = fallbackKey;
                                                }
                                                JsonMap group = (JsonMap) playMapCopy.get(groupName);
                                                // A rule that names no kept group is not a hit, and
                                                // the loop moves on to the next rule.
                                                if (group == null) {
                                                    hit = false;
                                                } else {
                                                    ThreadLocal current = EvalCache.CURRENT;
                                                    // With no current cache, every rule is evaluated
                                                    // fresh. With a cache, results are shared by rules
                                                    // whose key strings are equal.
                                                    EvalCache cache = RuleHelpers.currentCache();
                                                    Map evaluated;
                                                    if (cache != null) {
                                                        HashMap cachedResults = cache.results;
                                                        String placement = CharNames.placementKey(group);
                                                        JsonList normal = group.getArray("normal");
                                                        String normalText;
                                                        if (normal != null) {
                                                            normalText = normal.toString();
                                                        } else {
                                                            normalText = null;
                                                        }
                                                        if (normalText == null) {
                                                            normalText = "";
                                                        }
                                                        // Cache key: group placement, normal list and the rule's fields.
                                                        int capacity = normalText.length() + 64;
                                                        // Example: placement "P", normal text "N", and only
                                                        // play_type "x" set gives the key "P@N|x||||||||||".
                                                        // That is ten '|' after "x", and source_text, being
                                                        // empty, comes last with no separator. Because a
                                                        // null field becomes "", a field that is absent and
                                                        // one that holds an empty string produce the same
                                                        // key.
                                                        StringBuilder builder = new StringBuilder(capacity).append(placement)
                                                                .append('@').append(normalText).append('|');
                                                        Object playTypeValue = fields.get("play_type");
                                                        String playType = playTypeValue != null ? playTypeValue.toString() : null;
                                                        if (playType == null) {
                                                            playType = "";
                                                        }
                                                        builder.append(playType).append('|');
                                                        Object basePlayTypeValue = fields.get("base_play_type");
                                                        String basePlayType = basePlayTypeValue != null ? basePlayTypeValue.toString() : null;
                                                        if (basePlayType == null) {
                                                            basePlayType = "";
                                                        }
                                                        builder.append(basePlayType).append('|');
                                                        Object targetKindValue = fields.get("target_kind");
                                                        String targetKindText = targetKindValue != null ? targetKindValue.toString() : null;
                                                        if (targetKindText == null) {
                                                            targetKindText = "";
                                                        }
                                                        builder.append(targetKindText).append('|');
                                                        Object targetsValue = fields.get("targets");
                                                        String targetsText = targetsValue != null ? targetsValue.toString() : null;
                                                        if (targetsText == null) {
                                                            targetsText = "";
                                                        }
                                                        builder.append(targetsText).append('|');
                                                        Object targetAttrValue = fields.get("target_attr");
                                                        String targetAttr = targetAttrValue != null ? targetAttrValue.toString() : null;
                                                        if (targetAttr == null) {
                                                            targetAttr = "";
                                                        }
                                                        builder.append(targetAttr).append('|');
                                                        Object targetValueObject = fields.get("target_value");
                                                        String targetValue = targetValueObject != null ? targetValueObject.toString() : null;
                                                        if (targetValue == null) {
                                                            targetValue = "";
                                                        }
                                                        builder.append(targetValue).append('|');
                                                        Object groupTypeValue = fields.get("group_type");
                                                        String groupType = groupTypeValue != null ? groupTypeValue.toString() : null;
                                                        if (groupType == null) {
                                                            groupType = "";
                                                        }
                                                        builder.append(groupType).append('|');
                                                        Object settlePoolValue = fields.get("settle_pool");
                                                        String settlePool = settlePoolValue != null ? settlePoolValue.toString() : null;
                                                        if (settlePool == null) {
                                                            settlePool = "";
                                                        }
                                                        builder.append(settlePool).append('|');
                                                        Object positionValue = fields.get("position");
                                                        String position = positionValue != null ? positionValue.toString() : null;
                                                        if (position == null) {
                                                            position = "";
                                                        }
                                                        builder.append(position).append('|');
                                                        Object amountValue = fields.get("amount");
                                                        String amount = amountValue != null ? amountValue.toString() : null;
                                                        if (amount == null) {
                                                            amount = "";
                                                        }
                                                        builder.append(amount).append('|');
                                                        Object sourceTextValue = fields.get("source_text");
                                                        String sourceText = sourceTextValue != null ? sourceTextValue.toString() : null;
                                                        if (sourceText == null) {
                                                            sourceText = "";
                                                        }
                                                        String cacheKey = builder.append(sourceText).toString();
                                                        // context is not part of the key. A cached result is
                                                        // therefore returned for a later rule with the same
                                                        // key even if that call passes a different context.
                                                        evaluated = (Map) cachedResults.get(cacheKey);
                                                        if (evaluated == null) {
                                                            evaluated = CharNames.evaluate(fields, group, context);
                                                            cachedResults.put(cacheKey, evaluated);
                                                        }
                                                    } else {
                                                        evaluated = CharNames.evaluate(fields, group, context);
                                                    }
                                                    // Only a value equal to Boolean.TRUE under "is_win"
                                                    // counts as a hit. A missing value or any other
                                                    // value, such as the string "true", is a miss.
                                                    hit = Intrinsics.areEqual(
                                                            evaluated.get("is_win"),
                                                            Boolean.TRUE);
                                                }
                                            } while (!hit);
                                            // The first rule that hits accepts the record and
                                            // stops the scan. If no rule hits, the scan ends at
                                            // break cached and the record is rejected.
                                            accepted = true;
                                            break decided;
                                        }
                                    }
                                    accepted = false;
                                    break decided;
                                }
                            }
                            // Matching path: rules are taken in the order produced by sortedWith
                            // with this comparator. The record is accepted by the first rule whose
                            // result is HIT.
                            KeyComparator ruleSet = new KeyComparator(17);
                            for (PlayRule rule : (List<PlayRule>) Sorting.sortedWith(rules,
                                    new ComparatorAdapter(ruleSet, 0))) {
                                String groupName = StringUtils.trim(rule.groupName).toString();
                                if (StringUtils.isBlank(groupName)) {
                                    groupName = fallbackKey;
                                }
                                JsonMap group = (JsonMap) playMapCopy.get(groupName);
                                if (group == null) {
                                    continue;
                                }
                                // A rule is skipped unless its group exists both in the group map
                                // and in the precomputed RuleSets map.
                                RuleSets ruleSets = (RuleSets) ruleBanMap.get(groupName);
                                if (ruleSets == null) {
                                    continue;
                                }
                                LinkedHashMap fields = rule.toMap();
                                Strings.decrypt(new byte[]{}, new byte[]{});
                                Strings.decrypt(new byte[]{}, new byte[]{});
                                Strings.decrypt(new byte[]{}, new byte[]{});
                                Strings.decrypt(new byte[]{}, new byte[]{});
                                Strings.decrypt(new byte[]{}, new byte[]{});
                                Strings.decrypt(new byte[]{}, new byte[]{});
                                Strings.decrypt(new byte[]{}, new byte[]{});
                                StringFogImpl fieldFog = Strings.fog;
                                // A settle_pool of "position_numbers" decides the match through
                                // matchesDirect and ignores target_kind and targets entirely.
                                Object modeValue = fields.get("settle_pool");
                                String mode;
                                if (modeValue != null) {
                                    mode = modeValue.toString();
                                } else {
                                    mode = null;
                                }
                                if (mode == null) {
                                    mode = "";
                                }
                                boolean matched;
                                matchDone: {
                                    if (mode.equals("position_numbers")) {
                                        matched = RuleHelpers.matchesDirect(fields, ruleSets, group);
                                    } else {
                                        Object kindValue = fields.get("target_kind");
                                        String targetKind;
                                        if (kindValue != null) {
                                            targetKind = kindValue.toString();
                                        } else {
                                            targetKind = null;
                                        }
                                        if (targetKind == null) {
                                            targetKind = "";
                                        }
                                        Object targetsValue = fields.get("targets");
                                        Iterable targetItems;
                                        // "targets" is used only when it is a List. Any other
                                        // value, including null, leaves targets as the empty list.
                                        if (targetsValue instanceof List) {
                                            targetItems = (List) targetsValue;
                                        } else {
                                            targetItems = null;
                                        }
                                        List targets;
                                        if (targetItems != null) {
                                            // Each target is turned into a string and trimmed, and
                                            // empty strings are dropped. Example: [" 05 ", "  "]
                                            // becomes ["05"].
                                            ArrayList trimmed = new ArrayList<>(CollectionUtils.initialCapacity(targetItems, 10));
                                            for (Object targetItem : targetItems) {
                                                trimmed.add(StringUtils.trim(String.valueOf(targetItem)).toString());
                                            }
                                            ArrayList nonEmpty = new ArrayList<>();
                                            targets = nonEmpty;
                                            int count = trimmed.size();
                                            int j = 0;
                                            while (j < count) {
                                                Object targetItem = trimmed.get(j);
                                                j++;
                                                if (((String) targetItem).length() > 0) {
                                                    nonEmpty.add(targetItem);
                                                }
                                            }
                                        } else {
                                            targets = emptyList;
                                        }
                                        noMatch: {
                                            codeKinds: {
                                                // The switch picks a case by hash code, and each
                                                // case then confirms the kind with equals. A kind
                                                // whose hash matches a case but whose text differs
                                                // breaks out to the general target matching below,
                                                // like any unlisted kind.
                                                switch (targetKind.hashCode()) {
                                                    // "number" uses code matching: execution leaves
                                                    // codeKinds and continues at the codeTargets loop.
                                                    case -1034364087: {
                                                        if (!targetKind.equals("number")) {
                                                            break;
                                                        }
                                                        break codeKinds;
                                                    }
                                                    // This kind compares one attribute value rather than
                                                    // the targets list. It reads the attribute name and
                                                    // the raw value from two fields of the rule.
                                                    case -921549101: {
                                                        StringFogImpl attrFog = Strings.fog;
                                                        if (!targetKind.equals(attrFog.decrypt(new byte[]{}, new byte[]{}))) {
                                                            break;
                                                        }
                                                        Object attrValue = fields.get(attrFog.decrypt(new byte[]{}, new byte[]{}));
                                                        String attr;
                                                        if (attrValue != null) {
                                                            attr = attrValue.toString();
                                                        } else {
                                                            attr = null;
                                                        }
                                                        if (attr == null) {
                                                            attr = "";
                                                        }
                                                        Object rawValueObject = fields.get(attrFog.decrypt(new byte[]{}, new byte[]{}));
                                                        String rawValue;
                                                        if (rawValueObject != null) {
                                                            rawValue = rawValueObject.toString();
                                                        } else {
                                                            rawValue = null;
                                                        }
                                                        if (rawValue == null) {
                                                            rawValue = "";
                                                        }
                                                        String target = StringUtils.trim(rawValue).toString();
                                                        // An empty value after trimming matches at once,
                                                        // with no set lookup.
                                                        if (target.length() == 0) {
                                                            matched = true;
                                                            break matchDone;
                                                        }
                                                        // The alias is used by two of the attribute cases
                                                        // and by the group check. A value without an entry
                                                        // in Aliases.BY_NAME is its own alias.
                                                        String alias = (String) Aliases.BY_NAME.get(target);
                                                        if (alias == null) {
                                                            alias = target;
                                                        }
                                                        groupAttr: {
                                                            // Each case checks one set of the RuleSets. Some
                                                            // cases test the raw target and some test its alias,
                                                            // and two cases defer to the group-target check
                                                            // after this block.
                                                            switch (attr.hashCode()) {
                                                                case -1662836996:
                                                                    if (!attr.equals(attrFog.decrypt(new byte[]{}, new byte[]{}))) {
                                                                        break;
                                                                    }
                                                                    matched = ruleSets.numberTargets.contains(target);
                                                                    break matchDone;
                                                                case -291636834:
                                                                    if (!attr.equals(attrFog.decrypt(new byte[]{}, new byte[]{}))) {
                                                                        break;
                                                                    }
                                                                    matched = ruleSets.attrTargets.contains(target);
                                                                    break matchDone;
                                                                case 658488:
                                                                    if (!attr.equals(attrFog.decrypt(new byte[]{}, new byte[]{}))) {
                                                                        break;
                                                                    }
                                                                    matched = ruleSets.numberTargets.contains(target);
                                                                    break matchDone;
                                                                case 897488:
                                                                    if (!attr.equals(attrFog.decrypt(new byte[]{}, new byte[]{}))) {
                                                                        break;
                                                                    }
                                                                    break groupAttr;
                                                                case 21199873:
                                                                    if (!attr.equals(attrFog.decrypt(new byte[]{}, new byte[]{}))) {
                                                                        break;
                                                                    }
                                                                    matched = ruleSets.aliasTargets.contains(alias);
                                                                    break matchDone;
                                                                case 75582484:
                                                                    if (!attr.equals(attrFog.decrypt(new byte[]{}, new byte[]{}))) {
                                                                        break;
                                                                    }
                                                                    matched = ruleSets.attrTargets.contains(target);
                                                                    break matchDone;
                                                                case 94842723:
                                                                    if (!attr.equals(attrFog.decrypt(new byte[]{}, new byte[]{}))) {
                                                                        break;
                                                                    }
                                                                    break groupAttr;
                                                                case 908138397:
                                                                    if (!attr.equals(attrFog.decrypt(new byte[]{}, new byte[]{}))) {
                                                                        break;
                                                                    }
                                                                    matched = ruleSets.aliasTargets.contains(alias);
                                                                    break matchDone;
                                                                case 1322497288:
                                                                    if (!attr.equals(attrFog.decrypt(new byte[]{}, new byte[]{}))) {
                                                                        break;
                                                                    }
                                                                    matched = ruleSets.attrTargets.contains(target);
                                                                    break matchDone;
                                                                case 1688248874:
                                                                    if (!attr.equals(attrFog.decrypt(new byte[]{}, new byte[]{}))) {
                                                                        break;
                                                                    }
                                                                    matched = ruleSets.attrTargets.contains(target);
                                                                    break matchDone;
                                                                default:
                                                                    break;
                                                            }
                                                            // An attribute with no case of its own, or whose
                                                            // hash matched but whose text did not, is matched by
                                                            // matchesTarget using the raw value.
                                                            matched = RuleHelpers.matchesTarget(target, ruleSets);
                                                            break matchDone;
                                                        }
                                                        Set groupTargets = ruleSets.groupTargets;
                                                        // The group check accepts the record when either the
                                                        // raw value or its alias is in groupTargets.
                                                        if (!groupTargets.contains(target) && !groupTargets.contains(alias)
                                                                && !groupTargets.contains(target.concat(""))) {
                                                            matched = false;
                                                            break matchDone;
                                                        }
                                                        matched = true;
                                                        break matchDone;
                                                    }
                                                    case -696616932: {
                                                        if (!targetKind.equals("zodiac")) {
                                                            break;
                                                        }
                                                        // "zodiac" needs at least one target. The rule
                                                        // matches when any target passes matchesCombo, and
                                                        // an empty list does not match.
                                                        if (targets.isEmpty()) {
                                                            matched = false;
                                                            break matchDone;
                                                        }
                                                        Iterator targetIterator = targets.iterator();
                                                        do {
                                                            if (!targetIterator.hasNext()) {
                                                                matched = false;
                                                                break matchDone;
                                                            }
                                                        } while (!RuleHelpers.matchesCombo((String) targetIterator.next(), ruleSets));
                                                        matched = true;
                                                        break matchDone;
                                                    }
                                                    // This kind joins "number" in code matching when its
                                                    // text equals the string from Strings.fog.
                                                    case -391841172: {
                                                        if (targetKind.equals(Strings.fog.decrypt(new byte[]{}, new byte[]{}))) {
                                                            break codeKinds;
                                                        }
                                                        break;
                                                    }
                                                    // This kind needs at least one target, and the rule
                                                    // matches when any target is found by containsPair
                                                    // in pairTargets.
                                                    case 3198432: {
                                                        if (!targetKind.equals(Strings.fog.decrypt(new byte[]{}, new byte[]{}))) {
                                                            break;
                                                        }
                                                        if (targets.isEmpty()) {
                                                            matched = false;
                                                            break matchDone;
                                                        }
                                                        Iterator targetIterator = targets.iterator();
                                                        do {
                                                            if (!targetIterator.hasNext()) {
                                                                matched = false;
                                                                break matchDone;
                                                            }
                                                        } while (!RuleHelpers.containsPair((String) targetIterator.next(), ruleSets.pairTargets));
                                                        matched = true;
                                                        break matchDone;
                                                    }
                                                    // "tail" matches when any target is found by
                                                    // containsKeyword in keywordTargets. An empty target
                                                    // list does not match.
                                                    case 3552336: {
                                                        if (!targetKind.equals("tail")) {
                                                            break;
                                                        }
                                                        if (targets.isEmpty()) {
                                                            matched = false;
                                                            break matchDone;
                                                        }
                                                        Iterator targetIterator = targets.iterator();
                                                        do {
                                                            if (!targetIterator.hasNext()) {
                                                                matched = false;
                                                                break matchDone;
                                                            }
                                                        } while (!RuleHelpers.containsKeyword((String) targetIterator.next(), ruleSets.keywordTargets));
                                                        matched = true;
                                                        break matchDone;
                                                    }
                                                    default:
                                                        break;
                                                }
                                                // For kinds not handled above, an empty target list
                                                // matches. This is the opposite of the named kinds,
                                                // where an empty list never matches. Otherwise any
                                                // target accepted by matchesTarget is enough.
                                                if (targets.isEmpty()) {
                                                    matched = true;
                                                    break matchDone;
                                                }
                                                if (targets.isEmpty()) {
                                                    break noMatch;
                                                }
                                                Iterator targetIterator = targets.iterator();
                                                do {
                                                    if (!targetIterator.hasNext()) {
                                                        break noMatch;
                                                    }
                                                } while (!RuleHelpers.matchesTarget((String) targetIterator.next(), ruleSets));
                                                matched = true;
                                                break matchDone;
                                            }
                                            // Code matching: any target found by containsCode in
                                            // codeTargets matches. An empty list, or a list with
                                            // no such target, ends at matched = false.
                                            if (!targets.isEmpty()) {
                                                Iterator targetIterator = targets.iterator();
                                                do {
                                                    if (!targetIterator.hasNext()) {
                                                        break noMatch;
                                                    }
                                                } while (!RuleHelpers.containsCode((String) targetIterator.next(), ruleSets.codeTargets));
                                                matched = true;
                                                break matchDone;
                                            }
                                        }
                                        matched = false;
                                    }
                                }
                                MatchResult result;
                                // A rule that does not match gives NONE. A rule that matches gives
                                // HIT or MISS depending on isHit for the group. NONE and MISS both
                                // let the loop go on to the next rule.
                                if (!matched) {
                                    result = MatchResult.NONE;
                                } else {
                                    boolean hit = RuleHelpers.isHit(fields, ruleSets, group);
                                    if (hit) {
                                        result = MatchResult.HIT;
                                    } else {
                                        if (hit) {
                                            Unreachable.fail();
                                            return null;
                                        }
                                        result = MatchResult.MISS;
                                    }
                                }
                                if (result == MatchResult.HIT) {
                                    accepted = true;
                                    break decided;
                                }
                            }
                            // Every sorted rule was tried and none gave HIT, so the record is
                            // rejected.
                            accepted = false;
                        } else {
                            accepted = false;
                        }
                    }
                } else {
                    accepted = false;
                }
            }
            // The decision for this record is appended in input order, keeping results aligned
            // with ranks.
            results.add(Boolean.valueOf(accepted));
        }
        return results;
    }
}
