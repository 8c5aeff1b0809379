package app.core;

import java.util.Set;

// Post-save task of a draw (run on the Draw-PostSave executor): queues the date's settlement for the regions
// whose draw changed (DataStore), unless the background work is stopped.
public final class SettlementTask implements Runnable {
    public final String recordDate;
    public final String regionCode;
    public final Set regionCodes;
    public final int kind;

    public SettlementTask(String recordDate, String regionCode, Set regionCodes, int kind) {
        this.recordDate = recordDate;
        this.regionCode = regionCode;
        this.regionCodes = regionCodes;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (ListUtils.disabled) {
            return;
        }
        try {
            DataStore.save(recordDate, regionCode, regionCodes);
        } catch (Throwable ignored) {
        }
    }
}
