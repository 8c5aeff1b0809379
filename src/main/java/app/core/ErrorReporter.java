/*
 * Static helpers whose every method throws and never returns normally. The seven no-argument
 * methods all end in NoWhenBranchMatchedException. The String variants throw IllegalStateException
 * or IllegalArgumentException, and the remaining two build an ArithmeticException or
 * IndexOutOfBoundsException message.
 */
package app.core;

import kotlin.NoWhenBranchMatchedException;

// Outlined throw helpers of the Kotlin runtime: NoWhenBranchMatchedException for an exhausted
// `when`, error()/check() (IllegalStateException), require() (IllegalArgumentException),
// CollectionsKt.throwCountOverflow and the removeRange/replaceRange index check.
public class ErrorReporter {

    /**
     * Protected, so subclasses can extend the class. It holds no state.
     */
    protected ErrorReporter() {
    }

    public static void noBranchMatched() {
        throw new NoWhenBranchMatchedException();
    }

    public static void report() {
        // Unlike report(String) below, this overload throws NoWhenBranchMatchedException, not
        // IllegalStateException.
        noBranchMatched();
    }

    public static void reportError() {
        noBranchMatched();
    }

    public static void reportUnhandled() {
        noBranchMatched();
    }

    public static void reportUnknown() {
        noBranchMatched();
    }

    public static void reportUnlicensed() {
        noBranchMatched();
    }

    public static void logUnknownMode() {
        noBranchMatched();
    }

    public static void fail() {
        noBranchMatched();
    }

    public static void report(String message) {
        throw new IllegalStateException(message);
    }

    /**
     * Despite its name it does not log: it throws, just like report(String).
     */
    public static void warn(String message) {
        throw new IllegalStateException(message);
    }

    public static void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void throwIllegalStateWith(String prefix, Object value, String suffix) {
        // The message is plain concatenation. For example, ("Index ", 3, " missing") gives "Index
        // 3 missing", and a null value prints as "null".
        throw new IllegalStateException(prefix + value + suffix);
    }

    public static void throwIllegalArgumentMessage(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void throwCountOverflow() {
        throw new ArithmeticException("Count overflow has happened.");
    }

    // "End index (" + end + ") is less than start index (" + start + ")."
    public static void endBeforeStart(String prefix, int endIndex, String middle, int startIndex) {
        throw new IndexOutOfBoundsException(prefix + endIndex + middle + startIndex + ").");
    }
}
