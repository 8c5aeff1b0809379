package app.core;

// kotlin.jvm.internal.Ref.BooleanRef (written once as SerializableFlag).
public class BooleanRef extends SerializableK {
}
