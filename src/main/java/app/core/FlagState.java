/*
 * Plain mutable holder of three booleans and a count, without behavior.
 */
package app.core;

public final class FlagState {
    public boolean enabled;
    public int count;
    public boolean visible;
    public boolean pinned;
}
