package app.core;

// The Chinese-number object ChineseNumberNormalizer under another name.
public abstract class NumberWords extends ChineseNumberNormalizer {
}
