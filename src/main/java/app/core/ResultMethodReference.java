package app.core;

// A one-argument function reference bound to MainActivity (ApiResponse case 5, kind 12, for ResultFormatter).
// Which MainActivity method kind 12 calls is not in the tree, so the call (apply) comes with MainActivity.
public final class ResultMethodReference extends BaseCall {
    public final int kind;

    public ResultMethodReference(int arity, Object target, Class owner, String name, String signature, int kind) {
        super(arity, target, owner, name, signature);
        this.kind = kind;
    }
}
