package app.core;

import java.util.List;

// After-draw follow-up on the settlement executor: marks each entry of the customers won or not
// (entries.prize_won) against the saved draws, then leaves NameProjectionService.pendingCount.
public final class SyncTask implements Runnable {
    public final String recordDate;
    public final List names;

    public SyncTask(String recordDate, List names) {
        this.recordDate = recordDate;
        this.names = names;
    }

    @Override
    public void run() {
        try {
            for (Object item : this.names) {
                String name = StringUtils.trim((String) item).toString();
                if (name.length() == 0 || ListUtils.stopped) {
                    continue;
                }
                try {
                    NameProjectionService.rebuildNameProjection(this.recordDate, name);
                } catch (Throwable ignored) {
                    // one customer's failure does not stop the others
                }
            }
        } finally {
            NameProjectionService.pendingCount.decrementAndGet();
        }
    }
}
