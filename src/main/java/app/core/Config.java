package app.core;

// kotlin.text.Regex read into a slot typed Config (TextPattern implements it).
public interface Config {
}
