package app.core;

// kotlin.text.StringsKt under another name
public class StringReplacer extends StringUtils {}
