package app.core;

// ButtonStyler under the name the stats page's risk dialog uses (kind 7 showCenterHint, kind 8 dp -> px).
public class DimenProvider extends ButtonStyler {
    public DimenProvider(int arity, Object target, Class owner, String name, String signature, int kind) {
        super(arity, target, owner, name, signature, kind);
    }
}
