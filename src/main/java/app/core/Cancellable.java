/*
 * Single-method contract for anything that can be told to cancel.
 */
package app.core;

public interface Cancellable {
  void cancel();
}
