package app.core;

import java.io.Serializable;

// The segment dialog's selection: index is the 1-based tapped segment (0 none); mode 1 while the dialog lists.
public final class SelectionState implements Serializable {
    public int index;
    public int mode;
}
