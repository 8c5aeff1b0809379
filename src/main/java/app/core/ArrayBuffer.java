package app.core;

// Parallel int and object arrays with a fill count (ObjectQueue's buffer).
public final class ArrayBuffer {
    public int[] ints;
    public Object[] objects;
    public int size;
}
