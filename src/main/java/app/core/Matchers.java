package app.core;

// kotlin.text.RegexKt's Matcher.findNext (see RegexMatches).
public class Matchers extends RegexMatches {
}
