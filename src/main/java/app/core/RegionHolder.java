package app.core;

import java.util.LinkedHashSet;
import java.util.Set;

// Merges region codes into the pending set of a key (ConcurrentHashMap.compute): a new set, or the union.
public final class RegionHolder implements Listener {
    public final int kind;
    public final Set regionCodes;

    public RegionHolder(int kind, Set regionCodes) {
        this.kind = kind;
        this.regionCodes = regionCodes;
    }

    @Override
    public Object apply(Object key, Object existing) {
        LinkedHashSet merged = existing == null ? new LinkedHashSet() : new LinkedHashSet((Set) existing);
        merged.addAll(this.regionCodes);
        return merged;
    }
}
