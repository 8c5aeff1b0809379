package app.core;

// StringFog holder under another name.
public class StringCipher extends StringFog {}
