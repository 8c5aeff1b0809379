package app.core;

// kotlin.jvm.functions.Function1<Object, R> under another name; CandidateStore passes one (CallDispatcher)
// where a LookupFunction is expected, so it is one.
public interface SizeSource<R> extends LookupFunction {
    @Override
    R apply(Object value);
}
