package app.core;

// TokenParser under another name.
public abstract class LineParser extends TokenParser {
}
