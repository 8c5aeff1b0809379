package app.core;

// StringFog holder under another name.
public class Strings extends StringFog {}
