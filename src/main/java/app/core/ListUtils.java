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
        return elements.length > 0 ? Arrays.asList(elements) : (List<T>) EmptyLists.INSTANCE;
    }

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

    public static <T> List<T> toUnmodifiableList(Iterable<? extends T> iterable) {
        return toList(iterable);
    }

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
        if (list.size() > 1) {
            list.sort(comparator);
        }
    }

    // ---- plus / intersect / addAll ----

    public static <T> ArrayList<T> plus(Iterable<? extends T> first, Iterable<? extends T> second) {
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
        return plus(first, second);
    }

    public static <T> Set<T> intersect(Iterable<? extends T> first, Iterable<?> second) {
        LinkedHashSet<T> set = toMutableSet(first);
        set.retainAll(second instanceof Collection ? (Collection<?>) second : toMutableList(second));
        return set;
    }

    public static <T> Set<T> product(Iterable<? extends T> first, Iterable<?> second) {
        return intersect(first, second);
    }

    // addAll(elements, destination)
    public static boolean addAll(Iterable elements, Collection destination) {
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

    public static <T> T joinAll(Iterable<? extends T> iterable) {
        return last(iterable);
    }

    public static <T> T lastOrNull(Iterable<? extends T> iterable) {
        if (iterable instanceof List) {
            List<? extends T> list = (List<? extends T>) iterable;
            return list.isEmpty() ? null : list.get(list.size() - 1);
        }
        Iterator<? extends T> iterator = iterable.iterator();
        T last = null;
        while (iterator.hasNext()) {
            last = iterator.next();
        }
        return last;
    }

    public static <T> T single(Iterable<? extends T> iterable) {
        if (iterable instanceof List) {
            List<? extends T> list = (List<? extends T>) iterable;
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
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    public static <T> T elementAt(int index, List<? extends T> list) {
        return getOrNull(index, list);
    }

    public static <T> T getAt(int index, List<? extends T> list) {
        return getOrNull(index, list);
    }

    public static int lastIndex(List list) {
        return list.size() - 1;
    }

    public static boolean contains(Iterable iterable, Object element) {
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
        int size = view.size();
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException("Position index " + index + " must be in range [0.." + size + "].");
        }
        return size - index;
    }

    public static <T> List<T> take(Iterable<? extends T> iterable, int n) {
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
        if (!iterable.iterator().hasNext()) {
            throw new NoSuchElementException();
        }
        return (T) minOrNull(iterable);
    }

    public static int sumOfInt(Iterable iterable) {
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
        CharSequence sep = (mask & 1) != 0 ? ", " : separator;
        Transform tr = (mask & 32) != 0 ? null : transform;
        StringBuilder builder = new StringBuilder();
        int count = 0;
        while (iterator.hasNext()) {
            Object element = iterator.next();
            if (++count > 1) {
                builder.append(sep);
            }
            appendElement(builder, element, tr);
        }
        return builder.toString();
    }

    public static void appendElement(StringBuilder builder, Object element, Transform transform) {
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

    // Sequence.filter(predicate)
    public static FilteredSequence filterByRule(Enumerable sequence, Transform predicate) {
        return new FilteredSequence(sequence, true, predicate);
    }

    // Sequence.map(transform)
    public static Enumerable mapEach(Enumerable sequence, Transform transform) {
        return new TransformingSequence(sequence, transform, 3);
    }

    // Sequence.mapNotNull(transform)
    public static FilteredSequence applyRule(Enumerable sequence, Transform transform) {
        Transform isNull = value -> value == null;
        return new FilteredSequence(mapEach(sequence, transform), false, isNull);
    }

    // ---- chars (CharsKt) ----

    public static boolean isWhitespace(char c) {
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
        return Character.digit((int) c, 10);
    }

    // ---- files (FilesKt) ----

    public static String readText(File file, Charset charset) {
        try {
            return new String(Files.readAllBytes(file.toPath()), charset);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void writeText(File file, String text, Charset charset) {
        try {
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
            if (owner.value == expect) {
                owner.value = update;
                return true;
            }
            return false;
        }
    }

    public boolean casHead(NodeOwner owner, ThreadNode expect, ThreadNode update) {
        synchronized (owner) {
            if (owner.head == expect) {
                owner.head = update;
                return true;
            }
            return false;
        }
    }

    public void setNext(ThreadNode node, ThreadNode next) {
        node.next = next;
    }

    public void setThread(ThreadNode node, Thread thread) {
        node.thread = thread;
    }
}
