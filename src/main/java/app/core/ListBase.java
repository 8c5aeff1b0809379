/*
 * Empty abstract layer that adds nothing to BaseLifecycleHandler.
 */
package app.core;

public abstract class ListBase extends BaseLifecycleHandler {
}
