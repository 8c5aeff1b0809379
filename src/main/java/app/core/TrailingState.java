package app.core;

// State of the trailing region marker check in TextNormalizer2.validateTail.
public enum TrailingState {
    NONE,
    TRAILING_NOT_UNIQUE
}
