/*
 * Static helpers over java.util collections, text, files and app data, plus instance methods that
 * update a NodeOwner. Collection factories and converters choose by size between a shared empty
 * instance, an immutable singleton and a new ArrayList or LinkedHashSet. Many other methods simply
 * delegate to one of these or to sortedWith, plus or joinTo. Joins and sequence helpers walk an
 * Iterator once. App helpers reach the clipboard, the AppDatabase read-connection pool,
 * DateParser, and several volatile static flags shared with background workers.
 */
package app.core;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

// kotlin.collections.CollectionsKt / ArraysKt / SequencesKt joins (+ CharsKt.isWhitespace, FilesKt.readText/writeText).
// Also the base class of several app types (sealed results, view hosts, atomic helpers).
public class ListUtils {

    // ---- list factories (listOf, listOf(element), asList, createListBuilder/build) ----

    @SafeVarargs
    public static <T> List<T> listOf(T... elements) {
        // With no elements this gives the one shared empty list. Otherwise Arrays.asList wraps the
        // caller's array itself, so the list has a fixed size and writes to it reach the array.
        return elements.length > 0 ? Arrays.asList(elements) : (List<T>) EmptyLists.INSTANCE;
    }

    /**
     * Collections.singletonList gives an immutable one-element list, and that holds for a null
     * element too.
     */
    public static <T> List<T> listOf(T element) {
        return Collections.singletonList(element);
    }

    @SafeVarargs
    public static <T> List<T> of(T... elements) {
        return listOf(elements);
    }

    public static <T> List<T> of(T element) {
        return listOf(element);
    }

    public static <T> List<T> arrayToList(T[] elements) {
        return listOf(elements);
    }

    public static <T> List<T> fill(T[] elements) {
        return listOf(elements);
    }

    public static <T> List<T> singletonList(T element) {
        return listOf(element);
    }

    public static <T> List<T> singleton(T element) {
        return listOf(element);
    }

    public static <T> List<T> listOfSingle(T element) {
        return listOf(element);
    }

    // Regex.split / lines without a match: the whole input as the only element
    public static List<String> split(String text) {
        return listOf(text);
    }

    public static List<String> toList(String text) {
        return listOf(text);
    }

    public static <T> List<T> asList(T[] array) {
        return Arrays.asList(array);
    }

    public static <T> List<T> asCollection(T[] array) {
        return Arrays.asList(array);
    }

    public static StringList newList() {
        return new StringList();
    }

    public static StringList dedupe(StringList builder) {
        return builder;
    }

    // ---- conversions ----

    public static <T> List<T> toList(Iterable<? extends T> iterable) {
        // A Collection is sized up front. None gives the shared empty list; one gives an immutable
        // singleton, read with get(0) from a List and from the iterator otherwise; more gives a
        // fresh ArrayList copy. Only that last case can be changed by the caller; for example, a
        // two-element set comes back as a new ArrayList in the set's order.
        if (iterable instanceof Collection) {
            Collection<? extends T> collection = (Collection<? extends T>) iterable;
            switch (collection.size()) {
                case 0:
                    return (List<T>) EmptyLists.INSTANCE;
                case 1:
                    return listOf(collection instanceof List ? ((List<? extends T>) collection).get(0) : collection.iterator().next());
                default:
                    return new ArrayList<T>(collection);
            }
        }
        // Other iterables are first drained into an ArrayList and then sized the same way. With
        // two or more elements that same list is returned rather than copied again.
        ArrayList<T> list = toMutableList(iterable);
        switch (list.size()) {
            case 0:
                return (List<T>) EmptyLists.INSTANCE;
            case 1:
                return listOf(list.get(0));
            default:
                return list;
        }
    }

    public static <T> List<T> fromSet(Iterable<? extends T> iterable) {
        return toList(iterable);
    }

    public static <T> List<T> unwrap(Iterable<? extends T> iterable) {
        return toList(iterable);
    }

    /**
     * Gives exactly what toList gives, so for two or more elements the result is a new ArrayList
     * that the caller can change.
     */
    public static <T> List<T> toUnmodifiableList(Iterable<? extends T> iterable) {
        return toList(iterable);
    }

    /**
     * Always returns a new ArrayList owned by the caller, even for empty input; a Collection is
     * copied in one step through the ArrayList constructor.
     */
    public static <T> ArrayList<T> toMutableList(Iterable<? extends T> iterable) {
        if (iterable instanceof Collection) {
            return new ArrayList<T>((Collection<? extends T>) iterable);
        }
        ArrayList<T> list = new ArrayList<T>();
        for (T element : iterable) {
            list.add(element);
        }
        return list;
    }

    public static <T> ArrayList<T> copyToMutable(Iterable<? extends T> iterable) {
        return toMutableList(iterable);
    }

    public static <T> Set<T> toSet(Iterable<? extends T> iterable) {
        // Uses the same sizing as toList: the shared empty set, an immutable singleton, or a new
        // LinkedHashSet. The size check comes before duplicates are removed, so a list [x, x] has
        // size 2 and comes back as a one-element LinkedHashSet rather than a singleton.
        if (iterable instanceof Collection) {
            Collection<? extends T> collection = (Collection<? extends T>) iterable;
            switch (collection.size()) {
                case 0:
                    return (Set<T>) EmptySets.INSTANCE;
                case 1:
                    return Collections.singleton(collection instanceof List ? ((List<? extends T>) collection).get(0) : collection.iterator().next());
                default:
                    return new LinkedHashSet<T>(collection);
            }
        }
        LinkedHashSet<T> set = toMutableSet(iterable);
        switch (set.size()) {
            case 0:
                return (Set<T>) EmptySets.INSTANCE;
            case 1:
                return Collections.singleton(set.iterator().next());
            default:
                return set;
        }
    }

