package app.core;

// A one-argument function (Function1) as SelectionHandler calls it with a row (RefInvoker is one).
public interface StubRegistry extends Transform {
}
