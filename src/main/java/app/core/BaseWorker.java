/*
 * Abstract subtype of WorkerBase that declares no members of its own.
 */
package app.core;

public abstract class BaseWorker extends WorkerBase {
}
