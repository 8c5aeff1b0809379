package app.core;

// QueryThreadGuard under another name.
public class CallTracer extends QueryThreadGuard {}
