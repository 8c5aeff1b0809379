/*
 * Holds three shared static fields: a ThreadLocal slot, a weak-keyed map and a lock object.
 */
package app.core;

import java.util.WeakHashMap;

public abstract class ThreadLocalCache {
    public static final ThreadLocal threadLocal = new ThreadLocal<>();
    public static final WeakHashMap cache = new WeakHashMap<>(0);
    public static final Object lock = new Object();
}
