package app.core;

// The bet-text dictionary object TextNormalizer2 under another name (region terms, markers, scan).
public abstract class Lexicon extends TextNormalizer2 {
}
