package app.core;

import kotlin.jvm.internal.Intrinsics;

// Merged lambdas that call the function held in a Ref: kind 1 invokes it with the argument (the auto-entry
// list's "open the editor for this row").
public final class RefInvoker implements StubRegistry {
    public final int kind;
    public final Holder ref;

    public RefInvoker(int kind, Holder ref) {
        this.kind = kind;
        this.ref = ref;
    }

    @Override
    public Object apply(Object value) {
        switch (this.kind) {
            case 1: {
                // The Ref is read when the lambda runs, not when it is built, so the function may
                // be assigned later. If it is still unset, this throws Kotlin's lateinit error.
                Object function = this.ref.value;
                if (function == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("editDialogAction");
                    throw null;
                }
                return ((Transform) function).apply(value);
            }
            default:
                throw new IllegalStateException("RefInvoker kind " + this.kind);
        }
    }
}
