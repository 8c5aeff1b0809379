package app.core;

// Integer parsing (IntParser) under another name.
public class NumberParsing extends IntParser {}
