package app.core;

// kotlin.text.Regex read into a slot typed RuleSet (TextPattern implements it).
public interface RuleSet {
}
