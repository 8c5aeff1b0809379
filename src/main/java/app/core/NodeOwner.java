package app.core;

// The future whose fields AtomicQueueAccess updates (concurrent-futures AbstractResolvableFuture):
// its value, its listener state and the head of its waiting threads.
public class NodeOwner {
    public volatile Object value;
    public volatile NodeState state;
    public volatile ThreadNode head;
}
