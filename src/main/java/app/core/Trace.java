package app.core;

// QueryThreadGuard under another name.
public class Trace extends QueryThreadGuard {}
