package app.core;

// App result base type (DraftText ...) that R8 merged with CollectionsKt (members in ListUtils).
public class DraftResult extends ListUtils {
}
