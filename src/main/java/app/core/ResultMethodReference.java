package app.core;

// A one-argument function reference bound to MainActivity (ApiResponse case 5, kind 12, for ResultFormatter).
// Like CallDispatcher's kinds 22-26 it calls MainActivity.itemAt(int) (dp to px).
public final class ResultMethodReference extends BaseCall implements Transform {
    public final int kind;

    public ResultMethodReference(int arity, Object target, Class owner, String name, String signature, int kind) {
        super(arity, target, owner, name, signature);
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        return ((com.example.myapplication.MainActivity) this.target).itemAt(((Number) value).intValue());
    }
}
