/*
 * Abstract subclass of CollectionUtils that adds no members, so it serves only as a base type.
 */
package app.core;

public abstract class BaseLifecycleHandler extends CollectionUtils {
}
