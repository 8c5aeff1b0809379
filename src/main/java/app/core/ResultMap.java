package app.core;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

// A pending "settle after draw" job of DataStore: date, region and the region codes to settle (merged while queued).
public final class ResultMap {
    public final String first;
    public final String second;
    public final Set regions;

    public ResultMap(String first, String second, Set regions) {
        this.first = first;
        this.second = second;
        Set set = ConcurrentHashMap.newKeySet();
        set.addAll(regions);
        this.regions = set;
    }

    @Override
    public String toString() {
        return "ResultMap(first=" + this.first + ", second=" + this.second + ", regions=" + this.regions + ")";
    }
}
