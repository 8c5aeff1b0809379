package app.core;

// kotlin.jvm.internal.FunctionReferenceImpl: a function reference to name/signature of owner, bound to target.
public abstract class BaseCall {
    public final int arity;
    public final Object target;
    public final Class owner;
    public final String name;
    public final String signature;

    public BaseCall(int arity, Object target, Class owner, String name, String signature) {
        this.arity = arity;
        this.target = target;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
    }
}
