/*
 * Builds one of many word lists, regular expression patterns or handler tables, picked by the kind
 * number given to the constructor and computed when call() runs. Most kinds join static word lists
 * from TextNormalizer2, BetTextParser and ZodiacNumerals. They then drop empty or too-short
 * entries, remove duplicates by passing through a set, and sort the rest with a comparator chosen
 * by number. Other kinds join characters into a TextPattern, copy the CandidateStore buffer while
 * holding its lock, or assemble a FieldSpecs of handlers bound to the CandidateStore instance.
 * Every kind outside 0 to 28 goes to the default branch.
 */
package app.core;

import com.github.megatronking.stringfog.xor.StringFogImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Holds no state besides kind, so two instances with the same kind run the same branch, though
 * each result reflects the static data as it stands when call() runs.
 */
public final class ContentProvider implements Task {
   /**
    * Selects the branch taken by call() and never changes after construction.
    */
   public final int kind;

   public ContentProvider(int kind) {
      this.kind = kind;
   }

   /**
    * Each case returns from inside its own block, so no case falls through into the next; most
    * branches build new lists or patterns on every call rather than caching them.
    */
   @Override
   public final Object call() {
      switch(this.kind) {
         case 0: {
            // Reading AutofillViews.INSTANCE makes the JVM run that class's static initialisation,
            // if it has not run yet, before the constant is returned.
            AutofillViews instance = AutofillViews.INSTANCE;
            return LotteryRecords.KIND_SEVEN;
         }
         case 1:
            return TextNormalizer2.defaultWords();
         case 2: {
            // The marks go through a chain of sequence wrappers: a filter, then two transforms,
            // each wrapping the previous one, before Lists.joinSequence joins them with the
            // decoded separator and a further per-item transform.
            List marks = TextNormalizer2.punctuationMarks;
            IterableSequence sequence = new IterableSequence(1, marks);
            TextFunction predicate = new TextFunction(11);
            FilterSequence filtered = new FilterSequence(sequence, true, predicate);
            TokenMapper mapper = new TokenMapper(4);
            TransformSequence mapped = new TransformSequence(filtered, mapper, 1);
            KeyComparator keyFunction = new KeyComparator(14);
            TransformSequence keyed = new TransformSequence(mapped, keyFunction, 2);
            byte[] separator = {-40};
            return Lists.joinSequence(keyed, Strings.fog.decrypt(separator, new byte[]{}),
                  new TextFunction(12), 30);
         }
         case 3: {
            // Only non-empty unit keys are kept; converting to a mutable set then back to a list
            // removes duplicates before sorting, so keys a, empty, a, b reach the comparator as a
            // and b.
            Iterable unitKeys = TextNormalizer2.unitKeys;
            ArrayList nonEmpty = new ArrayList<>();
            for (Object key : unitKeys) {
               if (((String) key).length() > 0) {
                  nonEmpty.add(key);
               }
            }
            return CollectionOps.sortedWith(CollectionOps.toList(CollectionOps.toMutableSet(nonEmpty)), new KeyComparator(15));
         }
         case 4: {
            Iterable unitKeys = TextNormalizer2.unitKeys;
            ArrayList nonEmpty = new ArrayList<>();
            for (Object key : unitKeys) {
               if (((String) key).length() > 0) {
                  nonEmpty.add(key);
               }
            }
            // Takes the same deduplicated unit keys as kind 3 but sorts them with a different
            // comparator, then joins them into one string that becomes a TextPattern.
            List sorted = CollectionOps.sortedWith(CollectionOps.toList(CollectionOps.toMutableSet(nonEmpty)), new KeyComparator(13));
            byte[] separator = {-94};
            String joined = CollectionOps.joinToString(sorted, Strings.fog.decrypt(separator, new byte[]{}),
                  new TextFunction(13), 30);
            return new TextPattern(Texts.concat("", joined, ""));
         }
         case 5:
            return this.buildItems();
         case 6:
            // Returns the CandidateStore.candidates object itself, not a copy; kind 7 returns the
            // same object.
            return CandidateStore.candidates;
         case 7:
            return CandidateStore.candidates;
         case 8: {
            // The lock is held while the buffer is turned into a string, so no other code taking
            // CandidateStore.lock can change the buffer mid-copy; the finally block releases it
            // even if the copy throws.
            ReentrantLock lock = CandidateStore.lock;
            lock.lock();
            try {
               return new TextSnapshot(CandidateStore.buffer.toString());
            } finally {
               lock.unlock();
            }
         }
         case 9: {
            Iterable quantifiers = TextNormalizer2.quantifierWords;
            ArrayList longWords = new ArrayList<>();
            for (Object word : quantifiers) {
               // Keeps quantifier words of two or more characters, so a one-character word is
               // dropped here and is used by the default branch instead.
               if (((String) word).length() >= 2) {
                  longWords.add(word);
               }
            }
            return CollectionOps.sortedWith(CollectionOps.toList(CollectionOps.toMutableSet(longWords)), new WordComparator(23));
         }
         case 10: {
            // Concatenates five sources in order: space rules, digit words, special keywords,
            // digit tokens and the list produced by joinLazy; the cast fails with
            // ClassCastException if that supplier returns something that is not a List.
            ArrayList words = CollectionOps.plus(CollectionOps.plus(CollectionOps.plus(CollectionOps.plus(TextNormalizer2.spaceRules, TextNormalizer2.digitWords), BetTextParser.specialKeywords),
                  BetTextParser.getDigitTokens()), (List) TextNormalizer2.joinLazy.invoke());
            ArrayList nonEmpty = new ArrayList<>();
            int size = words.size();
            for (int index = 0; index < size; index++) {
               Object word = words.get(index);
               if (((String) word).length() > 0) {
                  nonEmpty.add(word);
               }
            }
            return CollectionOps.sortedWith(CollectionOps.toList(CollectionOps.toMutableSet(nonEmpty)), new WordComparator(21));
         }
         case 11: {
            // Blank words, meaning empty or whitespace-only ones as StringChecks.isBlank judges
            // them, are dropped from the sequence words and group parent keys before the first
            // sort.
            ArrayList words = CollectionOps.plus((List) ZodiacNumerals.sequenceStep3.invoke(), ZodiacNumerals.groupParents.keySet());
            ArrayList nonBlank = new ArrayList<>();
            int size = words.size();
            for (int index = 0; index < size; index++) {
               Object word = words.get(index);
               if (!StringChecks.isBlank((String) word)) {
                  nonBlank.add(word);
               }
            }
            // The sorted words are followed by five fixed characters, then filtered, deduplicated
            // and sorted again with a second comparator, so the final order comes from that
            // comparator alone and the fixed characters land among the others.
            ArrayList merged = CollectionOps.plus(CollectionOps.sortedWith(CollectionOps.toList(CollectionOps.toMutableSet(nonBlank)), new OrderComparator(8)),
                  ListFactory.listOf(new String[]{"大", "小", "单", "双", "波"}));
            ArrayList nonEmpty = new ArrayList<>();
            int mergedSize = merged.size();
            for (int index = 0; index < mergedSize; index++) {
               Object word = merged.get(index);
               if (((String) word).length() > 0) {
                  nonEmpty.add(word);
               }
            }
            return CollectionOps.sortedWith(CollectionOps.toList(CollectionOps.toMutableSet(nonEmpty)), new WordComparator(28));
         }
         case 12: {
            ArrayList words = CollectionOps.plus(CollectionOps.plus(CollectionOps.plus(CollectionOps.plus(TextNormalizer2.spaceRules, TextNormalizer2.digitWords), BetTextParser.specialKeywords),
                  BetTextParser.getDigitTokens()), (List) TextNormalizer2.joinLazy.invoke());
            // Starts from the same five sources as kind 10 and appends only those prefix markers
            // of at least two characters.
            Iterable prefixes = TextNormalizer2.prefixMarkers;
            ArrayList longPrefixes = new ArrayList<>();
            for (Object prefix : prefixes) {
               if (((String) prefix).length() >= 2) {
                  longPrefixes.add(prefix);
               }
            }
            ArrayList merged = CollectionOps.plus(words, longPrefixes);
            ArrayList nonEmpty = new ArrayList<>();
            int size = merged.size();
            for (int index = 0; index < size; index++) {
               Object word = merged.get(index);
               if (((String) word).length() > 0) {
                  nonEmpty.add(word);
               }
            }
            return CollectionOps.sortedWith(CollectionOps.toList(CollectionOps.toMutableSet(nonEmpty)), new SortComparator(0));
         }
         case 13: {
            // Joins the break characters with no separator, each one passed through the numbered
            // join transform first.
            String joined = CollectionOps.joinToString(TextNormalizer2.breakChars, "", new JoinTransform(23), 30);
            return new TextPattern(Texts.concat("", joined, ""));
         }
         case 14:
            return TextNormalizer2.colorWordList();
         case 15: {
            // Merges six sources, including the color word list, into one candidate list for
            // filtering, deduplication and sorting.
            ArrayList words = CollectionOps.plus(CollectionOps.plus(CollectionOps.plus(CollectionOps.plus(CollectionOps.plus(BetTextParser.specialKeywords, TextNormalizer2.sepWords),
                  TextNormalizer2.zodiacWords), TextNormalizer2.numberTokens), (List) TextNormalizer2.joinLazy.invoke()), TextNormalizer2.colorWordList());
            ArrayList nonEmpty = new ArrayList<>();
            int size = words.size();
            for (int index = 0; index < size; index++) {
               Object word = words.get(index);
               if (((String) word).length() > 0) {
                  nonEmpty.add(word);
               }
            }
            return CollectionOps.sortedWith(CollectionOps.toList(CollectionOps.toMutableSet(nonEmpty)), new WordComparator(26));
         }
         case 16: {
            Iterable spaceWords = TextNormalizer2.cjkSpaceWords;
            ArrayList nonEmptySpaceWords = new ArrayList<>();
            for (Object word : spaceWords) {
               if (((String) word).length() > 0) {
                  nonEmptySpaceWords.add(word);
               }
            }
            // The known set holds the non-empty CJK space words; candidates come from quantifier
            // words, all number tokens, combo words and eight fixed bet terms.
            Set known = CollectionOps.toSet(nonEmptySpaceWords);
            ArrayList candidates = CollectionOps.plus(CollectionOps.plus(CollectionOps.plus(TextNormalizer2.quantifierWords, TextNormalizer2.allNumberTokens), TextNormalizer2.comboWords),
                  ListFactory.listOf(new String[]{"三中三", "三中二", "二中二", "中二", "特串", "平特", "平码", "特码"}));
            ArrayList matches = new ArrayList<>();
            int size = candidates.size();
            for (int index = 0; index < size; index++) {
               Object item = candidates.get(index);
               String word = (String) item;
               // keep words that are not known themselves but contain a known word
               if (word.length() > 0 && !known.contains(word) && !known.isEmpty()) {
                  Iterator iterator = known.iterator();
                  while (iterator.hasNext()) {
                     if (StringChecks.contains(word, (String) iterator.next(), false)) {
                        matches.add(item);
                        // Stops at the first known word found inside the candidate, so one
                        // candidate entry is added at most once here; repeated entries are merged
                        // later by the set.
                        break;
                     }
                  }
               }
            }
            return CollectionOps.sortedWith(CollectionOps.toList(CollectionOps.toMutableSet(matches)), new WordComparator(29));
         }
         case 17: {
            LabeledRange[] columns = new LabeledRange[4];
            List units = ZodiacNumerals.unitDigits;
            // Each span runs from the smallest to the largest listed digit with step 1, so unit
            // digits 3, 0 and 9 give a span from 0 to 9.
            IntSpan unitSpan = new IntSpan(((Number) CollectionOps.minOrNull(units)).intValue(),
                  ((Number) CollectionOps.maxOrNull(units)).intValue(), 1);
            List tens = ZodiacNumerals.tensDigits;
            IntSpan tensSpan = new IntSpan(((Number) CollectionOps.minOrNull(tens)).intValue(),
                  ((Number) CollectionOps.maxOrNull(tens)).intValue(), 1);
            // Two labels share each span, one for unit digits and one for tens digits, and the
            // array order sets the column order passed to buildColumns.
            columns[0] = new LabeledRange("尾", unitSpan);
            columns[1] = new LabeledRange("尾数", unitSpan);
            columns[2] = new LabeledRange("头", tensSpan);
            columns[3] = new LabeledRange("头数", tensSpan);
            return CapacityUtils.buildColumns(columns);
         }
         case 18: {
            // Merges quantifier, combo, position, number and CJK space words; the CJK space words
            // are the same ones kinds 16 and 19 use as their known set.
            ArrayList words = CollectionOps.plus(CollectionOps.plus(CollectionOps.plus(CollectionOps.plus(TextNormalizer2.quantifierWords, TextNormalizer2.comboWords), TextNormalizer2.positionWords),
                  TextNormalizer2.allNumberTokens), TextNormalizer2.cjkSpaceWords);
            ArrayList nonEmpty = new ArrayList<>();
            int size = words.size();
            for (int index = 0; index < size; index++) {
               Object word = words.get(index);
               if (((String) word).length() > 0) {
                  nonEmpty.add(word);
               }
            }
            return CollectionOps.sortedWith(CollectionOps.toList(CollectionOps.toMutableSet(nonEmpty)), new WordComparator(25));
         }
         case 19: {
            Iterable spaceWords = TextNormalizer2.cjkSpaceWords;
            ArrayList nonEmptySpaceWords = new ArrayList<>();
            for (Object word : spaceWords) {
               if (((String) word).length() > 0) {
                  nonEmptySpaceWords.add(word);
               }
            }
            Set known = CollectionOps.toSet(nonEmptySpaceWords);
            // Returns units from unitLazy that are not known space words, in their original order,
            // without removing duplicates or sorting; an empty unit is kept because the known set
            // holds only non-empty words.
            Iterable units = (List) TextNormalizer2.unitLazy.invoke();
            ArrayList unknownUnits = new ArrayList<>();
            for (Object unit : units) {
               if (!known.contains((String) unit)) {
                  unknownUnits.add(unit);
               }
            }
            return unknownUnits;
         }
         case 20:
            return TextNormalizer2.defaultWords();
         case 21: {
            // Combines the lazily built unit list with the prefix markers, then removes empties
            // and duplicates before sorting.
            ArrayList words = CollectionOps.plus((List) TextNormalizer2.unitLazy.invoke(), TextNormalizer2.prefixMarkers);
            ArrayList nonEmpty = new ArrayList<>();
            int size = words.size();
            for (int index = 0; index < size; index++) {
               Object word = words.get(index);
               if (((String) word).length() > 0) {
                  nonEmpty.add(word);
               }
            }
            return CollectionOps.sortedWith(CollectionOps.toList(CollectionOps.toMutableSet(nonEmpty)), new WordComparator(20));
         }
         case 22: {
            // Uses the keys of charVariantMap together with keywords, digit tokens and color
            // words.
            ArrayList words = CollectionOps.plus(CollectionOps.plus(CollectionOps.plus(BetTextParser.specialKeywords, BetTextParser.getDigitTokens()), TextNormalizer2.colorWordList()),
                  TextNormalizer2.charVariantMap().keySet());
            ArrayList nonEmpty = new ArrayList<>();
            int size = words.size();
            for (int index = 0; index < size; index++) {
               Object word = words.get(index);
               if (((String) word).length() > 0) {
                  nonEmpty.add(word);
               }
            }
            return CollectionOps.sortedWith(CollectionOps.toList(CollectionOps.toMutableSet(nonEmpty)), new WordComparator(24));
         }
         case 23: {
            String joined = CollectionOps.joinToString(TextNormalizer2.numeralChars, "", new JoinTransform(21), 30);
            // Matches one or more numeral characters, then any further runs joined by spaces,
            // tabs, ideographic spaces or the listed joiners such as 、，, 和, 与, +, / and &; if
            // those characters are numerals, 一、二和三 matches as one whole run.
            return new TextPattern("[" + joined + "]+(?:[ \\t\\u3000、，,和与及跟+＋/&]*[" + joined + "]+)*");
         }
         case 24: {
            String joined = CollectionOps.joinToString(TextNormalizer2.colorWordList(), "", new JoinTransform(20), 30);
            // The empty check avoids building an empty character class, which Java regular
            // expressions reject; otherwise the pattern is digits optionally followed by
            // whitespace and one color character, as in 12 followed by a color character.
            return joined.length() == 0 ? new TextPattern("[0-9]+") : new TextPattern(Texts.concat("[0-9]+(?:\\s*[", joined, "])?"));
         }
         case 25: {
            // Kinds 25 and 26 build the same merged list and differ only in the comparator used to
            // sort it.
            ArrayList words = CollectionOps.plus(CollectionOps.plus(TextNormalizer2.spaceRules, TextNormalizer2.unitSuffixes), TextNormalizer2.digitWords);
            ArrayList nonEmpty = new ArrayList<>();
            int size = words.size();
            for (int index = 0; index < size; index++) {
               Object word = words.get(index);
               if (((String) word).length() > 0) {
                  nonEmpty.add(word);
               }
            }
            return CollectionOps.sortedWith(CollectionOps.toList(CollectionOps.toMutableSet(nonEmpty)), new OrderComparator(0));
         }
         case 26: {
            ArrayList words = CollectionOps.plus(CollectionOps.plus(TextNormalizer2.spaceRules, TextNormalizer2.unitSuffixes), TextNormalizer2.digitWords);
            ArrayList nonEmpty = new ArrayList<>();
            int size = words.size();
            for (int index = 0; index < size; index++) {
               Object word = words.get(index);
               if (((String) word).length() > 0) {
                  nonEmpty.add(word);
               }
            }
            return CollectionOps.sortedWith(CollectionOps.toList(CollectionOps.toMutableSet(nonEmpty)), new WordComparator(27));
         }
         case 27: {
            // Merges keywords, digit tokens, unit suffixes, replacement keys, digit words and two
            // fixed entries, all passed through the same non-empty filter before sorting.
            ArrayList words = CollectionOps.plus(CollectionOps.plus(CollectionOps.plus(CollectionOps.plus(CollectionOps.plus(BetTextParser.specialKeywords, BetTextParser.getDigitTokens()),
                  TextNormalizer2.unitSuffixes), TextNormalizer2.replacementKeys), TextNormalizer2.digitWords),
                  ListFactory.listOf(new String[]{"", ""}));
            ArrayList nonEmpty = new ArrayList<>();
            int size = words.size();
            for (int index = 0; index < size; index++) {
               Object word = words.get(index);
               if (((String) word).length() > 0) {
                  nonEmpty.add(word);
               }
            }
            return CollectionOps.sortedWith(CollectionOps.toList(CollectionOps.toMutableSet(nonEmpty)), new SortComparator(11));
         }
         case 28: {
            // Takes the union of both form maps' keys and keeps only single-character forms, so
            // that each form can sit inside a regex character class.
            Iterable forms = SetOps.union(TextNormalizer2.digitForms.keySet(), TextNormalizer2.numericForms.keySet());
            ArrayList singleChars = new ArrayList<>();
            for (Object form : forms) {
               if (((String) form).length() == 1) {
                  singleChars.add(form);
               }
            }
            String joined = CollectionOps.joinToString(singleChars, "", new JoinTransform(22), 30);
            // The pattern matches 组 followed by one or more of those characters or ASCII digits,
            // captured as group 1, unless 组 is preceded by 每, 各 or 一; thus 三组12 yields 12, while
            // 每组5 gives no match.
            return new TextPattern(Texts.concat("(?<![每各一])组([", joined, "0-9]+)"));
         }
         default: {
            // Reached for every kind not listed above; it keeps single-character quantifier words,
            // the opposite of kind 9, and adds the prefix markers.
            Iterable quantifiers = TextNormalizer2.quantifierWords;
            ArrayList singleChars = new ArrayList<>();
            for (Object word : quantifiers) {
               if (((String) word).length() == 1) {
                  singleChars.add(word);
               }
            }
            ArrayList merged = CollectionOps.plus(singleChars, TextNormalizer2.prefixMarkers);
            ArrayList nonEmpty = new ArrayList<>();
            int size = merged.size();
            for (int index = 0; index < size; index++) {
               Object word = merged.get(index);
               if (((String) word).length() > 0) {
                  nonEmpty.add(word);
               }
            }
            return CollectionOps.sortedWith(CollectionOps.toList(CollectionOps.toMutableSet(nonEmpty)), new WordComparator(22));
         }
      }
   }

