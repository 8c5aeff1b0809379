package app.core;

// StringFog holder under another name.
public class StringFogHolder extends StringFog {}
