package app.core;

// ResultUtils under another name, merged with kotlin.jvm.internal.Lambda (the Function1 base of
// FragmentBackStackAction) by the minified build.
public abstract class ResultUtil extends ResultUtils implements Transform {
    public final int arity;

    protected ResultUtil(int arity) {
        this.arity = arity;
    }

    public static Throwable getError(Object result) {
        return exceptionOrNull(result);
    }

    public static Throwable extractError(Object result) {
        return exceptionOrNull(result);
    }
}
