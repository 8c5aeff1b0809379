package app.core;

// The query-thread guard (Trace2) under another name.
public class Trace extends Trace2 {}
