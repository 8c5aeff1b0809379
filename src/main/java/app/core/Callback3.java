/*
 * Empty interface declaring no methods, so it serves only as a type.
 */
package app.core;

public interface Callback3 {
}
