package app.core;

// Intrinsics helpers (NullChecks) under another name.
public class RuleHelpers extends NullChecks {}
