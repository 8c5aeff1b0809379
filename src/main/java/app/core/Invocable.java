/*
 * Three-argument callback whose default invoke forwards to transform, so implementers only need to
 * write transform.
 */
package app.core;

public interface Invocable {
    Object transform(Object group, Object categories, Object taxHost);

    // kotlin Function3.invoke.
    default Object invoke(Object first, Object second, Object third) {
        return transform(first, second, third);
    }
}
