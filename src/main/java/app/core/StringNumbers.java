package app.core;

// Integer parsing (IntParser) under another name.
public class StringNumbers extends IntParser {}
