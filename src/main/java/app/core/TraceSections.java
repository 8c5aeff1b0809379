/*
 * Thin static wrappers over android.os.Trace. Each beginSection must be paired with an endSection
 * on the same thread.
 */
package app.core;

import android.os.Trace;

public abstract class TraceSections {

    public static final void endSection() {
        Trace.endSection();
    }

    public static final void beginSection(String name) {
        Trace.beginSection(name);
    }
}
