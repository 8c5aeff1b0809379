package app.core;

// StringFog holder under another name.
public class EncodedStrings extends StringFog {}
