package app.core;

// kotlin.text.Charsets (TextCharsets) under another name.
public class Charsets extends TextCharsets {}
