package app.core;

import java.util.function.BiFunction;

// A kotlin Function2 passed where Java wants a BiFunction (ConcurrentHashMap.compute).
public final class FunctionApplier implements BiFunction {
    public final Listener function;
    public final int kind;

    public FunctionApplier(Listener function, int kind) {
        this.function = function;
        this.kind = kind;
    }

    @Override
    public Object apply(Object key, Object value) {
        return this.function.apply(key, value);
    }
}
