package app.core;

import java.util.List;

// The body of the after-draw settlement (NameProjectionService.settleProjectionsAfterDraw, Job kind 2), run
// with the date's draw lookup cache: re-projects each customer (projection rows and query detail) and each
// region's stats row against the saved draws; the settled names are collected.
public final class EntryCollector implements Task {
    public final List names;
    public final List regions;
    public final String recordDate;
    public final List collected;

    public EntryCollector(List names, List regions, String recordDate, List collected) {
        this.names = names;
        this.regions = regions;
        this.recordDate = recordDate;
        this.collected = collected;
    }

    @Override
    public Object call() {
        for (Object item : this.names) {
            String name = StringUtils.trim((String) item).toString();
            if (name.length() == 0 || ListUtils.stopped) {
                continue;
            }
            try {
                LoadResult result = NameProjectionService.loadResult(this.recordDate, name);
                TaskRunner.submit(new DbOperation(result, this.recordDate, name, 0));
                KeyedCache.remove(this.recordDate, name);
                this.collected.add(name);
            } catch (Throwable failure) {
                NameProjectionService.invalidateName(this.recordDate, name);
            }
        }
        for (Object item : this.regions) {
            String region = StringUtils.trim((String) item).toString();
            if (region.length() == 0 || ListUtils.stopped) {
                continue;
            }
            try {
                TaskRunner.submit(new ProjectionStatsWriter(this.recordDate, region, true));
            } catch (Throwable failure) {
                TaskRunner.submit(new ProjectionUpdater(2, this.recordDate, region));
            }
        }
        return Unit.INSTANCE;
    }
}
