package app.core;

// A Kotlin object whose members were inlined at its call site; only its INSTANCE is read.
public final class CipherKeys {
    public static final CipherKeys INSTANCE = new CipherKeys();

    private CipherKeys() {
    }
}
