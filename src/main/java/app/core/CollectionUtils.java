/*
 * Static helpers that mostly forward to other code. Many methods with different names all return
 * the same size hint from collectionSizeOrDefault. One overload forwards to MapUtils.mapCapacity,
 * and the list helpers forward to ListUtils. No constructor is declared, so the implicit public
 * one lets the class serve as a base class.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

// kotlin.collections.CollectionsKt__IterablesKt.collectionSizeOrDefault and MapsKt.mapCapacity (+ a few list functions).
// Also the base class of BaseLifecycleHandler.
public class CollectionUtils {

    public static int collectionSizeOrDefault(Iterable iterable, int defaultSize) {
        // A Collection reports its real size, so a three-element list gives 3. Any other Iterable
        // gets defaultSize, because its size is not known without walking it.
        return iterable instanceof Collection ? ((Collection) iterable).size() : defaultSize;
    }

    public static int sizeHint(Iterable iterable, int defaultSize) {
        return collectionSizeOrDefault(iterable, defaultSize);
    }

    public static int capacityFor(Iterable iterable, int defaultSize) {
        return collectionSizeOrDefault(iterable, defaultSize);
    }

    public static int sizeOrDefault(Iterable iterable, int defaultSize) {
        return collectionSizeOrDefault(iterable, defaultSize);
    }

    public static int sizeOr(Iterable iterable, int defaultSize) {
        return collectionSizeOrDefault(iterable, defaultSize);
    }

    public static int sizeEstimate(Iterable iterable, int defaultSize) {
        return collectionSizeOrDefault(iterable, defaultSize);
    }

    public static int initialCapacity(Iterable iterable, int defaultSize) {
        return collectionSizeOrDefault(iterable, defaultSize);
    }

    public static int capacityOf(Iterable iterable, int defaultSize) {
        return collectionSizeOrDefault(iterable, defaultSize);
    }

    /**
     * Despite its name, this returns the size hint, and so do firstN, take, partition and
     * copyWithCapacity. None of them takes, copies or splits any elements.
     */
    public static int takeUpTo(Iterable iterable, int defaultSize) {
        return collectionSizeOrDefault(iterable, defaultSize);
    }

    public static int firstN(Iterable iterable, int defaultSize) {
        return collectionSizeOrDefault(iterable, defaultSize);
    }

    public static int copyWithCapacity(Iterable iterable, int defaultSize) {
        return collectionSizeOrDefault(iterable, defaultSize);
    }

    public static int take(Iterable iterable, int defaultSize) {
        return collectionSizeOrDefault(iterable, defaultSize);
    }

    public static int partition(Iterable iterable, int defaultSize) {
        return collectionSizeOrDefault(iterable, defaultSize);
    }

    // mapCapacity(expectedSize)
    public static int capacityFor(int expectedSize) {
        // Takes an expected element count rather than an Iterable, which keeps it distinct from
        // the capacityFor(Iterable, int) overload.
        return MapUtils.mapCapacity(expectedSize);
    }

    /**
     * mask is passed through unchanged to ListUtils.joinToString, which decides which parameters
     * fall back to their defaults.
     */
    public static String joinToText(Iterable iterable, CharSequence separator, Transform transform, int mask) {
        return ListUtils.joinToString(iterable, separator, transform, mask);
    }

    public static <T> T getOrNull(int index, List<? extends T> list) {
        return ListUtils.getOrNull(index, list);
    }

    public static <T> ArrayList<T> plus(Iterable<? extends T> first, Iterable<? extends T> second) {
        return ListUtils.plus(first, second);
    }

    public static <T> List<T> toList(Iterable<? extends T> iterable) {
        return ListUtils.toList(iterable);
    }

    public static <T> Set<T> toSet(Iterable<? extends T> iterable) {
        return ListUtils.toSet(iterable);
    }
}
