package app.core;

// Kotlin runtime throw helpers (ErrorReporter) under another name.
public class Unreachable extends ErrorReporter {}
