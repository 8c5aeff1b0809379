/*
 * Concrete subclass of NodeOwner that declares no members of its own.
 */
package app.core;

public final class NodeOwnerImpl extends NodeOwner {
}
