package app.core;

// The settlement events (sealed interface): RegionKey, the customer events, ResetEvent, EventType.
public interface Event {
}
