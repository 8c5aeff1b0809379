package app.core;

// kotlin.collections.CollectionsKt under another name (members in ListUtils), with the checks of the segment
// save (ProjectionTask) that R8 merged into it.
public class ListUtil extends ListUtils {

    // query_guard's answer: ok, or its message (fallback when it gives none).
    public static CheckResult checkResponse(String fallback, JsonObject reply) {
        if (reply == null) {
            return new CheckResult(false, StringUtils.isBlank(fallback) ? "查询失败" : fallback);
        }
        if (!reply.optBoolean("ok", false)) {
            String message = reply.optString("message", "");
            return new CheckResult(false, StringUtils.isBlank(message) ? fallback : message);
        }
        return new CheckResult(true, null);
    }

    // The text being replaced and the customer it belongs to are both given.
    public static CheckResult checkDrawCode(String text, String name) {
        boolean ok = !StringUtils.isBlank(text) && !StringUtils.isBlank(name);
        return new CheckResult(ok, ok ? null : "暂无分笔内容");
    }

    // save_query_edit's answer: an error that carries data (a conflict to confirm), invalid with its message, or
    // valid (cached when nothing changed).
    public static SummaryCheck checkSummary(JsonObject guard, JsonObject reply) {
        String message = reply.optString("message", "");
        if (!reply.optBoolean("ok", false)) {
            JsonObject conflict = reply.getJsonObject("conflict");
            return new SummaryCheck(conflict != null, conflict, false, message, false);
        }
        return new SummaryCheck(false, null, true, message, reply.optBoolean("unchanged", false));
    }
}
