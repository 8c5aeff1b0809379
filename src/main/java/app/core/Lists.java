package app.core;

// kotlin.collections.CollectionsKt under another name (members in ListUtils).
public class Lists extends ListUtils {
}
