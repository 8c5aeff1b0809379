/*
 * Empty marker interface with no methods, implemented only to tag a type.
 */
package app.core;

public interface QueryMarker {
}
