/*
 * Task whose call builds one lookup value chosen by kind. Most branches gather word lists from
 * BetTextParser, TextNormalizer2 or ZodiacNumerals, drop empty or unusable entries, and pass a
 * copy through CollectionUtils2.transform with a numbered ComparatorFactory. Kind 1 assembles
 * twelve labelled number-group tables, kind 2 flattens a nested map into pairs, and a few kinds
 * return fixed objects. Any kind outside 0 to 9 builds a regex alternation of digit tokens. No
 * state is kept between calls apart from kind, so each call builds a fresh result.
 */
package app.core;

import com.example.myapplication.MainActivity;
import com.github.megatronking.stringfog.xor.StringFogImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

public final class LookupTableProvider implements Task {
    public final int kind;
    
    public LookupTableProvider(final int kind) {
        this.kind = kind;
    }
    
    @Override
    public final Object call() {
        final int kind = this.kind;
        // Shared empty list, used below as the fallback whenever a map lookup finds nothing.
        final List emptyList = EmptyLists.EMPTY;
        switch (kind) {
            default: {
                // Joins the digit tokens with a pipe after passing each through
                // TransformFunction(8). The result is wrapped in a non-capturing group, so if the
                // join gave A|B the pattern source would be (?:A|B).
                final String alternatives = CollectionUtils2.joinWith(BetTextParser.getDigitTokens(), "|", new TransformFunction(8), 30);
                return new TextPattern(AppUtils.concat("(?:", alternatives, ")"));
            }
            case 9: {
                // Numerals come first, followed by every synonym list from expandedSynonyms
                // flattened into one list in map-value order.
                final List list = (List)BetTextParser.lazyNumerals.get();
                final Iterable iterable = BetTextParser.expandedSynonyms.values();
                final Iterator iterator = iterable.iterator();
                final ArrayList list2 = new ArrayList();
                while (iterator.hasNext()) {
                    CollectionAppender.addAllTo((Iterable)iterator.next(), list2);
                }
                final ArrayList concat = CollectionUtils2.concat(CollectionUtils2.concat(list, list2), ListUtils.listOf(new String[]{"", ""}));
                // Keeps only non-empty strings, so only real words reach the sorted or transformed
                // result.
                final ArrayList list3 = new ArrayList();
                for (int size = concat.size(), j = 0; j < size; ++j) {
                    final Object value = concat.get(j);
                    if (((String)value).length() > 0) {
                        list3.add(value);
                    }
                }
                return CollectionUtils2.transform(CollectionUtils2.unwrap(CollectionUtils2.copyList(list3)), new ComparatorFactory(27));
            }
            case 8: {
                final List specialKeywords = BetTextParser.specialKeywords;
                // Takes a single synonym list and falls back to the empty list when the key is
                // absent, so the concat always gets two lists.
                final List list4 = (List)BetTextParser.expandedSynonyms.get("");
                List list5;
                if (list4 == null) {
                    list5 = emptyList;
                }
                else {
                    list5 = list4;
                }
                return CollectionUtils2.transform(CollectionUtils2.unwrap(CollectionUtils2.copyList(CollectionUtils2.concat(specialKeywords, list5))), new ComparatorFactory(26));
            }
            case 7: {
                final List quantifierWords = TextNormalizer2.quantifierWords;
                final String[] extraWords = new String[2];
                final StringFogImpl fog = StringFogHolder.impl;
                // Two extra words are taken from StringFogHolder.impl and appended after the
                // quantifier words.
                extraWords[0] = fog.decrypt(new byte[]{}, new byte[]{});
                extraWords[1] = fog.decrypt(new byte[]{},
                        new byte[]{});
                final ArrayList concat2 = CollectionUtils2.concat(quantifierWords, ListUtils.listOf(extraWords));
                final ArrayList list6 = new ArrayList();
                // Same non-empty filter as in kind 9, applied before the copy and transform.
                for (int size2 = concat2.size(), k = 0; k < size2; ++k) {
                    final Object value2 = concat2.get(k);
                    if (((String)value2).length() > 0) {
                        list6.add(value2);
                    }
                }
                return CollectionUtils2.transform(CollectionUtils2.unwrap(CollectionUtils2.copyList(list6)), new ComparatorFactory(20));
            }
            case 6: {
                // Collects candidate keys: eight single-character words, the part-number names,
                // and the single-character zodiac names.
                final StringList newList = ListUtils.newList();
                final String[] words = new String[8];
                final StringFogImpl fog = StringFogHolder.impl;
                words[0] = "红";
                words[1] = "蓝";
                words[2] = "绿";
                words[3] = "金";
                words[4] = "木";
                words[5] = "水";
                words[6] = "火";
                words[7] = "土";
                newList.addAll(ListUtils.listOf(words));
                newList.addAll(ZodiacNumerals.partNumbers.keySet());
                newList.addAll(ListUtils.listOf(new String[]{}));
                newList.addAll(ListUtils.listOf(new String[]{}));
                // only the single-character zodiac names
                final Iterable animalKeys = ZodiacNumerals.animalNumbers.keySet();
                final ArrayList singleCharKeys = new ArrayList();
                for (final Object key : animalKeys) {
                    if (((String)key).length() == 1) {
                        singleCharKeys.add(key);
                    }
                }
                newList.addAll(singleCharKeys);
                // Adds five digit forms for each digit from 0 to 9, for example 3头, 头3, 3尾, 尾3 and
                // 合3. That makes 50 strings in all.
                for (int l = 0; l < 10; ++l) {
                    newList.add(l + "头");
                    newList.add("头" + l);
                    newList.add(l + "尾");
                    newList.add("尾" + l);
                    newList.add("合" + l);
                }
                // The list is de-duplicated before filtering, so a word that appears in more than
                // one source is checked and kept only once.
                final StringList dedupe = ListUtils.dedupe(newList);
                final ArrayList list7 = new ArrayList();
                final ListIterator iterator = dedupe.listIterator(0);
                while (iterator.hasNext()) {
                    final Object next = iterator.next();
                    final String s3 = (String)next;
                    // Keeps an entry only if it is non-empty and AppConfig.parseEntry returns a
                    // value for it, so only words the parser accepts are returned.
                    if (s3.length() > 0 && AppConfig.parseEntry(s3) != null) {
                        list7.add(next);
                    }
                }
                return CollectionUtils2.transform(CollectionUtils2.unwrap(CollectionUtils2.copyList(list7)), new ComparatorFactory(21));
            }
            case 5: {
                // Fixed default text of a single zero.
                return "0";
            }
            case 4: {
                // Returns a fresh, empty JsonObject on every call.
                return new JsonObject();
            }
            case 3: {
                // Only the keys of the step-two sequence map are used; its values are ignored.
                return CollectionUtils2.transform(((Map)ZodiacNumerals.sequenceStep2.get()).keySet(), new ComparatorFactory(7));
            }
            case 2: {
                final Map map = (Map)ZodiacNumerals.sequenceStep1.get();
                final ArrayList list8 = new ArrayList();
                // Turns each inner key into a pair with its outer key. For example, {A: {x, y}}
                // becomes (x, A), (y, A), in map iteration order.
                for (final Map.Entry entry : (Set<Map.Entry>)map.entrySet()) {
                    final String s5 = (String)entry.getKey();
                    final Iterable keys = ((Map)entry.getValue()).keySet();
                    final ArrayList list9 = new ArrayList(CollectionUtils.copyWithCapacity(keys, 10));
                    for (final String key : (Iterable<String>)keys) {
                        list9.add(new Pair(key, s5));
                    }
                    CollectionAppender.addAllTo(list9, list8);
                }
                // The flattened list is returned through MathUtil.unmodifiable.
                return MathUtil.unmodifiable(list8);
            }
            case 1: {
                final LinkedHashMap partNumbers = ZodiacNumerals.partNumbers;
                final Map numberGroups = ZodiacNumerals.numberGroups;
                final Map elementGroups = ZodiacNumerals.elementGroups;
                final Map colorGroups = ZodiacNumerals.colorGroups;
                final Map animalNumbers = ZodiacNumerals.animalNumbers;
                final OrderedMap nameIndex = ZodiacNumerals.nameIndex;
                // each alias mapped to the numbers of the zodiac it names
                final Map aliasNumbers = new LinkedHashMap(MathUtil.copyMap(nameIndex.source));
                // Overwrites each alias in the copied index with the number list of the zodiac it
                // names, or with the empty list when that name has no entry.
                final Iterator iterator5 = nameIndex.entrySet().iterator();
                while (iterator5.hasNext()) {
                    final Map.Entry entry2 = (Map.Entry)iterator5.next();
                    final Object key = entry2.getKey();
                    List list10 = (List)animalNumbers.get((String)entry2.getValue());
                    if (list10 == null) {
                        list10 = emptyList;
                    }
                    aliasNumbers.put(key, list10);
                }
                // Color, element, number and part groups are merged into one map, which supplies
                // the group names and number lists for the pairwise table.
                final LinkedHashMap mergedMaps = MathUtil.mergeMaps(MathUtil.mergeMaps(MathUtil.mergeMaps(colorGroups, elementGroups), numberGroups), partNumbers);
                // every pair of two different groups, keyed by both names joined
                final OrderedMap orderedMap = new OrderedMap();
                for (final Map.Entry entry3 : (Set<Map.Entry>)mergedMaps.entrySet()) {
                    final String s6 = (String)entry3.getKey();
                    final List list11 = (List)entry3.getValue();
                    for (final Map.Entry entry4 : (Set<Map.Entry>)mergedMaps.entrySet()) {
                        final String s7 = (String)entry4.getKey();
                        final List list12 = (List)entry4.getValue();
                        // Pairs run in both orders, so groups A and B yield separate keys AB and
                        // BA. A group is never paired with itself.
                        if (!Intrinsics.areEqual(s6, s7)) {
                            // The value is the deduplicated result of CollectionUtils2.product
                            // over the first group's list and a copy of the second group's list.
                            orderedMap.put(s6 + s7, CollectionUtils2.unique(CollectionUtils2.product(list11, CollectionUtils2.copy(list12))));
                        }
                    }
                }
                final Pair[] array = new Pair[12];
                final OrderedMap copy = orderedMap.copy();
                // Twelve labelled tables, in a fixed order. The combined table goes in as a copy
                // of the map built above.
                array[0] = new Pair("zodiac", animalNumbers);
                array[1] = new Pair("zodiac_alias", aliasNumbers);
                array[2] = new Pair("color", colorGroups);
                array[3] = new Pair("wuxing", elementGroups);
                array[4] = new Pair("category", partNumbers);
                array[5] = new Pair("attr", numberGroups);
                array[6] = new Pair("tail", ZodiacNumerals.unitGroups);
                array[7] = new Pair("head", ZodiacNumerals.tensGroups);
                array[8] = new Pair("he_sum", ZodiacNumerals.digitSumGroups);
                array[9] = new Pair("he_tail", ZodiacNumerals.lastDigitGroups);
                array[10] = new Pair("he_attr", ZodiacNumerals.parityGroups);
                array[11] = new Pair("combined", copy);
                return MathUtil.asList(array);
            }
            case 0: {
                final int flags = MainActivity.defaultFlags;
                // Kind 0 returns a new BridgeDispatcher on each call.
                return new BridgeDispatcher();
            }
        }
    }
}
