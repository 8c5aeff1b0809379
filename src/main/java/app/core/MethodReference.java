package app.core;

// A one-argument function reference bound to MainActivity (ApiResponse, kinds 22-25). CallDispatcher's kinds
// 22-25 show the same references call MainActivity.itemAt(int); that member is still missing, so the call
// (apply) comes with it.
public final class MethodReference extends BaseCall {
    public final int kind;

    public MethodReference(int arity, Object target, Class owner, String name, String signature, int kind) {
        super(arity, target, owner, name, signature);
        this.kind = kind;
    }
}
