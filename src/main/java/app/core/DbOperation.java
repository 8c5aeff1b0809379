/*
 * Applies one of three write operations to the SQLiteDatabase passed to apply, chosen by the
 * integer kind fixed at construction. Kinds 0 and 1 take a LoadResult payload. They either delete
 * a customer's projections or write them through SettlementProjector. Any other kind takes a list
 * of customer names and resets their rows in three projection tables to a settling state.
 * recordDate scopes every operation, updatedAt is the customer name key for kinds 0 and 1 and the
 * written timestamp otherwise, and every path returns LotteryRecords.KIND_SEVEN.
 */
package app.core;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import java.util.List;

import app.core.JsonObject;

/** Database operation applied to a SQLiteDatabase; the kind selects which one. */
public final class DbOperation implements SizeSource<LotteryRecords> {
  /**
   * Selects the branch in apply: 0, 1, or any other value for the name-list reset.
   */
  public final int kind;
  // Payload carrier only; concrete DbOperation access is discriminated by kind.
  public final Object payload;
  public final String recordDate;
  /**
   * Holds the customer name for kinds 0 and 1 and the updated_at timestamp written by the reset
   * branch.
   */
  public final String updatedAt;

  public DbOperation(Object payload, String recordDate, String updatedAt, int kind) {
    this.kind = kind;
    this.payload = payload;
    this.recordDate = recordDate;
    this.updatedAt = updatedAt;
  }

