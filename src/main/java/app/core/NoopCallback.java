/*
 * Final implementation of Marker that adds no fields or methods.
 */
package app.core;

public final class NoopCallback implements Marker {
}
