package app.core;

// The bridge's argument reader: args.getOrNull(index) (null past the end or for a null array).
public final class ArgAccess {
    private ArgAccess() {
    }

    public static Object at(Object[] args, int index) {
        if (args == null || index < 0 || index >= args.length) {
            return null;
        }
        return args[index];
    }
}