    /**
     * Keeps the input's iteration order and ignores a later duplicate, so [b, a, b] gives {b, a}.
     */
    public static <T> LinkedHashSet<T> toMutableSet(Iterable<? extends T> iterable) {
        if (iterable instanceof Collection) {
            return new LinkedHashSet<T>((Collection<? extends T>) iterable);
        }
        LinkedHashSet<T> set = new LinkedHashSet<T>();
        for (T element : iterable) {
            set.add(element);
        }
        return set;
    }

    public static <T> LinkedHashSet<T> toMutable(Iterable<? extends T> iterable) {
        return toMutableSet(iterable);
    }

    public static <T> LinkedHashSet<T> copy(Iterable<? extends T> iterable) {
        return toMutableSet(iterable);
    }

    public static <T> LinkedHashSet<T> copyOf(Iterable<? extends T> iterable) {
        return toMutableSet(iterable);
    }

    public static <T> LinkedHashSet<T> copyList(Iterable<? extends T> iterable) {
        return toMutableSet(iterable);
    }

    public static <T> List<T> distinct(Iterable<? extends T> iterable) {
        // The LinkedHashSet removes repeats and keeps first occurrences in order, then toList
        // sizes the result. For example, [a, b, a] gives a new ArrayList [a, b], and [a, a] gives
        // the immutable [a].
        return toList(toMutableSet(iterable));
    }

    public static <T> List<T> distinctList(Iterable<? extends T> iterable) {
        return distinct(iterable);
    }

    public static <T> List<T> distinctOf(Iterable<? extends T> iterable) {
        return distinct(iterable);
    }

    public static <T> List<T> unique(Iterable<? extends T> iterable) {
        return distinct(iterable);
    }

    // ---- sorting ----

    public static <T> List<T> sorted(Iterable<? extends T> iterable) {
        // Sorts a private copy, so the input is never reordered. With one element or none, nothing
        // is sorted and toList returns the shared empty list or a singleton. Otherwise the copy is
        // sorted in natural order by sort(null), which throws ClassCastException when the elements
        // are not mutually Comparable.
        ArrayList<T> list = toMutableList(iterable);
        if (list.size() <= 1) {
            return toList(list);
        }
        list.sort(null);
        return list;
    }

    public static <T> List<T> sortedList(Iterable<? extends T> iterable) {
        return sorted(iterable);
    }

    public static <T> List<T> sortedCopy(Iterable<? extends T> iterable) {
        return sorted(iterable);
    }

    public static <T> List<T> sortedWith(Iterable<? extends T> iterable, Comparator comparator) {
        // Works like sorted but orders by the given comparator. List.sort is stable, so equal
        // elements keep their input order.
        ArrayList<T> list = toMutableList(iterable);
        if (list.size() <= 1) {
            return toList(list);
        }
        list.sort(comparator);
        return list;
    }

    public static <T> List<T> sorted(Iterable<? extends T> iterable, Comparator comparator) {
        return sortedWith(iterable, comparator);
    }

    public static <T> List<T> sortedCopy(Iterable<? extends T> iterable, Comparator comparator) {
        return sortedWith(iterable, comparator);
    }

    public static <T> List<T> sortedBy(Iterable<? extends T> iterable, Comparator comparator) {
        return sortedWith(iterable, comparator);
    }

    public static <T> List<T> sortWith(Iterable<? extends T> iterable, Comparator comparator) {
        return sortedWith(iterable, comparator);
    }

    public static <T> List<T> mapWith(Iterable<? extends T> iterable, Comparator comparator) {
        // This method sorts a copy by comparator through sortedWith and transforms no element; the
        // same holds for map, mapList, the comparator overload of mapAll, and transform.
        return sortedWith(iterable, comparator);
    }

    public static <T> List<T> map(Iterable<? extends T> iterable, Comparator comparator) {
        return sortedWith(iterable, comparator);
    }

    public static <T> List<T> mapList(Iterable<? extends T> iterable, Comparator comparator) {
        return sortedWith(iterable, comparator);
    }

    public static <T> List<T> mapAll(Iterable<? extends T> iterable, Comparator comparator) {
        return sortedWith(iterable, comparator);
    }

    public static <T> List<T> transform(Iterable<? extends T> iterable, Comparator comparator) {
        return sortedWith(iterable, comparator);
    }

    // MutableList.sortWith: in place
    public static void sort(List list, Comparator comparator) {
        // Sorts the caller's list in place; lists of zero or one element are never passed to
        // List.sort.
        if (list.size() > 1) {
            list.sort(comparator);
        }
    }

    // ---- plus / intersect / addAll ----

    public static <T> ArrayList<T> plus(Iterable<? extends T> first, Iterable<? extends T> second) {
        // Builds a new ArrayList from first and then appends second, so neither input changes and
        // duplicates stay: [a, b] plus [b] gives [a, b, b].
        ArrayList<T> result = toMutableList(first);
        addAll(second, result);
        return result;
    }

