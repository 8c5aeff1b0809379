package app.core;

import java.util.ArrayList;
import java.util.List;

// Deferred settlement job of NameProjectionService (kind 1: settle the customers of a date whose projections
// are still SETTLING, with the date's draw lookup cache).
public final class RebuildTask implements Task {
    public final String recordDate;
    public final List customers;
    public final NameProjectionService service;
    public final int kind;

    public RebuildTask(String recordDate, List customers, NameProjectionService service, int kind) {
        this.recordDate = recordDate;
        this.customers = customers;
        this.service = service;
        this.kind = kind;
    }

    @Override
    public Object call() {
        if (this.kind != 1) {
            throw new IllegalStateException("RebuildTask kind " + this.kind);
        }
        MultiTask settle = new MultiTask(new ArrayList(this.customers), SettlementProjector.INSTANCE, this.recordDate);
        return RegionLookupCache.processEntries(this.recordDate, (JsonObject) NameProjectionService.store.getValue(),
                () -> settle.apply(null));
    }
}
