package app.core;

// A one-argument function reference bound to MainActivity (ApiResponse, kinds 22-25). CallDispatcher's kinds
// 22-25 show the same references call MainActivity.itemAt(int) (dp to px); apply makes that call.
public final class MethodReference extends BaseCall implements Transform {
    public final int kind;

    public MethodReference(int arity, Object target, Class owner, String name, String signature, int kind) {
        super(arity, target, owner, name, signature);
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        return ((com.example.myapplication.MainActivity) this.target).itemAt(((Number) value).intValue());
    }
}