    public static <T> ArrayList<T> concat(Iterable<? extends T> first, Iterable<? extends T> second) {
        return plus(first, second);
    }

    public static <T> ArrayList<T> plusAssign(Iterable<? extends T> first, Iterable<? extends T> second) {
        return plus(first, second);
    }

    public static <T> ArrayList<T> mapAll(Iterable<? extends T> first, Iterable<? extends T> second) {
        // This overload of mapAll concatenates through plus, unlike the comparator overload of the
        // same name, which sorts.
        return plus(first, second);
    }

    public static <T> Set<T> intersect(Iterable<? extends T> first, Iterable<?> second) {
        LinkedHashSet<T> set = toMutableSet(first);
        // retainAll needs a Collection, so a second argument that is not one is copied to a list
        // first. The result is a mutable LinkedHashSet in first's order without repeats: [c, a, c,
        // b] with [b, c] gives {c, b}.
        set.retainAll(second instanceof Collection ? (Collection<?>) second : toMutableList(second));
        return set;
    }

    public static <T> Set<T> product(Iterable<? extends T> first, Iterable<?> second) {
        return intersect(first, second);
    }

    // addAll(elements, destination)
    public static boolean addAll(Iterable elements, Collection destination) {
        // Returns whether destination changed. A Collection goes through destination.addAll in one
        // call; any other iterable is added element by element, and the result turns true once any
        // add reports a change. Adding only elements that a set already holds therefore gives
        // false.
        if (elements instanceof Collection) {
            return destination.addAll((Collection) elements);
        }
        boolean changed = false;
        for (Object element : elements) {
            if (destination.add(element)) {
                changed = true;
            }
        }
        return changed;
    }

    public static boolean appendAll(Iterable elements, Collection destination) {
        return addAll(elements, destination);
    }

    public static boolean addAllTo(Iterable elements, Collection destination) {
        return addAll(elements, destination);
    }

    // ---- element access ----

    public static <T> T first(Iterable<? extends T> iterable) {
        // A List is read by index and any other iterable through a fresh iterator. Empty input
        // throws NoSuchElementException with a message that names which of the two kinds it was.
        if (iterable instanceof List) {
            List<? extends T> list = (List<? extends T>) iterable;
            if (list.isEmpty()) {
                throw new NoSuchElementException("List is empty.");
            }
            return list.get(0);
        }
        Iterator<? extends T> iterator = iterable.iterator();
        if (!iterator.hasNext()) {
            throw new NoSuchElementException("Collection is empty.");
        }
        return iterator.next();
    }

    /**
     * Returns null for empty input, which a caller cannot tell apart from a null first element.
     */
    public static <T> T firstOrNull(Iterable<? extends T> iterable) {
        if (iterable instanceof List) {
            List<? extends T> list = (List<? extends T>) iterable;
            return list.isEmpty() ? null : list.get(0);
        }
        Iterator<? extends T> iterator = iterable.iterator();
        return iterator.hasNext() ? iterator.next() : null;
    }

    public static <T> T last(Iterable<? extends T> iterable) {
        if (iterable instanceof List) {
            List<? extends T> list = (List<? extends T>) iterable;
            if (list.isEmpty()) {
                throw new NoSuchElementException("List is empty.");
            }
            return list.get(list.size() - 1);
        }
        // An iterable that is not a List is walked to its end, keeping the latest element seen.
        Iterator<? extends T> iterator = iterable.iterator();
        if (!iterator.hasNext()) {
            throw new NoSuchElementException("Collection is empty.");
        }
        T last = iterator.next();
        while (iterator.hasNext()) {
            last = iterator.next();
        }
        return last;
    }

    /**
     * Returns the last element through last and throws on empty input in the same way.
     */
    public static <T> T joinAll(Iterable<? extends T> iterable) {
        return last(iterable);
    }

    public static <T> T lastOrNull(Iterable<? extends T> iterable) {
        if (iterable instanceof List) {
            List<? extends T> list = (List<? extends T>) iterable;
            return list.isEmpty() ? null : list.get(list.size() - 1);
        }
        Iterator<? extends T> iterator = iterable.iterator();
        // Starts at null, so an empty iterable and one that ends in null both give null.
        T last = null;
        while (iterator.hasNext()) {
            last = iterator.next();
        }
        return last;
    }

    public static <T> T single(Iterable<? extends T> iterable) {
        if (iterable instanceof List) {
            List<? extends T> list = (List<? extends T>) iterable;
            // Returns the element only when there is exactly one. None throws
            // NoSuchElementException, and two or more throw IllegalArgumentException. For an
            // iterable that is not a List, only the first two elements are read to decide.
            switch (list.size()) {
                case 0:
                    throw new NoSuchElementException("List is empty.");
                case 1:
                    return list.get(0);
                default:
                    throw new IllegalArgumentException("List has more than one element.");
            }
        }
        Iterator<? extends T> iterator = iterable.iterator();
        if (!iterator.hasNext()) {
            throw new NoSuchElementException("Collection is empty.");
        }
        T single = iterator.next();
        if (iterator.hasNext()) {
            throw new IllegalArgumentException("Collection has more than one element.");
        }
        return single;
    }

