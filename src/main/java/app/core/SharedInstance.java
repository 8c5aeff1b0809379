package app.core;

// The common type of the stateless input helper objects (ParityAnalyzer, IdGenerator) held in their `shared` field.
public class SharedInstance {}
