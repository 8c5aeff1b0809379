package app.core;

// The query result's draw checks (ApiResponse case 5 makes one with the activity's dp function): a result has
// a draw when run_query said has_draw.
public final class ResultFormatter {
    public static final ResultFormatter INSTANCE = new ResultFormatter(null);

    public final Transform dp;

    public ResultFormatter(Transform dp) {
        this.dp = dp;
    }

    public static boolean hasResult(JsonObject result) {
        return result != null && result.optBoolean("has_draw", false);
    }

    // The copy rows' check, by another name: true when the result has its draw.
    public static boolean isEmptyResult(RecordSource result) {
        return result != null && result.hasKey("has_draw", false);
    }
}
