package app.core;

// StringFog holder under another name.
public class ByteCodec extends StringFog {}
