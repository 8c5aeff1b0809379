package app.core;

import java.util.ArrayList;

/**
 * Predicate over two lists.
 */
public interface PairMatcher {
    boolean matches(ArrayList a, ArrayList b);
}
