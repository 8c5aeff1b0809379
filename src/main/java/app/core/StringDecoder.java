package app.core;

// StringFog holder under another name.
public class StringDecoder extends StringFog {}
