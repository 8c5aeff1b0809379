package app.core;

// A waiting thread's node in a NodeOwner's wait list.
public final class ThreadNode {
    public volatile Thread thread;
    public volatile ThreadNode next;
}
