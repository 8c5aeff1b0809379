/*
 * Recomputes settlement figures for a list of RegionStats rows and writes them back to the
 * proj_stats_by_region table of the SQLiteDatabase given to apply. For each row it builds a
 * CalcInput with the shared ratio, runs ScoreUtils.computeScore, and patches the rebate and
 * win/loss lines of the stored summary text. It then rebuilds the JSON grid and, when the text
 * changed, the detail columns. Rows are matched by record date and region code, and every update
 * stamps the same odds version and update time.
 */
package app.core;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public final class StatsRowUpdater implements Transform
{
    public final ArrayList rows;
    /**
     * Passed as the last CalcInput argument for every row, after that row's own rebatePercent.
     */
    public final double ratio;
    public final String oddsVersion;
    public final String updatedAt;

    public StatsRowUpdater(ArrayList rows, double ratio, String oddsVersion, String updatedAt)
    {
        this.rows = rows;
        this.ratio = ratio;
        this.oddsVersion = oddsVersion;
        this.updatedAt = updatedAt;
    }

    @Override
    public Object apply(Object db)
    {
        ArrayList<RegionStats> sourceList = rows;
        double rebatePercent = ratio;
        String oddsVersion = this.oddsVersion;
        String updatedAt = this.updatedAt;
        SQLiteDatabase database = (SQLiteDatabase) db;
        database.getClass();
        for (RegionStats row : sourceList)
        {
            Integer issueNumber = IntParser.parseOrNull(row.issueText);
            // An issue text that parseOrNull cannot read becomes issue 0 instead of stopping the
            // loop.
            int issue = issueNumber != null ? issueNumber : 0;
            CalcInput input = new CalcInput(
                    issue,
                    row.issueText,
                    row.playType,
                    row.betText,
                    row.status,
                    row.resultText,
                    row.rebatePercent,
                    row.resultText,
                    rebatePercent
            );

            SummaryOutput output = ScoreUtils.computeScore(input);
            Integer winLossValue;
            // For the two pending status texts, the win/loss figure stays null, so the win/loss
            // line of the summary is kept as it was.
            if (row.status.equals("计算中") || row.status.endsWith("待开奖"))
            {
                winLossValue = null;
            } else
            {
                winLossValue = IntParser.parseOrNull(output.summaryProfit);
            }

            String oldSummaryText = row.summaryText;
            String newSummaryText = oldSummaryText;
            int rebateForText = 0;
            // A rebate that is not an integer is written into the text as 0.
            Integer rebateValue = IntParser.parseOrNull(output.summaryRebate);
            if (rebateValue != null)
            {
                rebateForText = rebateValue.intValue();
            }

            JsonObject detailModel = null;
            if (!StringUtils.isBlank(oldSummaryText))
            {
                List lineList = StringUtils.splitLines(oldSummaryText);
                ArrayList lines = new ArrayList(lineList);
                boolean changed = false;
                // Only lines that start with the rebate or win/loss label after trimming, with a
                // full-width or ASCII colon, are replaced, and always with the full-width colon.
                // For example, "  总返水:12" with rebate "30" becomes "总返水：30". Other lines and their
                // order stay unchanged.
                for (int idx = 0; idx < lines.size(); idx++)
                {
                    String line = (String) lines.get(idx);
                    String trimmed = StringUtils.trimmed(line).toString();
                    if (StringReplacer.startsWith(trimmed, "总返水：") || trimmed.startsWith("总返水:"))
                    {
                        lines.set(idx, "总返水：" + rebateForText);
                        changed = true;
                    } else if (winLossValue != null && (trimmed.startsWith("输赢：") || trimmed.startsWith("输赢:")))
                    {
                        lines.set(idx, "输赢：" + winLossValue);
                        changed = true;
                    }
                }
                if (changed)
                {
                    // Lines are rejoined with "\n". When nothing matched, the original text is
                    // kept exactly, so an unchanged row does not rewrite summary_text.
                    newSummaryText = CollectionUtils2.join(lines, "\n", null, 62);
                } else
                {
                    newSummaryText = oldSummaryText;
                }
            }

            SettlementProjector projector = SettlementProjector.INSTANCE;

            JsonObject model = new JsonObject();
            // JsonObject.put here takes the value first and the key second.
            model.put(output.summaryTotal, "summary_total");
            model.put(output.summaryWin, "summary_win");
            model.put(output.summaryRebate, "summary_rebate");
            model.put(output.summaryProfit, "summary_profit");
            model.put(output.summaryProfitStatus, "summary_profit_status");
            model.put(output.summaryProfitSuffix, "summary_profit_suffix");
            JsonObject normalized = SettlementProjector.normalize(model);
            if (!newSummaryText.equals(row.summaryText))
            {
                // Detail data is rebuilt only for text that changed. Otherwise detailModel stays
                // null and the four detail columns keep their stored values.
                detailModel = (JsonObject) SettlementProjector.prefetchProvider.apply(newSummaryText);
            }


            // summary_total and summary_win reach the table only inside the grid JSON, not as
            // columns of their own.
            ContentValues values = new ContentValues();
            values.put("summary_rebate", output.summaryRebate);
            values.put("summary_profit", output.summaryProfit);
            values.put("summary_profit_status", output.summaryProfitStatus);
            values.put("summary_profit_suffix", output.summaryProfitSuffix);
            values.put("summary_grid_json", normalized.toString());
            values.put("odds_version", oddsVersion);
            values.put("updated_at", updatedAt);

            if (!newSummaryText.equals(row.summaryText))
            {
                values.put("summary_text", newSummaryText);
            }

            if (detailModel != null)
            {
                values.put("detail_display_text", detailModel.optString("detail_display_text", ""));
                JsonArray detail1 = detailModel.optJsonArray("detail_stream");
                // A missing array is stored as an empty JSON array rather than being left out.
                if (detail1 == null)
                {
                    detail1 = new JsonArray();
                }
                values.put("detail_stream_json", detail1.toString());
                JsonArray detail2 = detailModel.optJsonArray("detail_number_rows");
                if (detail2 == null)
                {
                    detail2 = new JsonArray();
                }
                values.put("detail_number_rows_json", detail2.toString());
                JsonArray detail3 = detailModel.optJsonArray("detail_text_rows");
                if (detail3 == null)
                {
                    detail3 = new JsonArray();
                }
                values.put("detail_text_rows_json", detail3.toString());
            }

            // A row with no match in the table is skipped silently: update returns zero affected
            // rows, and that count is not checked.
            database.update("proj_stats_by_region",
                    values,
                    "record_date = ? AND region_code = ?",
                    new String[]{row.recordDate, row.regionCode}
            );
        }
        // Reached after all rows. An exception on any row stops the loop, with the earlier updates
        // already issued.
        return LotteryRecords.KIND_SEVEN;
    }
}
