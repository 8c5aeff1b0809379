/*
 * Resolves, once when the class loads, the public addSuppressed method of Throwable that takes
 * exactly one Throwable parameter, by scanning Throwable.getMethods in order and keeping the first
 * match.
 */
package app.core;

import java.lang.reflect.Method;
import kotlin.jvm.internal.Intrinsics;

public abstract class ThrowableSuppression {

    // Throwable.addSuppressed(Throwable), looked up reflectively; null when absent.
    public static final Method addSuppressedMethod;

    static {
        int i;
        Method method = null;
        Method[] allMethods = Throwable.class.getMethods();
        allMethods.getClass();
        Method[] methodArr = allMethods;
        int length = methodArr.length;
        int i3 = 0;
        while (true) {
            if (i3 >= length) {
                method = null;
                break;
            }
            Method method2 = methodArr[i3];
            if (Intrinsics.areEqual(method2.getName(), "addSuppressed")) {
                Class<?>[] parameterTypes = method2.getParameterTypes();
                parameterTypes.getClass();
                // i is 0 only for a single-parameter method, so parameterTypes[0] is read only
                // then and overloads with other parameter counts are passed over.
                if (parameterTypes.length == 1) {
                    i = 0;
                } else {
                    i = -1;
                }
                // The parameter type must be Throwable itself; a method taking any other single
                // type is skipped and the scan goes on.
                if (Intrinsics.areEqual(i == 0 ? parameterTypes[0] : null, Throwable.class)) {
                    method = method2;
                    break;
                }
            }
            i3++;
        }
        addSuppressedMethod = method;
        int length2 = methodArr.length;
        int i4 = 0;
        while (true) {
            if (i4 >= length2) {
                break;
            } else if (Intrinsics.areEqual(methodArr[i4].getName(), "getSuppressed")) {
                break;
            } else {
                i4++;
            }
        }
    }
}
