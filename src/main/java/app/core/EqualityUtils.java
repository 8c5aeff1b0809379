package app.core;

// Intrinsics helpers (NullChecks) under another name.
public class EqualityUtils extends NullChecks {}
