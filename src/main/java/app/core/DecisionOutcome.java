package app.core;

// The outcome of an input Decision; TitleType is its enum.
public interface DecisionOutcome {}
