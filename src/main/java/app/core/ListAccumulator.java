package app.core;

// kotlin.collections.builders.SetBuilder / ListBuilder under another name (written once as ListBuilder).
public class ListAccumulator extends ListBuilder {
}
