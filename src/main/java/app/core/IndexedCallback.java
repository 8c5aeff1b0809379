/*
 * Declares a callback that receives an integer together with an arbitrary object.
 */
package app.core;

public interface IndexedCallback {
    public void accept(final int n, final Object o);
}
