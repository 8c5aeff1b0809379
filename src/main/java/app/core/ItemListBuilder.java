package app.core;

// kotlin.collections.builders.ListBuilder under another name (written once as ListBuilder).
public class ItemListBuilder extends ListBuilder {
}
