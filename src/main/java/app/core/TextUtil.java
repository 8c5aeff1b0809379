package app.core;

// kotlin.text.StringsKt under another name
public class TextUtil extends StringUtils {}
