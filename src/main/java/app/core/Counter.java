/*
 * Supplier that reads QueryThreadGuard.current and then always returns 0.
 */
package app.core;

import java.util.function.Supplier;

public final class Counter implements Supplier {
    @Override
    public final Object get() {
        Object current = QueryThreadGuard.current;
        return 0;
    }
}
