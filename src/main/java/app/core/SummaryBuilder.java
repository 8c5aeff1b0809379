/*
 * Builds the stats-page JSON for a date and region. It resolves the region code and label,
 * normalizes the date and replies ok=false when the date does not parse. Next it loads the saved
 * draw and the stored region summary. When the summary is missing, has an unknown status, or is
 * not settled although a draw exists, and the database is ready, it runs ProjectionStatsWriter
 * through TaskRunner and loads the summary again. The reply holds either zeroed placeholders or
 * the stored summary, with detail rows taken from storage or rebuilt through detailBuilder.
 */
package app.core;

import org.json.JSONObject;

// run_stats (and the state of run_stats_risk): the stats projection of a date and region, settled on demand
// when there is none yet or it is older than the saved draw, as the JSON the stats page reads.
public final class SummaryBuilder {
    private SummaryBuilder() {
    }

    public static String build(String date, String region, String winMark, String sectionMark,
                               Transform regionResolver, Transform labelResolver, JSONObject settings,
                               Transform detailBuilder) {
        // A null region is passed to the resolver as "". The result is cast to String, so the
        // resolver must return one.
        String regionCode = (String) regionResolver.apply(region == null ? "" : region);
        // String.valueOf turns a null label into the text "null".
        String regionLabel = String.valueOf(labelResolver.apply(regionCode));
        String day = DateParser.normalizeDate(date == null ? "" : date);
        // A null from normalizeDate means the date was not understood. That reply carries the
        // message and region only, with no record_date. put takes the value first and the key
        // second.
        if (day == null) {
            JsonDict error = new JsonDict();
            error.putBoolean("ok", false);
            error.put("日期格式不正确", "message");
            error.put(regionCode, "region_code");
            error.put(regionLabel, "region_label");
            return error.toString();
        }
        Item draw = EntryQueries.loadDrawResult(day, regionCode);
        // A draw counts as saved only when its numbers are non-blank.
        boolean drawSaved = draw != null && !StringUtils.isBlank(draw.numbers);
        RegionStats stats = EntryQueries.loadRegionSummary(day, regionCode);
        // "SETTLED" is never stale. "UNSETTLED" is stale only when a draw is saved. Any other
        // status, or no summary at all, is always stale.
        boolean stale = stats == null
                || !("SETTLED".equals(stats.projectionStatus) || "UNSETTLED".equals(stats.projectionStatus))
                || (drawSaved && !"SETTLED".equals(stats.projectionStatus));
        // When the database is not ready, the stale summary, or none, is reported as it is.
        if (stale && AppDatabase.ready) {
            TaskRunner.execute(new ProjectionStatsWriter(day, regionCode, drawSaved));
            stats = EntryQueries.loadRegionSummary(day, regionCode);
        }

        JsonDict reply = new JsonDict();
        reply.putBoolean("ok", true);
        reply.put(day, "record_date");
        reply.put(regionCode, "region_code");
        reply.put(regionLabel, "region_label");
        reply.put(drawSaved ? draw.numbers : "", "draw");
        reply.put(winMark, "win_mark");
        reply.put(sectionMark, "section_mark");
        // A null settings object or a missing key both give a rebate of 0.0.
        reply.putDouble("global_rebate_percent", settings == null ? 0.0
                : settings.optDouble(SettingDefaults.ODDS_KEY, 0.0));
        // This reflects the summary after the optional recomputation.
        reply.putBoolean("has_entries", stats != null);
        if (stats == null) {
            reply.putBoolean("has_draw", drawSaved);
            reply.put("", "summary_text");
            reply.put(SettlementProjector.buildSummaryGrid(
                    SettlementProjector.buildSummaryTable(false, 0, 0, 0, 0)), "summary_grid");
            JSONObject detail = (JSONObject) detailBuilder.apply("");
            copyDetail(detail, reply);
            return reply.toString();
        }
        reply.putBoolean("has_draw", stats.hasDraw);
        reply.put(stats.summaryText, "summary_text");
        reply.put(stats.summaryTotal, "summary_total");
        reply.put(stats.summaryWin, "summary_win");
        reply.put(stats.summaryRebate, "summary_rebate");
        reply.put(stats.summaryProfit, "summary_profit");
        reply.put(stats.summaryProfitStatus, "summary_profit_status");
        reply.put(stats.summaryProfitSuffix, "summary_profit_suffix");
        reply.put(stats.projectionStatus, "projection_status");
        reply.put(stats.settledAt, "settled_at");
        reply.put(parseObject(stats.summaryGridJson), "summary_grid");
        JsonArray stream = parseArray(stats.detailStreamJson);
        // When the stored stream is empty but summary text exists, the detail rows are rebuilt
        // from that text instead.
        if (stream.values.isEmpty() && !StringUtils.isBlank(stats.summaryText)) {
            copyDetail((JSONObject) detailBuilder.apply(stats.summaryText), reply);
        } else {
            reply.put(stats.detailDisplayText, "detail_display_text");
            reply.put(stream, "detail_stream");
            reply.put(parseArray(stats.detailNumberRowsJson), "detail_number_rows");
            reply.put(parseArray(stats.detailTextRowsJson), "detail_text_rows");
        }
        return reply.toString();
    }

    private static void copyDetail(JSONObject detail, JsonDict reply) {
        reply.put(detail.optString("detail_display_text", ""), "detail_display_text");
        for (String key : new String[]{"detail_stream", "detail_number_rows", "detail_text_rows"}) {
            Object rows = detail.opt(key);
            // A missing array is written as an empty JsonArray, so all three keys are always
            // present.
            reply.put(rows != null ? rows : new JsonArray(), key);
        }
    }

    private static JsonObject parseObject(String json) {
        try {
            // Blank JSON parses as empty, and a RuntimeException from bad stored JSON yields an
            // empty object instead of failing the whole reply; parseArray does the same for
            // arrays.
            return new JsonObject(StringUtils.isBlank(json) ? "{}" : json);
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static JsonArray parseArray(String json) {
        try {
            return new JsonArray(StringUtils.isBlank(json) ? "[]" : json);
        } catch (RuntimeException e) {
            return new JsonArray();
        }
    }
}
