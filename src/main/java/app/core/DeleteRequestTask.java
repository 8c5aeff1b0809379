package app.core;

import com.example.myapplication.MainActivity;

// On the network executor: deletes the index-th (1-based) bet segment of the customer's entries on the date
// (bridge delete_query_edit_segment), then NameQueryUpdateTask applies the answer on the UI thread.
public final class DeleteRequestTask implements Runnable {
    public final String date;
    public final String name;
    public final String typedName;
    public final int index;
    public final MainActivity activity;
    public final ResultHandler handler;

    public DeleteRequestTask(String date, String name, String typedName, int index, MainActivity activity, ResultHandler handler) {
        this.date = date;
        this.name = name;
        this.typedName = typedName;
        this.index = index;
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        NameQueryResult result;
        try {
            JsonObject reply = new JsonObject(BridgeDispatcher.dispatch("delete_query_edit_segment",
                    new Object[]{this.date, this.name, this.index}));
            boolean ok = reply.optBoolean("ok", false);
            result = new NameQueryResult(ok, ok && !this.name.equals(this.typedName), ok, reply.optString("message", ""));
        } catch (Throwable e) {
            result = new NameQueryResult(false, false, false, String.valueOf(e.getMessage()));
        }
        this.activity.runOnUiThread(new NameQueryUpdateTask(this.activity, result, this.handler, this.name));
    }
}
