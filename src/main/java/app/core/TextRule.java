package app.core;

// kotlin.text.Regex read into a slot typed TextRule (TextPattern implements it).
public interface TextRule {
}
