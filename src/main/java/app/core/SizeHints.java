package app.core;

// collectionSizeOrDefault / mapCapacity under another name (members in CollectionUtils).
public class SizeHints extends CollectionUtils {
}