  @Override
  public @NonNull LotteryRecords apply(@NonNull Object input) {
    // In every branch, input must be a SQLiteDatabase, cast inside each case.
    switch (kind) {
      case 0:
        {
          // Re-projects the entry and rewrites its stored projections.
          LoadResult loadResult = (LoadResult) payload;
          SQLiteDatabase db = (SQLiteDatabase) input;

          String recordDateV = recordDate;
          String nameKey = updatedAt;
          String rawDisplay = loadResult.updatedAt;
          JsonObject sglRows = loadResult.summaryGridJson;
          String displayForNotify = loadResult.fullDisplayText;

          SettlementProjector settlement = SettlementProjector.INSTANCE;
          // A delete request removes the name's projections and skips all rebuilding and inserts.
          if (loadResult.delete) {
            settlement.deleteNameProjections(db, recordDateV, nameKey);
            return LotteryRecords.KIND_SEVEN;
          }

          // Recomputes projection fields from the entry's display text and grid rows; only
          // projectionVersion, detailTextRowsJson, drawVersion and rebateVersion are taken from
          // the result below.
          LoadResult projection =
              settlement.loadProjectionByEntry(
                  recordDateV, nameKey, displayForNotify, sglRows, rawDisplay);

        // Copies the payload field by field, swapping in the recomputed projection fields, so the
        // stored rows carry fresh versions next to the caller's totals and display text.
        LoadResult added =
              new DetailResult(
                  loadResult.delete,
                  loadResult.recordDate,
                  loadResult.customerName,
                  loadResult.count,
                  loadResult.totalCash,
                  displayForNotify,
                  loadResult.detailRows,
                  loadResult.detailDisplayText,
                  loadResult.hasDraw,
                  loadResult.summaryJson,
                  loadResult.summaryRebate,
                  loadResult.summaryProfitStatus,
                  loadResult.summaryProfitSuffix,
                  sglRows,
                  projection.projectionVersion,
                  projection.detailTextRowsJson,
                  projection.drawVersion,
                  projection.rebateVersion,
                  rawDisplay);

          // The same rebuilt result feeds all three writes, called in this order on the same
          // database.
          settlement.insertProjections(db, added);
          settlement.insertQueryDetail(db, added);
          settlement.updateQueryDetail(db, added);
          return LotteryRecords.KIND_SEVEN;
        }
      case 1:
        {
          // Stores the given projections and the query detail row.
          LoadResult loadResult = (LoadResult) payload;
          SQLiteDatabase db = (SQLiteDatabase) input;

          String recordDateV = recordDate;
          String nameKey = updatedAt;

          SettlementProjector settlement = SettlementProjector.INSTANCE;
          if (loadResult.delete) {
            settlement.deleteNameProjections(db, recordDateV, nameKey);
            return LotteryRecords.KIND_SEVEN;
          }

          // Unlike kind 0, the payload is stored as given, without recomputing any projection
          // fields.
          settlement.insertProjections(db, loadResult);

          ContentValues values = new ContentValues();
          values.put("record_date", loadResult.recordDate);
          values.put("customer_name", loadResult.customerName);
          values.put("full_display_text", loadResult.fullDisplayText);
          // summaryGridJson must be non-null here, since toString is called on it.
          values.put("summary_grid_json", loadResult.summaryGridJson.toString());
          values.put("updated_at", loadResult.updatedAt);
          // CONFLICT_REPLACE deletes any existing row that clashes on a unique constraint before
          // inserting this one, so a clash replaces the row instead of failing the insert.
          db.insertWithOnConflict("proj_query_detail", null, values, SQLiteDatabase.CONFLICT_REPLACE);
          return LotteryRecords.KIND_SEVEN;
        }
      default:
        {
          // Resets the projections of the listed names to the settling state.
          @SuppressWarnings("unchecked")
          List<String> names = (List<String>) payload;
          SQLiteDatabase db = (SQLiteDatabase) input;

          String recordDateV = recordDate;
          String tid = updatedAt;

          // An empty list writes nothing; each name is handled on its own with three UPDATE
          // statements.
          for (String nameKey : names) {
            ProjectionSummary projection =
                EntryQueries.INSTANCE.loadProjectionSummary(recordDateV, nameKey);
            // A missing projection or null field falls back to an empty string. For example, with
            // no stored summary, total and rebate both become "" and the grid block is built from
            // two empty values.
            String summaryTotal =
                projection != null && projection.summaryTotal != null ? projection.summaryTotal : "";
            String summaryRebate =
                projection != null && projection.summaryRebate != null ? projection.summaryRebate : "";
            SettlementProjector settlement = SettlementProjector.INSTANCE;
            String summaryGridJson =
                settlement.buildTwoByTwoBlock(summaryTotal, summaryRebate).toString();

            // All three value sets keep total and rebate but clear derived text to "" and JSON
            // lists to "[]", and mark the row as having no draw.
            ContentValues querySummary = new ContentValues();
            querySummary.put("projection_status", "SETTLING");
            querySummary.put("has_draw", 0);
            querySummary.put("summary_total", summaryTotal);
            querySummary.put("summary_win", "");
            querySummary.put("summary_rebate", summaryRebate);
            querySummary.put("summary_profit", "计算中");
            querySummary.put("summary_profit_status", "none");
            querySummary.put("summary_profit_suffix", "");
            querySummary.put("short_display_text", "");
            querySummary.put("win_loss_tag", "none");
            querySummary.put("updated_at", tid);
            querySummary.put("settled_at", "");

            ContentValues byName = new ContentValues();
            byName.put("projection_status", "SETTLING");
            byName.put("has_draw", 0);
            byName.put("summary_total", summaryTotal);
            byName.put("summary_win", "");
            byName.put("summary_rebate", summaryRebate);
            byName.put("summary_profit", "计算中");
            byName.put("summary_profit_status", "none");
            byName.put("summary_profit_suffix", "");
            byName.put("display_text", "");
            byName.put("detail_display_text", "");
            byName.put("detail_stream_json", "[]");
            byName.put("detail_number_rows_json", "[]");
            byName.put("detail_text_rows_json", "[]");
            byName.put("summary_grid_json", summaryGridJson);
            byName.put("win_loss_tag", "none");
            byName.put("updated_at", tid);

            ContentValues detail = new ContentValues();
            detail.put("full_display_text", "");
            detail.put("detail_display_text", "");
            detail.put("detail_stream_json", "[]");
            detail.put("detail_number_rows_json", "[]");
            detail.put("detail_text_rows_json", "[]");
            detail.put("summary_grid_json", summaryGridJson);
            detail.put("detail_tickets_json", "[]");
            detail.put("updated_at", tid);

            // update only changes existing rows matching date and name; a row that is absent stays
            // absent, because nothing is inserted in this branch.
            db.update(
                "proj_query_summary",
                querySummary,
                "record_date = ? AND customer_name = ?",
                new String[] {recordDateV, nameKey});

            db.update(
                "proj_query_by_name",
                byName,
                "record_date = ? AND customer_name = ?",
                new String[] {recordDateV, nameKey});

            db.update(
                "proj_query_detail",
                detail,
                "record_date = ? AND customer_name = ?",
                new String[] {recordDateV, nameKey});
          }

          return LotteryRecords.KIND_SEVEN;
        }
    }
  }
}
