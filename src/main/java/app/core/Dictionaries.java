package app.core;

// The bet-text dictionary object TextNormalizer2 under another name.
public abstract class Dictionaries extends TextNormalizer2 {
}
