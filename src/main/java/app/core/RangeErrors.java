package app.core;

// Kotlin runtime throw helpers (ErrorReporter) under another name.
public class RangeErrors extends ErrorReporter {}
