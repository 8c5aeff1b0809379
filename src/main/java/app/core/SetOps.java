package app.core;

// kotlin.collections.SetsKt under another name (members in SetUtils).
public class SetOps extends SetUtils {
}
