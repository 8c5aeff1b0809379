package app.core;

// Decimal parsing (NumberParser) under another name.
public class DecimalParser extends NumberParser {}
