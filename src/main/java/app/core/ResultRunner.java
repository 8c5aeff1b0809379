package app.core;

// DetailRunner under another name.
public abstract class ResultRunner extends DetailRunner {
}
