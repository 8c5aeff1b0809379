/*
 * Builds sets. toSet chooses by size: the shared EmptySets instance, Collections.singleton, or an
 * insertion-ordered LinkedHashSet. plus copies a set and then adds an Iterable into a new
 * LinkedHashSet, keeping first-seen order. The other methods only delegate.
 */
package app.core;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

// kotlin.collections.SetsKt: setOf(vararg), setOf(element), Array.toSet(), Set + Iterable.
public class SetUtils {

    @SafeVarargs
    public static <T> Set<T> setOf(T... elements) {
        return toSet(elements);
    }

    public static <T> Set<T> toSet(T[] elements) {
        switch (elements.length) {
            case 0:
                return (Set<T>) EmptySets.INSTANCE;
            case 1:
                return Collections.singleton(elements[0]);
            default: {
                // MapUtils.mapCapacity sizes the set for the element count. Duplicates in the
                // array collapse, so {a, b, a} gives a two-element set in the order a, b.
                LinkedHashSet<T> set = new LinkedHashSet<T>(MapUtils.mapCapacity(elements.length));
                Collections.addAll(set, elements);
                return set;
            }
        }
    }

    public static <T> Set<T> of(T element) {
        return Collections.singleton(element);
    }

    public static <T> Set<T> singletonSet(T element) {
        return Collections.singleton(element);
    }

    public static <T> LinkedHashSet<T> plus(Set<? extends T> set, Iterable<? extends T> elements) {
        // When elements is not a Collection its size is unknown, so twice the set's size serves as
        // the capacity guess; e.g. a set of 3 plus a list of 4 sizes for 7.
        int size = elements instanceof Collection ? set.size() + ((Collection) elements).size() : set.size() * 2;
        LinkedHashSet<T> result = new LinkedHashSet<T>(MapUtils.mapCapacity(size));
        result.addAll(set);
        ListUtils.addAll(elements, result);
        return result;
    }

    public static <T> LinkedHashSet<T> combine(Set<? extends T> set, Iterable<? extends T> elements) {
        return plus(set, elements);
    }

    public static <T> LinkedHashSet<T> union(Set<? extends T> set, Iterable<? extends T> elements) {
        return plus(set, elements);
    }
}
