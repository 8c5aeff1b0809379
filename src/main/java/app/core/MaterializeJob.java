package app.core;

// Materializes the projections of one (date, customer) after its entries changed: re-evaluates the entries
// against the draws, rebuilds the name projection and queues the region statistics of the task's regions.
public final class MaterializeJob implements Task {
    public final String recordDate;
    public final String customerName;
    public final ProjectionMaterializeTask task;
    public final int kind;

    public MaterializeJob(String recordDate, String customerName, ProjectionMaterializeTask task, int kind) {
        this.recordDate = recordDate;
        this.customerName = customerName;
        this.task = task;
        this.kind = kind;
    }

    @Override
    public Object call() {
        SettlementProjector.rebuildNameProjection(this.recordDate, this.customerName);
        SettlementProjector.rebuildNameBlocking(this.recordDate, this.customerName);
        SettlementProjector.queueNameSettlement(this.recordDate, this.task.regionCodes);
        return LotteryRecords.KIND_SEVEN;
    }
}
