package app.core;

// Marks a customer's projection of a date stale: queues it for the "Projection-Repair" runner, which
// rebuilds it (BackgroundWorker(3) -> rebuildNameBlocking).
public final class StaleMarker {
    private StaleMarker() {
    }

    public static void markStale(String date, String name) {
        String cleanDate = StringUtils.trim(date).toString();
        String cleanName = StringUtils.trim(name).toString();
        if (cleanDate.length() == 0 || cleanName.length() == 0) {
            return;
        }
        if (IndexQueue.keys.add(IndexQueue.keyOf(cleanDate, cleanName))) {
            IndexQueue.queue.offer(new DedupedEvent(cleanDate, cleanName));
        }
        ProjectionRunner.runOnce();
    }
}