   /**
    * Assembles a FieldSpecs from thirty handler objects, each bound to the CandidateStore
    * instance. Fourteen of them also receive the CandidateStore class, a decoded name and
    * signature pair, and a trailing number. FieldSpecs takes them by position, so reordering
    * arguments changes which handler fills which slot.
    */
   private final Object buildItems() {
      CandidateStore store = CandidateStore.INSTANCE;
      // Each name and signature pair below is decoded from its byte arrays by the shared
      // StringFogImpl before being handed to a handler.
      StringFogImpl fog = Strings.fog;
      String name1 = fog.decrypt(new byte[]{}, new byte[]{});
      String signature1 = fog.decrypt(new byte[]{}, new byte[]{});
      String name2 = fog.decrypt(new byte[]{}, new byte[]{});
      String signature2 = fog.decrypt(new byte[]{}, new byte[]{});
      String name3 = fog.decrypt(new byte[]{}, new byte[]{});
      String signature3 = fog.decrypt(new byte[]{}, new byte[]{});
      String name4 = fog.decrypt(new byte[]{}, new byte[]{});
      String signature4 = fog.decrypt(new byte[]{}, new byte[]{});
      String name5 = fog.decrypt(new byte[]{}, new byte[]{});
      String signature5 = fog.decrypt(new byte[]{}, new byte[]{});
      String name6 = fog.decrypt(new byte[]{}, new byte[]{});
      String signature6 = fog.decrypt(new byte[]{}, new byte[]{});
      String name7 = fog.decrypt(new byte[]{}, new byte[]{});
      String signature7 = fog.decrypt(new byte[]{}, new byte[]{});
      String name8 = fog.decrypt(new byte[]{}, new byte[]{});
      String signature8 = fog.decrypt(new byte[]{}, new byte[]{});
      String name9 = fog.decrypt(new byte[]{}, new byte[]{});
      String signature9 = fog.decrypt(new byte[]{}, new byte[]{});
      String name10 = fog.decrypt(new byte[]{}, new byte[]{});
      String signature10 = fog.decrypt(new byte[]{}, new byte[]{});
      String name11 = fog.decrypt(new byte[]{}, new byte[]{});
      String signature11 = fog.decrypt(new byte[]{}, new byte[]{});
      String name12 = fog.decrypt(new byte[]{}, new byte[]{});
      String signature12 = fog.decrypt(new byte[]{}, new byte[]{});
      String name13 = fog.decrypt(new byte[]{}, new byte[]{});
      String signature13 = fog.decrypt(new byte[]{}, new byte[]{});
      String name14 = fog.decrypt(new byte[]{}, new byte[]{});
      String signature14 = fog.decrypt(new byte[]{}, new byte[]{});
      // The leading numbers passed to CallDispatcher, DispatchTask, EntryReporter, ShortRule and
      // CharRule vary from entry to entry and must stay paired with their positions; ErrorReporter
      // is the one entry built with no arguments.
      return new FieldSpecs(new CallDispatcher(1, store, CandidateStore.class, name1, signature1, 1), new CallDispatcher(1, store, CandidateStore.class, name2, signature2, 6), new CallDispatcher(1, store, CandidateStore.class, name3, signature3, 7), new DispatchTask(2, store, CandidateStore.class, name4, signature4, 6), new EntryReporter(3, store, CandidateStore.class, name5, signature5, 5), new ShortRule(6, store, CandidateStore.class, name6, signature6, 0), new CallDispatcher(1, store, CandidateStore.class, name7, signature7, 8), new CallDispatcher(1, store, CandidateStore.class, name8, signature8, 9), new DispatchTask(2, store, CandidateStore.class, name9, signature9, 7), new DispatchTask(2, store, CandidateStore.class, name10, signature10, 0), new EntryReporter(3, store, CandidateStore.class, name11, signature11, 0), new ShortRule(4, store, CandidateStore.class, name12, signature12, 1), new EntryReporter(3, store, CandidateStore.class, name13, signature13, 1), new EntryReporter(2, store), new EntryReporter(3, store), new CallDispatcher(1, store, CandidateStore.class, name14, signature14, 0), new DispatchTask(1, store), new ShortRule(store), new DispatchTask(2, store), new EntryReporter(4, store), new CharRule(0, store), new DispatchTask(3, store), new CharRule(1, store), new CallDispatcher(2, store), new CallDispatcher(3, store), new CallDispatcher(4, store), new CallDispatcher(5, store), new DispatchTask(4, store), new ErrorReporter(), new DispatchTask(5, store));
   }
}