    public static <T> T getOrNull(int index, List<? extends T> list) {
        // Gives null for any index outside 0..size-1, negatives included, instead of throwing.
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    public static <T> T elementAt(int index, List<? extends T> list) {
        return getOrNull(index, list);
    }

    public static <T> T getAt(int index, List<? extends T> list) {
        return getOrNull(index, list);
    }

    public static int lastIndex(List list) {
        // Gives -1 for an empty list.
        return list.size() - 1;
    }

    public static boolean contains(Iterable iterable, Object element) {
        // A Collection answers with its own contains, which a set may do by hash. Other iterables
        // are scanned with Objects.equals, so a null argument finds a null element.
        if (iterable instanceof Collection) {
            return ((Collection) iterable).contains(element);
        }
        for (Object item : iterable) {
            if (java.util.Objects.equals(item, element)) {
                return true;
            }
        }
        return false;
    }

    public static boolean containsElement(Iterable iterable, Object element) {
        return contains(iterable, element);
    }

    // index of the element in the backing list of a reversed view
    public static int reverseElementIndex(int index, List view) {
        // Maps a position in a reversed view to the backing list. With size 5, index 0 gives 4 and
        // index 4 gives 0; anything outside 0..4 throws IndexOutOfBoundsException.
        int lastIndex = view.size() - 1;
        if (index < 0 || index > lastIndex) {
            throw new IndexOutOfBoundsException("Element index " + index + " must be in range [0.." + lastIndex + "].");
        }
        return lastIndex - index;
    }

    public static int mapIndex(int index, List view) {
        return reverseElementIndex(index, view);
    }

    public static int reversePositionIndex(int index, List view) {
        // Positions fall between elements, so size itself is allowed. With size 5, position 0 maps
        // to 5 and position 5 maps to 0.
        int size = view.size();
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException("Position index " + index + " must be in range [0.." + size + "].");
        }
        return size - index;
    }

    public static <T> List<T> take(Iterable<? extends T> iterable, int n) {
        // A negative count throws and zero gives the shared empty list. For a Collection, an n at
        // or above its size returns toList of the whole input, and an n of 1 returns a singleton
        // of the first element.
        if (n < 0) {
            throw new IllegalArgumentException("Requested element count " + n + " is less than zero.");
        }
        if (n == 0) {
            return (List<T>) EmptyLists.INSTANCE;
        }
        if (iterable instanceof Collection) {
            int size = ((Collection) iterable).size();
            if (n >= size) {
                return toList(iterable);
            }
            if (n == 1) {
                return listOf(first(iterable));
            }
        }
        // Otherwise it copies elements until n are held and then stops iterating, so take([a, b,
        // c], 2) gives [a, b].
        ArrayList<T> list = new ArrayList<T>(n);
        for (T element : iterable) {
            list.add(element);
            if (list.size() == n) {
                break;
            }
        }
        return toList(list);
    }

    public static <T> List<T> takeFirst(Iterable<? extends T> iterable, int n) {
        return take(iterable, n);
    }

    public static <T> List<T> drop(int n, Iterable<? extends T> iterable) {
        if (n < 0) {
            throw new IllegalArgumentException("Requested element count " + n + " is less than zero.");
        }
        // The first n elements only raise the counter and later ones are kept, so drop(2, [a, b,
        // c, d]) gives [c, d]. An n beyond the size gives the shared empty list, and the whole
        // input is always iterated.
        ArrayList<T> list = new ArrayList<T>();
        int count = 0;
        for (T element : iterable) {
            if (count >= n) {
                list.add(element);
            } else {
                count++;
            }
        }
        return toList(list);
    }

    // ---- min / max / sum ----

    public static Object minOrNull(Iterable iterable) {
        // Returns null for empty input. Each element is cast to Comparable, and only a strictly
        // smaller one replaces the current minimum, so among equal minima the first one is
        // returned: [3, 1, 1] gives the first 1.
        Iterator iterator = iterable.iterator();
        if (!iterator.hasNext()) {
            return null;
        }
        Comparable min = (Comparable) iterator.next();
        while (iterator.hasNext()) {
            Comparable next = (Comparable) iterator.next();
            if (min.compareTo(next) > 0) {
                min = next;
            }
        }
        return min;
    }

    public static Object maxOrNull(Iterable iterable) {
        Iterator iterator = iterable.iterator();
        if (!iterator.hasNext()) {
            return null;
        }
        // Likewise, only a strictly larger element replaces the maximum, so the first of several
        // equal maxima wins; empty input gives null.
        Comparable max = (Comparable) iterator.next();
        while (iterator.hasNext()) {
            Comparable next = (Comparable) iterator.next();
            if (max.compareTo(next) < 0) {
                max = next;
            }
        }
        return max;
    }

    // Iterable.min(): throws on an empty iterable
    public static <T> T minOf(Iterable iterable) {
        // The empty check uses a separate iterator before minOrNull walks the input again, so the
        // iterable must yield the same elements twice.
        if (!iterable.iterator().hasNext()) {
            throw new NoSuchElementException();
        }
        return (T) minOrNull(iterable);
    }

    public static int sumOfInt(Iterable iterable) {
        // Each element is cast to Number and truncated by intValue, so 2.9 counts as 2. The
        // running int total wraps on overflow, as Java int addition does.
        int sum = 0;
        for (Object element : iterable) {
            sum += ((Number) element).intValue();
        }
        return sum;
    }

