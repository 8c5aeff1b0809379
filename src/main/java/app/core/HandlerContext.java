package app.core;

// The context a ResultHandler2 reports (its getDataSource); no members are used.
public interface HandlerContext {
}
