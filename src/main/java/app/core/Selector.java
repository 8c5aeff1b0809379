package app.core;

// kotlin.jvm.internal.Ref.BooleanRef (see SerializableFlag): in the risk dialog, whether a query has run, so that
// edits of the threshold re-submit it.
public class Selector extends SerializableFlag {
}
