/*
 * Rebuilds the proj_stats_by_region row for one record date and region, using the SQLiteDatabase
 * handed to apply. With no entries for that pair, the row is deleted. Otherwise bet lines are read
 * through a pooled connection and folded with the entries into name statistics. When settled is
 * set and a draw record is found, those statistics also go through a report that supplies the win
 * total and HTML. The summary text, money totals, detail arrays and status are then gathered into
 * one ContentValues and written.
 */
package app.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import kotlin.io.CloseableKt;

public final class ProjectionStatsWriter implements Transform {

    public final String recordDate;

    public final String regionCode;

    /**
     * When false, no draw is looked up and the row is always written UNSETTLED with zero win and
     * profit.
     */
    public final boolean settled;

    public ProjectionStatsWriter(String recordDate, String regionCode, boolean settled) {
        this.recordDate = recordDate;
        this.regionCode = regionCode;
        this.settled = settled;
    }

    @Override
    public final Object apply(Object obj) {
        Map mapBuildQueryStatisticsHtml;
        String strNormalize;
        String date = this.recordDate;
        String region = this.regionCode;
        // The argument must be an SQLiteDatabase; getClass makes a null argument fail here, before
        // any query runs.
        SQLiteDatabase database = (SQLiteDatabase) obj;
        database.getClass();

        ArrayList entries = EntryQueries.loadEntriesByRegion(date, region);
        // An empty entry list removes the stale row rather than writing zero totals; both exits
        // return the same constant.
        if (entries.isEmpty()) {
            database.delete("proj_stats_by_region", "record_date = ? AND region_code = ?",
                    new String[] { date, region });
            return FallbackDeviceId.KIND_SEVEN;
        }

        // Reading uses a second connection from AppDatabase, separate from the database argument
        // that receives the write.
        QueryThreadGuard.mark("loadBetLinesByRegionForSettlement");
        SQLiteDatabase db = AppDatabase.acquire();
        ArrayList aggregated;
        try {
            aggregated = new ArrayList();
            // Only lines whose entry has status 'ok' are read, and a null status counts as 'ok';
            // rows come ordered by id, and lines with one fixed play_type and target_kind 'number'
            // are left out.
            Cursor cursor = db.rawQuery(
                "SELECT b.region_code, b.play_type, b.base_play_type, b.target_kind,\n       b.targets_json, b.target_attr, b.target_value, b.group_type,\n       b.settle_pool, b.bet_position, b.amount, b.source_text\nFROM bet_lines b\nJOIN entries e ON e.id = b.entry_id AND COALESCE(e.entry_status, 'ok') = 'ok'\nWHERE b.record_date = ? AND b.region_code = ? AND NOT (b.play_type = '\u7279\u7801' AND b.target_kind = 'number')\nORDER BY b.id ASC",
                new String[] { date, region });
            try {
                while (cursor.moveToNext()) {
                    aggregated.add(EntryQueries.readBetLine(cursor));
                }
            } catch (Throwable th) {
                CloseableKt.closeFinally(cursor, th);
                throw th;
            }
            cursor.close();
        } finally {
            // The pooled connection goes back whether reading succeeded or not.
            AppDatabase.pool.offerLast(db);
        }

        List rawBetLines = aggregated;
        JsonObject builtSettlementCore = (JsonObject) SettlementProjector.settingsSource.getValue();
        SettlementProjector settlementContext = SettlementProjector.instance;
        // A missing global_rebate_percent gives 0, so the rebate then comes out 0.
        double dRebatePercent = builtSettlementCore.optDouble(
                "global_rebate_percent", 0.0d);

        NameStats betNames = SettlementProjector.aggregateNameStats(entries, rawBetLines, region);
        if (this.settled) {
            Item dRawResult = EntryQueries.loadDrawResult(date, region);
            String drawPayload = dRawResult != null ? dRawResult.recordJson : null;
            ThreadLocal cacheMap = RegionLookupCache.activeContext;
            RegionLookupCache lookupCache = NullChecks.currentLookupCache();
            JsonObject drawResultJson;
            // The region cache is tried first. The stored payload is parsed only when there is no
            // cache or the cache has no entry, and with no stored draw the report stays null.
            if (lookupCache == null || (drawResultJson = lookupCache.lookupEntry(region, drawPayload)) == null) {
                drawResultJson = drawPayload != null
                        ? ScoreUtils.parseRecord(drawPayload)
                        : null;
            }
            if (drawResultJson != null) {
                QueryThreadGuard.mark("SettlementCore.buildQueryStatisticsHtml");
                CharNames charNames = CharNames.INSTANCE;
                charNames.getClass();
                mapBuildQueryStatisticsHtml = CharNames.buildReport(betNames.numberTotals, betNames.attributeTotals, betNames.groupTotals, betNames.textBets,
                    drawResultJson, builtSettlementCore, dRebatePercent, true);
            } else {
                mapBuildQueryStatisticsHtml = null;
            }
        } else {
            mapBuildQueryStatisticsHtml = null;
        }

        Object obj2;
        if (mapBuildQueryStatisticsHtml != null) {
            obj2 = mapBuildQueryStatisticsHtml.get("has_draw");
        } else {
            obj2 = null;
        }
        // Unless a report says has_draw is TRUE, the plain summary text is used; blank text
        // becomes empty and gets no HONGKONG section marker.
        if (!Intrinsics.areEqual(obj2, Boolean.TRUE)) {
            strNormalize = betNames.summaryText;
            if (StringUtils.isBlank(strNormalize)) {
                strNormalize = "";
            } else if (region.equals("HONGKONG")) {
                strNormalize = "[[HK_SECTION]]\n".concat(strNormalize);
            }
        } else {
            CharNames charNames2 = CharNames.INSTANCE;
            // A report with no html value yields empty text, which is still normalized and, for
            // HONGKONG, prefixed.
            Object obj3 = mapBuildQueryStatisticsHtml.get("html");
            String string = obj3 != null ? obj3.toString() : null;
            if (string == null) {
                string = "";
            }
            charNames2.getClass();
            strNormalize = CharNames.normalize(string);
            if (region.equals("HONGKONG")) {
                strNormalize = AppUtils.concat("[[HK_SECTION]]\n", strNormalize);
            }
        }

        // z repeats the test above and decides the SETTLED status, the has_draw column and whether
        // win and profit are filled.
        boolean z = mapBuildQueryStatisticsHtml != null
                && Intrinsics.areEqual(mapBuildQueryStatisticsHtml.get("has_draw"), Boolean.TRUE);
        JsonObject jsonObjectBuildSummaryTable;
        if (z) {
            int i = betNames.totalAmount;
            Object obj4 = mapBuildQueryStatisticsHtml.get("total_win");
            // total_win must be present in a report that has a draw; a missing value fails here.
            obj4.getClass();
            int iIntValue = ((Number) obj4).intValue();
            // Worked example: a total of 1000, a 2.5 percent rebate and a win of 600 give rebate
            // rint(25.0) = 25 and profit 1000 - 600 - 25 = 375; rint rounds a half to the even
            // integer.
            int rebate = (int) Math.rint((i * dRebatePercent) / 100.0);

            jsonObjectBuildSummaryTable = SettlementProjector.buildSummaryTable(true, i, iIntValue, rebate, (i - iIntValue) - rebate);
        } else {
            // Without a draw only the total and the rebate are known, so win and profit are passed
            // as 0.
            int rebate2 = (int) Math.rint((betNames.totalAmount * dRebatePercent) / 100.0);
            jsonObjectBuildSummaryTable = SettlementProjector.buildSummaryTable(false, betNames.totalAmount, 0, rebate2, 0);
        }

        // The detail fields are derived from the final summary text, including any section marker.
        JsonObject drawResolver = (JsonObject) SettlementProjector.prefetchProvider.apply(strNormalize);
        JsonObject summaryGrid = SettlementProjector.buildSummaryGrid(jsonObjectBuildSummaryTable);
        String strNow = Instant.now().toString();
        strNow.getClass();

        ContentValues values = new ContentValues();
        values.put("record_date", date);
        values.put("region_code", region);
        values.put("summary_text", strNormalize);
        values.put("summary_total", jsonObjectBuildSummaryTable.optString("summary_total", ""));
        values.put("summary_win", jsonObjectBuildSummaryTable.optString("summary_win", ""));
        values.put("summary_rebate", jsonObjectBuildSummaryTable.optString("summary_rebate", ""));
        values.put("summary_profit", jsonObjectBuildSummaryTable.optString("summary_profit", ""));
        values.put("summary_profit_status", jsonObjectBuildSummaryTable.optString("summary_profit_status", "none"));
        values.put("summary_profit_suffix", jsonObjectBuildSummaryTable.optString("summary_profit_suffix", ""));
        values.put("has_draw", Integer.valueOf(z ? 1 : 0));
        values.put("detail_display_text", drawResolver.optString("detail_display_text", ""));
        JsonArray streamArray = drawResolver.optArray("detail_stream");
        JsonArray emptyJson = streamArray;
        // A missing detail array is stored as the text of a new empty JsonArray, so these JSON
        // columns are never null.
        if (emptyJson == null) {
            emptyJson = new JsonArray();
        }
        String string5 = emptyJson.toString();
        values.put("detail_stream_json", string5);
        JsonArray jsonArrayRdltX = drawResolver.optArray("detail_number_rows");
        String string6 = (jsonArrayRdltX == null
                ? new JsonArray()
                : jsonArrayRdltX).toString();
        values.put("detail_number_rows_json", string6);
        JsonArray jsonArrayRdltX2 = drawResolver.optArray("detail_text_rows");
        String string7 = (jsonArrayRdltX2 == null
                ? new JsonArray()
                : jsonArrayRdltX2).toString();
        values.put("detail_text_rows_json", string7);
        values.put("summary_grid_json", summaryGrid.toString());
        values.put("updated_at", strNow);
        // Unsettled rows get an empty settled-at value; settled rows reuse the updated_at
        // timestamp.
        String str3 = z ? "SETTLED" : "UNSETTLED";
        String str5 = z ? strNow : "";
        SettlementProjector.fillProjectionValues(values, date, region, str3, str5);

        // A row that clashes on a unique key is replaced, so recomputing a date and region
        // overwrites it instead of failing.
        database.insertWithOnConflict("proj_stats_by_region", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        return FallbackDeviceId.KIND_SEVEN;
    }
}
