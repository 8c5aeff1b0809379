package app.core;

// StringFog holder under another name.
public class HWUtils extends StringFog {}
