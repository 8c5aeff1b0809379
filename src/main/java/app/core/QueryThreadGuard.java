package app.core;

// The app's query-thread guard: beginSection()/endSection() (and beginTrace()/endTrace()) mark the
// current thread as running a query; the named checkpoints before blocking database work fail on
// such a thread (the same check NameProjectionService.rebuildNameBlocking makes inline).
public class QueryThreadGuard {
    public static final QueryThreadGuard current = new QueryThreadGuard();
    @SuppressWarnings("unchecked")
    public static final ThreadLocal<Integer> depth = ThreadLocal.withInitial(new Counter());

    protected QueryThreadGuard() {
    }

    public static void beginSection() {
        depth.set(depth.get() + 1);
    }

    public static void endSection() {
        int value = depth.get() - 1;
        // Clamped at zero so that an unmatched endSection cannot drive the count negative and
        // cancel out a later beginSection.
        depth.set(Math.max(value, 0));
    }

    public static void beginTrace() {
        beginSection();
    }

    public static void endTrace() {
        endSection();
    }

    public static void mark(String operation) {
        Integer value = depth.get();
        if (value != null && value > 0) {
            throw new IllegalStateException(operation + " must not run on query thread");
        }
    }

    /**
     * A checkpoint, not a section: it only checks and never raises the depth.
     */
    public static void beginSection(String operation) {
        mark(operation);
    }

    public static void begin(String operation) {
        mark(operation);
    }
}
