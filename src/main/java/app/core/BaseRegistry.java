/*
 * Holds a cache map and an insertion-ordered pending set; onReset is a no-op.
 */
package app.core;

import java.util.HashMap;
import java.util.LinkedHashSet;

public abstract class BaseRegistry {

	public final HashMap cache = new HashMap();
	public final LinkedHashSet pending = new LinkedHashSet();

	public void onReset() {
	}
}
