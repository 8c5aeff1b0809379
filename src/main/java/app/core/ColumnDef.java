package app.core;

// kotlin.Pair built with `to` (TuplesKt.to) for the odds tables' mapOf(...) entries.
public class ColumnDef extends Pair {
    public ColumnDef(Object first, Object second) {
        super(first, second);
    }
}
