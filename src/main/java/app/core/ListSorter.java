/*
 * Static helper that sorts a list in place with the given comparator.
 */
package app.core;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class ListSorter extends ListBase {
    /**
     * Lists of size 0 or 1 are returned untouched, without calling Collections.sort.
     */
    public static void sort(List list, Comparator comparator) {
        if (list.size() > 1) {
            Collections.sort(list, comparator);
        }
    }
}
