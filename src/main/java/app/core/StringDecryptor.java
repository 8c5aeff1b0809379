package app.core;

// StringFog holder under another name.
public class StringDecryptor extends StringFog {}
