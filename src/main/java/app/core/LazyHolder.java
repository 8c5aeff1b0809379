/*
 * Adds no behaviour; the given Task goes to LazyValue, which runs it at most once, on first read.
 */
package app.core;

// kotlin.SynchronizedLazyImpl (see LazyValue).
public class LazyHolder extends LazyValue {
    public LazyHolder(Task initializer) {
        super(initializer);
    }
}
