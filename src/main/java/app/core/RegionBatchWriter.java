package app.core;

import java.util.ArrayList;
import java.util.List;

// ProjectionWriter's first kind: marks the regions' proj_stats_by_region rows of a date SETTLING.
public final class RegionBatchWriter extends ProjectionWriter {
    public RegionBatchWriter(List<String> regions, String recordDate, String updatedAt) {
        super(new ArrayList(regions), recordDate, updatedAt);
    }
}
