/*
 * Receives a call when a pooling container releases the view holding it.
 */
package app.core;

// androidx.customview.poolingcontainer.PoolingContainerListener.
public interface PoolingRelease {
    void onRelease();
}
