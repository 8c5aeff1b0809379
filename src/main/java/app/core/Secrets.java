package app.core;

// StringFog holder under another name.
public class Secrets extends StringFog {}
