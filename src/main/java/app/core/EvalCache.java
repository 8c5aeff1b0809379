package app.core;

import java.util.HashMap;

// Settlement results of bet lines against a draw, kept per thread while a caller has set CURRENT (key: the
// draw's special and normal numbers and the line's fields; see RuleMatcher.evaluateRules).
public final class EvalCache {
    public static final ThreadLocal CURRENT = new ThreadLocal();

    public final HashMap results = new HashMap();
}
