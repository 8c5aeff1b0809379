package app.core;

// A state of a NodeOwner; REMOVED marks a released one.
public final class NodeState {
    public static final NodeState REMOVED = new NodeState();
}
