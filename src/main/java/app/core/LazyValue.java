/*
 * Computes a value on first access and caches it, using double-checked locking on this so that
 * concurrent readers run the initializer once. get, invoke and create all return getValue.
 */
package app.core;

// kotlin.SynchronizedLazyImpl, what LazyKt.lazy(initializer) returns; callers read it as get(), getValue(),
// invoke() and create(). LazyHolder is the same class under another name.
public class LazyValue {
    private static final Object UNINITIALIZED = new Object();

    private Task initializer;
    /**
     * volatile lets the unlocked read in getValue see a value stored by another thread, and the
     * private sentinel lets a null result count as computed.
     */
    private volatile Object value = UNINITIALIZED;

    public LazyValue(Task initializer) {
        this.initializer = initializer;
    }

    public final Object getValue() {
        Object result = this.value;
        if (result != UNINITIALIZED) {
            return result;
        }
        // Re-reading inside the lock catches a value stored by a thread that won the race; if the
        // initializer throws, value stays unset and the next call tries again.
        synchronized (this) {
            result = this.value;
            if (result == UNINITIALIZED) {
                result = this.initializer.call();
                this.value = result;
                // Dropping the initializer lets whatever it captured be collected once the value
                // exists.
                this.initializer = null;
            }
            return result;
        }
    }

    public final Object get() {
        return getValue();
    }

    public final Object invoke() {
        return getValue();
    }

    public final Object create() {
        return getValue();
    }

    @Override
    public String toString() {
        return this.value != UNINITIALIZED ? String.valueOf(this.value) : "Lazy value not initialized yet.";
    }
}
