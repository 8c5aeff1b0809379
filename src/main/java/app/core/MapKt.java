package app.core;

// kotlin.collections.MapsKt under another name (members in MapUtils).
public class MapKt extends MapUtils {
}
