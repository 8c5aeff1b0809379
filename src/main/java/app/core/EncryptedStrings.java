package app.core;

// StringFog holder under another name.
public class EncryptedStrings extends StringFog {}
