package app.core;

// StringFog holder under another name.
public class ByteDecoder extends StringFog {}