    public static int sumOf(Iterable iterable) {
        return sumOfInt(iterable);
    }

    // ---- joinToString$default(iterable, separator, transform, mask) ----

    public static String joinToString(Iterable iterable, CharSequence separator, Transform transform, int mask) {
        // A fresh iterator is taken from the iterable on each call, so the same List can be joined
        // more than once.
        return joinTo(iterable.iterator(), separator, transform, mask);
    }

    public static String joinToString$default(Iterable iterable, CharSequence separator, Transform transform, int mask) {
        return joinToString(iterable, separator, transform, mask);
    }

    public static String join$default(Iterable iterable, CharSequence separator, Transform transform, int mask) {
        return joinToString(iterable, separator, transform, mask);
    }

    public static String join(Iterable iterable, CharSequence separator, Transform transform, int mask) {
        return joinToString(iterable, separator, transform, mask);
    }

    public static String joinWith(Iterable iterable, CharSequence separator, Transform transform, int mask) {
        return joinToString(iterable, separator, transform, mask);
    }

    public static String joinWithLimit(Iterable iterable, CharSequence separator, Transform transform, int mask) {
        return joinToString(iterable, separator, transform, mask);
    }

    public static String joinIntRange(Iterable range, CharSequence separator, Transform transform, int mask) {
        return joinToString(range, separator, transform, mask);
    }

    public static String escapeAlternation(Iterable iterable, CharSequence separator, Transform transform, int mask) {
        return joinToString(iterable, separator, transform, mask);
    }

    // Sequence.joinToString$default
    public static String joinToString(Enumerable sequence, CharSequence separator, Transform transform, int mask) {
        return joinTo(sequence.iterator(), separator, transform, mask);
    }

    public static String join(Enumerable sequence, CharSequence separator, Transform transform, int mask) {
        return joinToString(sequence, separator, transform, mask);
    }

    public static String joinSeq(Enumerable sequence, CharSequence separator, Transform transform, int mask) {
        return joinToString(sequence, separator, transform, mask);
    }

    public static String joinSequence(Enumerable sequence, CharSequence separator, Transform transform, int mask) {
        return joinToString(sequence, separator, transform, mask);
    }

    public static String joinToText(Enumerable sequence, CharSequence separator, Transform transform, int mask) {
        return joinToString(sequence, separator, transform, mask);
    }

    // mask bits: 1 separator, 2 prefix, 4 postfix, 8 limit, 16 truncated, 32 transform take their defaults
    private static String joinTo(Iterator iterator, CharSequence separator, Transform transform, int mask) {
        // Only bits 1 and 32 are read: bit 1 replaces the given separator with ", " and bit 32
        // drops the transform. No prefix, postfix or limit is taken, so the other bits change
        // nothing and the result is never truncated. Example: [a, b, c] with mask 1 gives "a, b,
        // c".
        CharSequence sep = (mask & 1) != 0 ? ", " : separator;
        Transform tr = (mask & 32) != 0 ? null : transform;
        StringBuilder builder = new StringBuilder();
        int count = 0;
        while (iterator.hasNext()) {
            Object element = iterator.next();
            // The separator goes before every element except the first, so one element gives no
            // separator and no elements give the empty string.
            if (++count > 1) {
                builder.append(sep);
            }
            appendElement(builder, element, tr);
        }
        return builder.toString();
    }

    public static void appendElement(StringBuilder builder, Object element, Transform transform) {
        // A transform's result is cast to CharSequence, so the transform must return text. Without
        // a transform, StringBuilder appends a null element as "null", a Character is appended as
        // its char, and anything else through toString.
        if (transform != null) {
            builder.append((CharSequence) transform.apply(element));
        } else if (element == null || element instanceof CharSequence) {
            builder.append((CharSequence) element);
        } else if (element instanceof Character) {
            builder.append(((Character) element).charValue());
        } else {
            builder.append(element.toString());
        }
    }

    // ---- sequences ----

    public static List collectList(Enumerable sequence) {
        // Drains the whole sequence at once, so the sequence must be finite, and then sizes the
        // result through toList.
        ArrayList list = new ArrayList();
        Iterator iterator = sequence.iterator();
        while (iterator.hasNext()) {
            list.add(iterator.next());
        }
        return toList(list);
    }

    public static List asList(Enumerable sequence) {
        return collectList(sequence);
    }

    // Sequence.mapNotNull(transform): the parser maps its regex matches to numbers with it
    public static FilteredSequence filterByRule(Enumerable sequence, Transform transform) {
        // Maps each element with transform, then gives FilteredSequence a null test with the flag
        // false, whereas applyRule passes true along with its own predicate.
        Transform isNull = value -> value == null;
        return new FilteredSequence(mapEach(sequence, transform), false, isNull);
    }

    // Sequence.map(transform)
    public static Enumerable mapEach(Enumerable sequence, Transform transform) {
        return new TransformingSequence(sequence, transform, 3);
    }

    // Sequence.filter(predicate): the numbers kept (1..49) after filterByRule
    public static FilteredSequence applyRule(Enumerable sequence, Transform predicate) {
        return new FilteredSequence(sequence, true, predicate);
    }

