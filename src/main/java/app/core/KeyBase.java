package app.core;

// The base of the projection-invalidation events (NameAcrossDates, ...): an Event under another name.
public abstract class KeyBase implements Event {
}
