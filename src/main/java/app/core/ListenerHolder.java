package app.core;

import java.util.ArrayList;

// androidx.customview.poolingcontainer.PoolingContainerListenerHolder: the listeners kept in a view's tag.
public final class ListenerHolder {
    public final ArrayList listeners = new ArrayList();
}
