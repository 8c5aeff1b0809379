package app.core;

// StringFog holder under another name.
public class FogStrings extends StringFog {}
