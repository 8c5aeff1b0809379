package app.core;

import java.util.Set;

// DataStore's compute step: a new queued job (and offered = true), or the regions merged into the queued one.
public final class MapFactory implements Listener {
    public final SerializableFlag offered;
    public final String first;
    public final String second;
    public final Set regions;

    public MapFactory(SerializableFlag offered, String first, String second, Set regions) {
        this.offered = offered;
        this.first = first;
        this.second = second;
        this.regions = regions;
    }

    @Override
    public Object apply(Object key, Object existing) {
        if (existing == null) {
            this.offered.enabled = true;
            return new ResultMap(this.first, this.second, this.regions);
        }
        ((ResultMap) existing).regions.addAll(this.regions);
        return existing;
    }
}
