package app.core;

import java.io.Closeable;
import java.util.Objects;
import kotlin.UninitializedPropertyAccessException;
import kotlin.io.CloseableKt;

// kotlin.jvm.internal.Intrinsics (areEqual, compare, throwUninitializedPropertyAccessException)
// and kotlin.io.CloseableKt.closeFinally, under the names the callers use.
public class NullChecks {

    protected NullChecks() {
    }

    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean isEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean safeEquals(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean nullSafeEquals(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean equalsNullable(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean equalsSafe(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean equalValues(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean sameValue(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean matchesOrEmpty(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean same(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static int compareInts(int a, int b) {
        return Integer.compare(a, b);
    }

    // Intrinsics.throwUninitializedPropertyAccessException: a lateinit property read before it was set.
    public static void throwUninitialized(String propertyName) {
        throw new UninitializedPropertyAccessException("lateinit property " + propertyName + " has not been initialized");
    }

    public static void throwParameterIsNull(String propertyName) {
        throwUninitialized(propertyName);
    }

    public static void requireInitialized(String propertyName) {
        throwUninitialized(propertyName);
    }

    public static void throwNull(String propertyName) {
        throwUninitialized(propertyName);
    }

    public static void throwNullField(String propertyName) {
        throwUninitialized(propertyName);
    }

    public static void failNull(String propertyName) {
        throwUninitialized(propertyName);
    }

    public static void failUninitialized(String propertyName) {
        throwUninitialized(propertyName);
    }

    public static void checkNotNull(String propertyName) {
        throwUninitialized(propertyName);
    }

    public static void reportNull(String propertyName) {
        throwUninitialized(propertyName);
    }

    // CloseableKt.closeFinally: close, adding a failure on close to the pending cause.
    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    public static void closeSuppressed(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    public static void closeWithCause(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}
