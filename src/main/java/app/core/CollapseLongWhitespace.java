package app.core;

// The number normaliser ChineseNumberNormalizer under another name (applyCharMap, splitNumberUnits).
public abstract class CollapseLongWhitespace extends ChineseNumberNormalizer {}