    // ---- chars (CharsKt) ----

    public static boolean isWhitespace(char c) {
        // isSpaceChar adds the Unicode space separators that Character.isWhitespace leaves out,
        // such as the no-break space U+00A0, so both kinds count as whitespace here.
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    public static boolean isSpace(char c) {
        return isWhitespace(c);
    }

    public static boolean isSpaceChar(char c) {
        return isWhitespace(c);
    }

    public static boolean isAllowedChar(char c) {
        return isWhitespace(c);
    }

    public static boolean isSeparatorChar(char c) {
        return isWhitespace(c);
    }

    public static boolean isSkippable(char c) {
        return isWhitespace(c);
    }

    // digitOf(char, 10): -1 when the char is not a decimal digit
    public static int toDigit(char c) {
        // Character.digit also accepts other Unicode decimal digits, so a fullwidth seven gives 7
        // just as an ASCII '7' does.
        return Character.digit((int) c, 10);
    }

    // ---- files (FilesKt) ----

    public static String readText(File file, Charset charset) {
        // Reads the whole file into memory and decodes it with charset. An IOException is rethrown
        // as UncheckedIOException, so callers need not declare it.
        try {
            return new String(Files.readAllBytes(file.toPath()), charset);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void writeText(File file, String text, Charset charset) {
        try {
            // Files.write with no options creates the file or truncates an existing one, so the
            // old content is replaced rather than appended to.
            Files.write(file.toPath(), text.getBytes(charset));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ---- overflow errors ----

    public static void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    public static void throwCountOverflow() {
        throw new ArithmeticException("Count overflow has happened.");
    }

    public static void throwOverflow() {
        throw new ArithmeticException("Count overflow has happened.");
    }

    // concurrent-futures AtomicHelper: the synchronized updates of a NodeOwner's fields, which
    // AtomicQueueAccess does with field updaters instead.
    public boolean casState(NodeOwner owner, NodeState expect) {
        // All three compare-and-set methods lock the owner's monitor, so on one owner they run one
        // at a time, and they compare by identity. This one sets the state to REMOVED only while
        // it still equals expect, and it reports whether it did.
        synchronized (owner) {
            if (owner.state == expect) {
                owner.state = NodeState.REMOVED;
                return true;
            }
            return false;
        }
    }

    public boolean casValue(NodeOwner owner, Object expect, Object update) {
        synchronized (owner) {
            // Compares by reference rather than equals, so an equal but distinct object does not
            // match and the value stays unchanged.
            if (owner.value == expect) {
                owner.value = update;
                return true;
            }
            return false;
        }
    }

    public boolean casHead(NodeOwner owner, ThreadNode expect, ThreadNode update) {
        // Swaps head for update only while head is still the expect node, and returns false
        // otherwise.
        synchronized (owner) {
            if (owner.head == expect) {
                owner.head = update;
                return true;
            }
            return false;
        }
    }

    public void setNext(ThreadNode node, ThreadNode next) {
        // These two setters are plain field writes and take no lock on any owner.
        node.next = next;
    }

    public void setThread(ThreadNode node, Thread thread) {
        node.thread = thread;
    }

    // androidx.profileinstaller ProfileVersion: the profile format of each Android release.
    public static final byte[] versionN = {'0', '0', '1', 0};
    public static final byte[] versionO = {'0', '0', '5', 0};
    public static final byte[] versionOMr1 = {'0', '0', '9', 0};
    public static final byte[] versionP = {'0', '1', '0', 0};
    public static final byte[] versionS = {'0', '1', '5', 0};

    // androidx FragmentContainer (ViewHost): where a fragment's views are looked up; none here.
    public android.view.View findViewById(int id) {
        // No views exist here, so every id gives null and hasView reports false.
        return null;
    }

    public boolean hasView() {
        return false;
    }

    // Licence input: the JSON object pasted into the licence dialog (from its first "{" to its last "}"),
    // or InvalidResult("license_ui_input_format") when no complete JSON object is there.
    public static LicenseInput parseInput(String text) {
        // Cuts from the first { to the last }, so text around the object is ignored: key: {"a":1}
        // end gives {"a":1}. A missing brace, or a } that comes before the {, gives the format
        // error.
        int start = text.indexOf('{');
        int end = text.lastIndexOf('}');
        if (start < 0 || end <= start) {
            return new InvalidResult("license_ui_input_format");
        }
        String json = text.substring(start, end + 1);
        // The cut is parsed only as a check; the JsonPayload carries the substring itself, not the
        // parsed object.
        try {
            new org.json.JSONObject(json);
        } catch (org.json.JSONException e) {
            return new InvalidResult("license_ui_input_format");
        }
        return new JsonPayload(json);
    }

    // Copies text to the clipboard under a label; false when there is no clipboard or it refuses.
    public static boolean saveValue(android.content.Context context, String label, String text) {
        try {
            // Returns false instead of throwing when the service is missing or of another type, or
            // when setting the clip fails at run time.
            Object service = context.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
            if (!(service instanceof android.content.ClipboardManager)) {
                return false;
            }
            ((android.content.ClipboardManager) service).setPrimaryClip(android.content.ClipData.newPlainText(label, text));
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    // saveValue under the names the stats copy (ListUtil.copyText) and the risk dialog's copy (showMessage) call.
    public static boolean copyText(android.content.Context context, String label, String text) {
        return saveValue(context, label, text);
    }

    public static boolean showMessage(android.content.Context context, String label, String text) {
        return saveValue(context, label, text);
    }

    // The device's pseudo id for a licence's device_id: SHA-256 of the device seed, mod 10^8, as 8 digits
    // (the code LotteryRecords.deviceCode computes for the bound context).
    public static String getDeviceId(android.content.Context context) {
        try {
            // BigInteger(1, hash) reads the digest as a non-negative number, so the remainder lies
            // in 0..99999999, and %08d pads it with leading zeros; a remainder of 42 becomes
            // 00000042. The only case that throws is a missing SHA-256 provider.
            byte[] hash = java.security.MessageDigest.getInstance("SHA-256").digest(deviceSeed(context).getBytes(TextCharsets.DEFAULT));
            long code = new java.math.BigInteger(1, hash).mod(java.math.BigInteger.valueOf(100000000L)).longValue();
            return String.format(java.util.Locale.ROOT, "%08d", code);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // The settlement engine's stop flags (set when the engine closes; settlement loops end early).
    public static volatile boolean stopped;

    /**
     * Like stopped, this flag is volatile, so a write on one thread is seen by loops on other
     * threads without locking.
     */
    public static volatile boolean stopRequested;

    // createListBuilder() of buildList { } under the builder name CharNames uses (frozen by build(builder)).
    public static ListAccumulator newAccumulator() {
        // Each call returns a new builder that stays writable until build is called on it.
        return new ListAccumulator();
    }

    // buildList { } / buildSet { } under the builder names the callers use (ListBuilder and its aliases):
    // createListBuilder() / createSetBuilder(), then build(builder) freezes it and returns it.
    public static ItemListBuilder newBuilder() {
        return new ItemListBuilder();
    }

    public static ValueCollection createList() {
        return new ValueCollection();
    }

    public static ValueCollection newValues() {
        return new ValueCollection();
    }

    public static ListBuilder newListBuilder() {
        return new ListBuilder();
    }

    public static PairList newPairList() {
        return new PairList();
    }

    public static <T extends ListBuilder> T build(T builder) {
        // Freezes the given builder and returns the same object rather than a copy. Any later add,
        // set, remove or clear on it throws UnsupportedOperationException.
        builder.build();
        return builder;
    }

    public static <T extends ListBuilder> T buildList(T builder) {
        return build(builder);
    }

    // SetBuilder.build(): the collected values without repeats, read-only.
    public static ValueCollection distinctOf(ValueCollection values) {
        // The LinkedHashSet copy drops repeats and keeps first occurrences in order. addAll must
        // run before build, because build makes later mutators throw. For example, [a, b, a] gives
        // a frozen [a, b], and the input collection is left as it was.
        ValueCollection set = new ValueCollection();
        set.addAll(new LinkedHashSet(values));
        set.build();
        return set;
    }

    // The amount one parsed bet entry contributes (TextSegmenter.addWordCounts): the amount the entry states,
    // which the counting then books on the entry's word or spreads over its numbers. A combo play's amount marked
    // per group (TextNormalizer2.comboPattern: 每组10, 各注10, 各10 after its items, zodiacs read as its numbers
    // are) is staked on each of its groups; the settlement splits the line's amount over them again.
    public static int computeValue(Integer amount, String text, String word) {
        // A null amount counts as a stake of 0.
        int stake = amount == null ? 0 : amount.intValue();
        // Characters found in ZodiacNumerals.animalChars are left out first, so the combo marker
        // test sees only the remaining text.
        StringBuilder unmarked = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            if (!ZodiacNumerals.animalChars.contains(text.charAt(i))) {
                unmarked.append(text.charAt(i));
            }
        }
        // With a combo marker, the stake is multiplied by the group count that
        // RuleFormatter.groups gives for word. Without a marker, or when that count is 0, the
        // stated amount is returned. Example: an amount of 10 with 3 groups gives 30, and with no
        // marker it gives 10.
        long groups = TextNormalizer2.hasComboMarker(unmarked.toString()) ? RuleFormatter.groups(word) : 0;
        return groups > 0 ? (int) (stake * groups) : stake;
    }

    // Stop switches of the database background workers (settlement queues and runners); set when the engine closes.
    public static volatile boolean shutdown = false;
    public static volatile boolean disabled = false;
    public static volatile boolean registrationDisabled = false;

    // A record date for which draws of both regions are stored: its after-draw settlements run as one job.
    public static boolean isDualRegion(String recordDate) {
        // Returns false before the database is ready and also when no read connection can be
        // borrowed.
        if (!AppDatabase.ready) {
            return false;
        }
        android.database.sqlite.SQLiteDatabase db = AppDatabase.borrowReadDatabase();
        if (db == null) {
            return false;
        }
        // The query counts the distinct regions, among the two named codes, that have a draw on
        // that date, so true needs both of them. The finally block gives the borrowed connection
        // back to readPool on every path, a failing query included.
        try (android.database.Cursor cursor = db.rawQuery(
                "SELECT COUNT(DISTINCT region_code) FROM draws WHERE draw_date = ? AND region_code IN ('MACAU', 'HONGKONG')",
                new String[]{recordDate})) {
            return cursor.moveToFirst() && cursor.getInt(0) >= 2;
        } finally {
            AppDatabase.readPool.offerLast(db);
        }
    }

    // The seed of the device code: the device's ANDROID_ID ("unknown" when the system has none).
    public static String deviceSeed(android.content.Context context) {
        String androidId = android.provider.Settings.Secure.getString(context.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
        // A null or blank id becomes "unknown", so all such devices share one seed and one code;
        // otherwise the trimmed id is used.
        return androidId == null || androidId.trim().isEmpty() ? "unknown" : androidId.trim();
    }

    // ---- the bridge engine's helpers (CandidateStore, EntryReporter) ----

    // Set while the engine's background settlement work waits to be resumed; flush() resumes it.
    public static volatile boolean pending = false;

    // Starts the settlement workers so that work queued while they were idle is drained.
    public static void flush() {
        BackgroundRunner.runOnce();
        ProjectionRunner.runOnce();
        DetailRunner.runOnce();
        TagStore.reschedule();
    }

    // Whether a draw may be saved for the date: it must lie within [start, end] when those are dates.
    public static AccessResult evaluateAccess(String date, String region, String drawText, String otherDrawText,
                                              String startDate, String endDate) {
        // The checks run in order: an unreadable date first, then a start after the end, then a
        // date outside the bounds, each with its own message. A bound that does not normalise is
        // ignored, so with only an end date the range is open below. Dates are compared as their
        // normalised strings.
        String day = DateParser.normalizeDate(date == null ? "" : date);
        if (day == null) {
            return new AccessResult("日期格式不正确", false);
        }
        String start = DateParser.normalizeDate(startDate == null ? "" : startDate);
        String end = DateParser.normalizeDate(endDate == null ? "" : endDate);
        if (start != null && end != null && start.compareTo(end) > 0) {
            return new AccessResult("日期范围不正确", false);
        }
        if ((start != null && day.compareTo(start) < 0) || (end != null && day.compareTo(end) > 0)) {
            return new AccessResult("开奖日期不在允许的范围内", false);
        }
        return new AccessResult("", true);
    }

    // Whether both regions draw on the date (Hong Kong draws on Tuesday, Thursday and the weekend).
    public static boolean hasSecondaryDraw(String date) {
        // The normalised date is parsed by LocalDate.parse, and any failure gives false. Only
        // Tuesday, Thursday, Saturday and Sunday give true.
        String day = DateParser.normalizeDate(date == null ? "" : date);
        if (day == null) {
            return false;
        }
        try {
            java.time.DayOfWeek weekday = java.time.LocalDate.parse(day).getDayOfWeek();
            return weekday == java.time.DayOfWeek.TUESDAY || weekday == java.time.DayOfWeek.THURSDAY
                    || weekday == java.time.DayOfWeek.SATURDAY || weekday == java.time.DayOfWeek.SUNDAY;
        } catch (RuntimeException e) {
            return false;
        }
    }

    // What a saved draw starts: the customers with bets on the date in the region, and the hint line.
    public static StatsResult loadStats(String date, String region) {
        // Looks up the customers of this one region on the date. None gives a true result with an
        // empty hint; otherwise the result is false, with a hint that holds the customer count.
        List names = EntryQueries.loadCustomersForRegions(date, Collections.singleton(region));
        if (names.isEmpty()) {
            return new StatsResult(true, "");
        }
        return new StatsResult(false, "已开始结算 " + names.size() + " 位客户");
    }

    // SummaryBuilder.build under the name run_stats_risk uses.
    public static String buildQuery(String date, String region, String winMark, String sectionMark,
                                    Transform regionResolver, Transform labelResolver,
                                    org.json.JSONObject settings, Transform detailBuilder) {
        return SummaryBuilder.build(date, region, winMark, sectionMark, regionResolver, labelResolver, settings,
                detailBuilder);
    }

    // AppUtils.removeTokens (the detail model of a report text with its win mark) under the name ScoreUtils uses.
    public static JsonObject parseKeyValue(String text, String winMark) {
        return AppUtils.removeTokens(text, winMark);
    }

    // Whether a saved draw's settlement may be queued (ShowDialogRunnable's default kind): the date is a date and
    // the region is named.
    public static Result validate(String date, String region) {
        // The date is checked before the region, so a bad date is reported even when the region is
        // also blank. The third flag of Result is false on every path.
        if (DateParser.normalizeDate(date == null ? "" : date) == null) {
            return new Result("日期格式不正确", false, false);
        }
        if (StringUtils.isBlank(region)) {
            return new Result("地区不能为空", false, false);
        }
        return new Result("", true, false);
    }

    // A pasted clip made tidy for the bet box: line breaks as \n, each line trimmed, blank lines dropped;
    // null when nothing is left.
    public static String normalizeClipText(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder out = new StringBuilder();
        // CR LF pairs are turned into \n before lone CRs, so each such pair becomes one break
        // rather than two. Example: " a \r\n\r\n b " becomes "a\nb", and input made only of blanks
        // gives null.
        for (String line : text.replace("\r\n", "\n").replace('\r', '\n').split("\n")) {
            String trimmed = line.trim();
            if (trimmed.length() > 0) {
                if (out.length() > 0) {
                    out.append('\n');
                }
                out.append(trimmed);
            }
        }
        return out.length() == 0 ? null : out.toString();
    }
}
