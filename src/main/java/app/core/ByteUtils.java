package app.core;

// StringFog holder under another name.
public class ByteUtils extends StringFog {}
