/*
 * Per-thread value that starts at 0 in each thread and calls source.get() once when that thread
 * first reads it.
 */
package app.core;

public final class ThreadLocalCounter extends ThreadLocal {
	public final Counter source;

	public ThreadLocalCounter(Counter source) {
		this.source = source;
	}

	@Override
	public final Object initialValue() {
		this.source.get();
		return 0;
	}
}
