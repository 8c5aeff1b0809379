/*
 * Static helpers for a bet-bookkeeping app, split into four groups. Read-only SQLite queries
 * borrow a connection from AppDatabase.readPool and give it back with offerLast in a finally
 * block. They turn rows into record objects, putting defaults in place of NULL columns. A second
 * group builds JSON payloads by hand for the query page, using jsonQuote and buildFinanceGridJson.
 * View helpers build and scale the odds-settings dialog. reconcileFirstInstallTime keeps a
 * first-install timestamp consistent across the "license_secure_prefs" SharedPreferences, app
 * files and MediaStore entries. The only static state in the class is the pair of reflection
 * fields used by isTracingEnabled.
 */
package app.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Trace;
import android.provider.MediaStore;
import android.text.InputType;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.example.myapplication.R;
import com.github.megatronking.stringfog.xor.StringFogImpl;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import kotlin.jvm.internal.Intrinsics;
import kotlin.io.CloseableKt;

/**
 * Abstract and holding only static members, so it is used by calling its methods directly, never
 * through an instance. The query methods can run one after another because each one returns its
 * pooled connection before it returns.
 */
public abstract class LicensePrefs {
    /**
     * Cached reflective handle to Trace.isTagEnabled(long). It is filled the first time
     * isTracingEnabled falls back to reflection and reused after that, which skips the lookup on
     * later calls.
     */
    public static Method isTagEnabledMethod;
    /**
     * Value of the TRACE_TAG_APP field, read by reflection together with isTagEnabledMethod and
     * passed as its argument. It stays 0 until that first reflective call.
     */
    public static long traceTagApp;

    /**
     * Builds the placeholder payload shown while a summary is still being produced. The count and
     * cash are zero, every detail array is empty, "generating" is true and the given token is
     * quoted under win_mark_token. The key set mirrors buildSettlingJson and buildDetailJson, so a
     * reader of the payload finds the same fields in every state.
     */
    public static String buildEmptySummaryJson(String winMarkToken) {
        StringBuilder sb = new StringBuilder("{");
        sb.append("\"count\":0,\"total_cash\":0,\"display_text\":\"\",\"detail\":");
        sb.append(jsonQuote(""));
        sb.append(",\"detail_segment_totals\":[]");
        sb.append(",\"generating\":true");
        sb.append(",\"detail_stream\":[],\"detail_display_text\":\"\",")
                .append("\"detail_number_rows\":[],\"detail_text_rows\":[],")
                .append("\"detail_order_labels\":[],\"detail_display_bodies\":[],")
                .append("\"detail_entry_won\":[],\"detail_entry_statuses\":[],")
                .append("\"detail_entry_sources\":[],\"detail_entry_created_at\":[],")
                .append("\"detail_display_totals\":[],\"detail_voided_segments\":[]");
        sb.append(",\"win_mark_token\":");
        sb.append(jsonQuote(winMarkToken));
        // The grid is built with an empty profit value, so buildFinanceGridJson marks its profit
        // cell "pending" and blanks the suffix. Here that comes from the empty profit, not from
        // the "none" status passed alongside it.
        sb.append(",\"has_draw\":false,\"summary_total\":\"\",\"summary_win\":\"\",\"summary_rebate\":\"\",\"summary_profit\":\"\",\"summary_profit_status\":\"none\",\"summary_profit_suffix\":\"\",")
                .append("\"summary_grid\":")
                .append(buildFinanceGridJson("", "", "", "", "none", ""))
                .append("}");
        return sb.toString();
    }

    /**
     * Reads the proj_query_by_name row for one date and customer, or null when there is none. The
     * SELECT lists its columns in exactly the index order that readProjectionRow reads from 0 to
     * 18, so adding or reordering a column means changing both.
     */
    public static NameProjection loadNameProjection(String recordDate, String customerName) {
        SQLiteDatabase database = AppDatabase.borrowReadDatabase();
        try {
            Cursor cursor = database.rawQuery("SELECT record_date, customer_name, record_count, total_cash, display_text,\n       summary_total, summary_win, summary_rebate, summary_profit,\n       summary_profit_status, summary_profit_suffix, has_draw,\n       detail_display_text, detail_stream_json, detail_number_rows_json,\n       detail_text_rows_json, summary_grid_json, win_loss_tag, input_last_at,\n       projection_status, draw_version, rebate_version, formatter_version,\n       odds_version, projection_version, settled_at\nFROM proj_query_by_name\nWHERE record_date = ? AND customer_name = ?",
                    new String[]{recordDate, customerName});
            NameProjection projection;
            try {
                // Only the first row is read. If the table held duplicates for the pair, the rest
                // would be ignored.
                projection = !cursor.moveToFirst() ? null : readProjectionRow(cursor);
            } catch (Throwable th) {
                // On any failure while reading, closeFinally closes the cursor while keeping the
                // original throwable as the one that is rethrown. On success the cursor is closed
                // on the next plain path instead.
                CloseableKt.closeFinally(cursor, th);
                throw th;
            }
            cursor.close();
            return projection;
        } finally {
            // Runs on every exit, normal or thrown, so the borrowed connection always goes back to
            // the read pool. Every query method in this class ends with this same finally block.
            AppDatabase.readPool.offerLast(database);
        }
    }

    /**
     * Scales a TextView in place. The current pixel text size is multiplied by f, and the min
     * height (only when positive) and all four paddings go through scaleDimension. Example with f
     * = 1.5: a 28px text becomes 42px and a padding of 8 becomes 12. Each call reads the current
     * values, so calling it twice compounds the scale.
     */
    public static void scaleTextView(TextView textView, float f) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * f);
        if (textView.getMinHeight() > 0) {
            textView.setMinHeight(scaleDimension(textView.getMinHeight(), f));
        }
        textView.setPadding(scaleDimension(textView.getPaddingLeft(), f), scaleDimension(textView.getPaddingTop(), f), scaleDimension(textView.getPaddingRight(), f), scaleDimension(textView.getPaddingBottom(), f));
    }

    /**
     * Walks the descendants of the layout lazily through a generator-style iterator. It releases
     * the most recently registered pooling-container listener of the first view that has any
     * listener, then stops the walk.
     */
    public static final void releasePoolingContainer(FrameLayout layout) {
        SequenceIterator iterator = new SequenceIterator();
        // The walker and the iterator are linked both ways (walker.completion and
        // iterator.nextStep), so each hasNext/next call resumes the walk just far enough to
        // produce the next view.
        DescendantWalker walker = new DescendantWalker(layout, iterator);
        walker.completion = iterator;
        iterator.nextStep = walker;
        while (iterator.hasNext()) {
            View view = (View) iterator.next();
            // Views without a holder get an empty ListenerHolder attached under the same tag, so
            // every view visited before the walk stops is left with a holder.
            ListenerHolder holder = (ListenerHolder) view.getTag(R.id.pooling_container_listener_holder_tag);
            if (holder == null) {
                holder = new ListenerHolder();
                view.setTag(R.id.pooling_container_listener_holder_tag, holder);
            }
            ArrayList listeners = holder.listeners;
            int lastIndex = ListUtils.lastIndex(listeners);
            // A non-negative lastIndex means the holder has at least one listener, which makes
            // this view the one to release.
            if (-1 < lastIndex) {
                // Only the most recently registered listener is released.
                ((PoolingRelease) listeners.get(lastIndex)).onRelease();
                // Leaves the whole loop, not just this view, so descendants after the first view
                // with a listener are never visited.
                break;
            }
        }
    }

    /**
     * Adds one weighted column to a row for an odds cell. When the cell has a key, the column gets
     * a label and a decimal EditText, and the field is registered in the map under that key. The
     * weight of 1 with zero width makes the two cells of a row share the width equally.
     */
    public static final void addFieldRow(Activity activity, LinkedHashMap<String, EditText> map, ButtonStyler styler, LinkedHashSet<String> linkedHashSet, LinearLayout linearLayout, OddsCell oddsCell) {
        LinearLayout linearLayout2 = new LinearLayout(activity);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        layoutParams.setMarginEnd(((Number) styler.invoke(4)).intValue());
        layoutParams.setMarginStart(((Number) styler.invoke(4)).intValue());
        linearLayout2.setLayoutParams(layoutParams);
        String key = oddsCell.key;
        // A null key (the second cell of the last pair in showBetDialog) adds only the empty
        // weighted column. That keeps the lone first cell at half the row width instead of
        // stretching it.
        if (key != null) {
            TextView textView = new TextView(activity);
            String keys = oddsCell.key;
            String value = oddsCell.label;
            // The label gets "(" + Labels.sharedMark + ")" appended only when the key is in the
            // shared set and the label is non-empty. Example: "te_ma_odds" is always in the set
            // built by showBetDialog, so its label shows the mark.
            textView.setText((keys == null || !linkedHashSet.contains(keys) || value.length() <= 0) ? value : value + "(" + Labels.sharedMark + ")");
            textView.setTextSize(13.0f);
            textView.setTextColor(-16777216);
            textView.setPadding(0, ((Number) styler.invoke(2)).intValue(), 0, ((Number) styler.invoke(4)).intValue());
            linearLayout2.addView(textView);
            EditText editText = new EditText(activity);
            editText.setHint("");
            editText.setText("");
            // Number input with the decimal flag, so odds such as fractional values can be typed
            // but not signs.
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            editText.setMinHeight(((Number) styler.invoke(38)).intValue());
            editText.setPadding(((Number) styler.invoke(8)).intValue(), ((Number) styler.invoke(6)).intValue(), ((Number) styler.invoke(8)).intValue(), ((Number) styler.invoke(6)).intValue());
            editText.setBackground(createRoundedBackground(styler, -1));
            // The map is keyed by odds key. A duplicate key would replace the earlier field, so
            // only the last field for that key would be read back and filled.
            map.put(key, editText);
            linearLayout2.addView(editText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        linearLayout.addView(linearLayout2);
    }

    /**
     * Turns a proj_stats_by_region row into RegionStats. Columns 0–14 are read by position in the
     * order of loadRegionSummary's SELECT, and the trailing version and status columns are read by
     * name through getStringOrDefault.
     */
    public static RegionStats readRegionSummary(Cursor cursor, String regionCode) {
        String string = cursor.getString(0);
        if (string == null) {
            string = "";
        }
        String string2 = cursor.getString(1);
        if (string2 == null) {
            // A NULL region_code falls back to the code the caller asked for, so the result still
            // names the region that was queried.
            string2 = regionCode;
        }
        String string3 = cursor.getString(2);
        if (string3 == null) {
            string3 = "";
        }
        String string4 = cursor.getString(3);
        if (string4 == null) {
            string4 = "";
        }
        String string5 = cursor.getString(4);
        if (string5 == null) {
            string5 = "";
        }
        String string6 = cursor.getString(5);
        if (string6 == null) {
            string6 = "";
        }
        String string7 = cursor.getString(6);
        if (string7 == null) {
            string7 = "";
        }
        String string8 = cursor.getString(7);
        if (string8 == null) {
            // Profit status defaults to "none", the same default used by the other readers and by
            // the JSON builders.
            string8 = "none";
        }
        String string9 = cursor.getString(8);
        if (string9 == null) {
            string9 = "";
        }
        boolean hasDraw = cursor.getInt(9) != 0;
        String string10 = cursor.getString(10);
        if (string10 == null) {
            string10 = "";
        }
        String string11 = cursor.getString(11);
        if (string11 == null) {
            // The three JSON array columns default to "[]" and the grid column below defaults to
            // "{}". Downstream code can then parse them or splice them raw into JSON without a
            // null check.
            string11 = "[]";
        }
        String string12 = cursor.getString(12);
        if (string12 == null) {
            string12 = "[]";
        }
        String string13 = cursor.getString(13);
        if (string13 == null) {
            string13 = "[]";
        }
        String string14 = cursor.getString(14);
        if (string14 == null) {
            string14 = "{}";
        }
        // Reading the remaining fields by name means a cursor that lacks those columns still works
        // and just gets the defaults. projection_status falls back to "STALE" when the column is
        // missing or NULL.
        return new RegionStats(string, string2, string3, string4, string5, string6, string7, string8, string9, hasDraw, string10, string11, string12, string13, string14, getStringOrDefault(cursor, "projection_status", "STALE"), getStringOrDefault(cursor, "draw_version", ""), getStringOrDefault(cursor, "formatter_version", ""), getStringOrDefault(cursor, "odds_version", ""), getStringOrDefault(cursor, "projection_version", ""), getStringOrDefault(cursor, "settled_at", ""));
    }

    /**
     * Creates a rounded-rectangle background (shape 0 is GradientDrawable.RECTANGLE) filled with
     * the given ARGB color. It has a fixed border color, a stroke width of styler(1) and a corner
     * radius of styler(4).
     */
    public static final GradientDrawable createRoundedBackground(ButtonStyler styler, int i) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(0);
        gradientDrawable.setColor(i);
        gradientDrawable.setStroke(((Number) styler.invoke(1)).intValue(), -4342339);
        gradientDrawable.setCornerRadius(((Number) styler.invoke(4)).intValue());
        return gradientDrawable;
    }

    /**
     * Returns the ids of a customer's live entries on a date, newest first. Ties in created_at are
     * broken by the higher id first.
     */
    public static ArrayList loadEntryIds(String recordDate, String customerName) {
        SQLiteDatabase database = AppDatabase.borrowReadDatabase();
        try {
            ArrayList list = new ArrayList<>();
            // COALESCE counts a NULL entry_status as 'ok', so entries stored without a status are
            // still included.
            Cursor cursor = database.rawQuery("SELECT id FROM entries\nWHERE record_date = ? AND customer_name = ?\n  AND COALESCE(entry_status, 'ok') = 'ok'\nORDER BY created_at DESC, id DESC",
                    new String[]{recordDate, customerName});
            try {
                while (cursor.moveToNext()) {
                    list.add(Long.valueOf(cursor.getLong(0)));
                }
            } catch (Throwable th) {
                CloseableKt.closeFinally(cursor, th);
                throw th;
            }
            cursor.close();
            return list;
        } finally {
            AppDatabase.readPool.offerLast(database);
        }
    }

    /**
     * Returns one RegionResult per live entry and region for a customer on a date. Rows are
     * ordered by entry creation, then id, then region code. QueryThreadGuard.mark is called with a
     * label before any database work.
     */
    public static ArrayList loadRegionStatsByName(String recordDate, String customerName) {
        QueryThreadGuard.mark("loadEntryRegionStatsByName");
        SQLiteDatabase database = AppDatabase.borrowReadDatabase();
        try {
            ArrayList arrayList = new ArrayList<>();
            Cursor rawQuery = database.rawQuery("SELECT ers.region_code, ers.total_cash,\n       ers.final_results_json, ers.normal_results_json, ers.position_summary_json,\n       ers.display_body\nFROM entry_region_stats ers\nJOIN entries e ON e.id = ers.entry_id AND COALESCE(e.entry_status, 'ok') = 'ok'\nWHERE ers.record_date = ? AND ers.customer_name = ?\nORDER BY e.created_at ASC, e.id ASC, ers.region_code ASC",
                    new String[]{recordDate, customerName});
            try {
                while (rawQuery.moveToNext()) {
                    arrayList.add(readRegionResult(rawQuery));
                }
            } catch (Throwable th) {
                CloseableKt.closeFinally(rawQuery, th);
                throw th;
            }
            rawQuery.close();
            return arrayList;
        } finally {
            AppDatabase.readPool.offerLast(database);
        }
    }

    /**
     * Shared row reader for loadRegionStatsByName and loadRegionStatsByRegion. Both SELECT the
     * same six columns in the same order: region_code, total_cash, final, normal and position
     * JSON, and display_body.
     */
    private static RegionResult readRegionResult(Cursor rawQuery) {
        String string = rawQuery.getString(0);
        if (string == null) {
            string = "";
        }
        int i = rawQuery.getInt(1);
        String string2 = rawQuery.getString(2);
        if (string2 == null) {
            string2 = "{}";
        }
        // Each JSON column is given "{}" when NULL before it is handed to its NullChecks parser,
        // so the parsers never receive null.
        Map finalResults = NullChecks.parseFinalResults(string2);
        String string3 = rawQuery.getString(3);
        if (string3 == null) {
            string3 = "{}";
        }
        Map normalResults = NullChecks.parseNormalResults(string3);
        String string4 = rawQuery.getString(4);
        if (string4 == null) {
            string4 = "{}";
        }
        Map positionSummary = NullChecks.parsePositionSummary(string4);
        String string5 = rawQuery.getString(5);
        if (string5 == null) {
            string5 = "";
        }
        return new RegionResult(string, i, finalResults, normalResults, positionSummary, string5);
    }

    /**
     * Returns an entry's display_text, or "" when the id is not positive, the row is missing or
     * the column is NULL.
     */
    public static String loadEntryDisplayText(long entryId) {
        SQLiteDatabase database = AppDatabase.borrowReadDatabase();
        try {
            String displayText = "";
            // Ids of 0 or less skip the query entirely. The connection has already been borrowed
            // at this point, and it is still returned in the finally block.
            if (entryId > 0L) {
                Cursor cursor = database.rawQuery("SELECT display_text FROM entries WHERE id = ? LIMIT 1",
                        new String[]{String.valueOf(entryId)});
                try {
                    if (cursor.moveToFirst()) {
                        String string = cursor.getString(0);
                        if (string != null) {
                            displayText = string;
                        }
                    }
                } catch (Throwable th) {
                    CloseableKt.closeFinally(cursor, th);
                    throw th;
                }
                cursor.close();
            }
            return displayText;
        } finally {
            AppDatabase.readPool.offerLast(database);
        }
    }

    /**
     * Lists the customers whose proj_query_summary row for the date is in the "SETTLING" state.
     * Names are trimmed and blank names are dropped.
     */
    public static ArrayList loadSettlingCustomers(String recordDate) throws IOException, IllegalAccessException,
            InterruptedException, InvocationTargetException {
        SQLiteDatabase database = AppDatabase.borrowReadDatabase();
        try {
            ArrayList list = new ArrayList<>();
            Cursor cursor = database.rawQuery("SELECT customer_name\nFROM proj_query_summary\nWHERE record_date = ? AND projection_status = ?",
                    new String[]{StringUtils.trim(recordDate).toString(), "SETTLING"});
            try {
                while (cursor.moveToNext()) {
                    String string = cursor.getString(0);
                    String name = string != null ? StringUtils.trim(string).toString() : "";
                    if (name.length() > 0) {
                        list.add(name);
                    }
                }
            } catch (Throwable th) {
                CloseableKt.closeFinally(cursor, th);
                throw th;
            }
            cursor.close();
            return list;
        } finally {
            AppDatabase.readPool.offerLast(database);
        }
    }

    /**
     * Asks BridgeDispatcher for a "query_page_snapshot" payload, passing the page key, 200 and the
     * sort mode's enum name, and parses it. Any throwable from the dispatch or the parse gives an
     * empty snapshot with default status and sort mode.
     */
    public static QueryPageSnapshot loadQueryPageSnapshot(String str, QuerySortMode sortMode, BridgeDispatcher bridge) {
        Object result;
        try {
            result = parseSettlementPayload(BridgeDispatcher.dispatch("query_page_snapshot",
                    new Object[]{str, 200, sortMode.name()}));
        } catch (Throwable th) {
            // DbError wraps the throwable as a failure value, so the instanceof check below picks
            // the fallback without a second catch.
            result = new DbError(th);
        }
        ProfitStatus defaultStatus = ProfitStatus.DEFAULT;
        String reason = Strings.stringFog.decrypt(new byte[]{}, new byte[]{});
        RequestParams requestParams = new RequestParams(false, reason, QuerySortMode.DEFAULT);
        // The fallback snapshot is built on every call, even when the parse succeeded, and is
        // simply discarded in that case.
        QueryPageSnapshot fallback = new QueryPageSnapshot(EmptyLists.EMPTY, false, EmptyLists.EMPTY, AccessLevel.EMPTY, defaultStatus, requestParams);
        return (QueryPageSnapshot) (result instanceof DbError ? fallback : result);
    }

    /**
     * Maps entry id → (region code → (key → int)) from each entry_region_stats row of a customer
     * and date. Entries appear in creation order, because LinkedHashMap keeps the ORDER BY
     * sequence.
     */
    public static LinkedHashMap loadNormalResultsByEntry(String recordDate, String customerName) {
        SQLiteDatabase database = AppDatabase.borrowReadDatabase();
        try {
            LinkedHashMap map = new LinkedHashMap<>();
            // Unlike loadRegionStatsByName, this join has no entry_status filter, so rows of
            // entries in any status are included.
            Cursor cursor = database.rawQuery("SELECT ers.entry_id, ers.region_code, ers.normal_results_json\nFROM entry_region_stats ers\nJOIN entries e ON e.id = ers.entry_id\nWHERE ers.record_date = ? AND ers.customer_name = ?\nORDER BY e.created_at ASC, e.id ASC, ers.region_code ASC",
                    new String[]{recordDate, customerName});
            try {
                while (cursor.moveToNext()) {
                    long entryId = cursor.getLong(0);
                    String regionCode = cursor.getString(1);
                    // Rows with a NULL or blank region code are skipped entirely, so an entry with
                    // only such rows gets no map key.
                    if (regionCode == null || StringUtils.isBlank(regionCode)) {
                        continue;
                    }
                    String resultsJson = cursor.getString(2);
                    if (resultsJson == null) {
                        resultsJson = "{}";
                    }
                    // A blank JSON value, or one that fails to parse, leaves the region mapped to
                    // the shared EmptyMaps.EMPTY instance instead of a fresh map.
                    Map results = EmptyMaps.EMPTY;
                    if (!StringUtils.isBlank(resultsJson)) {
                        Object parsed;
                        try {
                            parsed = new JsonObject(resultsJson);
                        } catch (Throwable th) {
                            parsed = new DbError(th);
                        }
                        if (parsed instanceof DbError) {
                            parsed = null;
                        }
                        JsonObject json = (JsonObject) parsed;
                        if (json != null) {
                            results = new LinkedHashMap<>();
                            Iterator iterator = json.keys();
                            while (iterator.hasNext()) {
                                String key = (String) iterator.next();
                                // Every key of the parsed object is copied with optInt and a
                                // default of 0, so the inner map keeps the JSON object's key
                                // order.
                                results.put(key, json.optInt(key, 0));
                            }
                        }
                    }
                    Long id = entryId;
                    // Groups by entry id. Example: rows (7, MACAU), (7, HONGKONG), (9, MACAU) give
                    // {7: {MACAU, HONGKONG}, 9: {MACAU}}. A repeated region for the same entry
                    // overwrites the earlier one.
                    Object byRegion = map.get(id);
                    if (byRegion == null) {
                        byRegion = new LinkedHashMap<>();
                        map.put(id, byRegion);
                    }
                    ((Map) byRegion).put(regionCode, results);
                }
            } catch (Throwable th) {
                CloseableKt.closeFinally(cursor, th);
                throw th;
            }
            cursor.close();
            return map;
        } finally {
            AppDatabase.readPool.offerLast(database);
        }
    }

    /**
     * Turns a proj_query_by_name row into NameProjection. Columns 0–18 are read by position in
     * loadNameProjection's SELECT order: date, name, count, cash, display text, the six summary
     * fields, has_draw, the detail text and JSON columns, grid, win_loss_tag and input_last_at.
     * The rest are read by name.
     */
    public static NameProjection readProjectionRow(Cursor cursor) {
        String string = cursor.getString(0);
        if (string == null) {
            string = "";
        }
        String string2 = cursor.getString(1);
        if (string2 == null) {
            string2 = "";
        }
        int i = cursor.getInt(2);
        int i2 = cursor.getInt(3);
        String string3 = cursor.getString(4);
        if (string3 == null) {
            string3 = "";
        }
        String string4 = cursor.getString(5);
        if (string4 == null) {
            string4 = "";
        }
        String string5 = cursor.getString(6);
        if (string5 == null) {
            string5 = "";
        }
        String string6 = cursor.getString(7);
        if (string6 == null) {
            string6 = "";
        }
        String string7 = cursor.getString(8);
        if (string7 == null) {
            string7 = "";
        }
        String string8 = cursor.getString(9);
        if (string8 == null) {
            string8 = "none";
        }
        String string9 = cursor.getString(10);
        if (string9 == null) {
            string9 = "";
        }
        // has_draw is stored as an integer, and any non-zero value counts as true.
        boolean z = cursor.getInt(11) != 0;
        String string10 = cursor.getString(12);
        if (string10 == null) {
            string10 = "";
        }
        String detailStreamJson = cursor.getString(13);
        if (detailStreamJson == null) {
            detailStreamJson = "[]";
        }
        String detailNumberRowsJson = cursor.getString(14);
        if (detailNumberRowsJson == null) {
            detailNumberRowsJson = "[]";
        }
        String detailTextRowsJson = cursor.getString(15);
        if (detailTextRowsJson == null) {
            detailTextRowsJson = "[]";
        }
        String summaryGridJson = cursor.getString(16);
        if (summaryGridJson == null) {
            summaryGridJson = "{}";
        }
        String winLossTag = cursor.getString(17);
        if (winLossTag == null) {
            winLossTag = "none";
        }
        String inputLastAt = cursor.getString(18);
        if (inputLastAt == null) {
            inputLastAt = "";
        }
        // This reader also picks up rebate_version by name, which readRegionSummary does not.
        // Status again defaults to "STALE" and the other trailing fields to "".
        return new NameProjection(string, string2, i, i2, string3, string4, string5, string6, string7, string8, string9, z, string10, detailStreamJson, detailNumberRowsJson, detailTextRowsJson, summaryGridJson, winLossTag, inputLastAt, getStringOrDefault(cursor, "projection_status", "STALE"), getStringOrDefault(cursor, "draw_version", ""), getStringOrDefault(cursor, "rebate_version", ""), getStringOrDefault(cursor, "formatter_version", ""), getStringOrDefault(cursor, "odds_version", ""), getStringOrDefault(cursor, "projection_version", ""), getStringOrDefault(cursor, "settled_at", ""));
    }

    /**
     * Returns the integer in capture group 1 of the first match of the pattern from
     * AppUtils.decryptMatcher in the text, searching from index 0.
     */
    public static final int extractNumber(String text) {
        RegexMatch match = findMatch(AppUtils.decryptMatcher(Strings.stringFog, new byte[]{}, new byte[]{}, text), 0, text);
        if (match != null) {
            String group = (String) ((GroupList) match.groupValues()).get(1);
            if (group != null) {
                Integer value = NumberParsing.toIntOrNull(group);
                if (value != null) {
                    return value;
                }
            }
        }
        // Returns 0 when nothing matches, when group 1 did not take part in the match, or when
        // NumberParsing.toIntOrNull rejects the group (for example, digits too large for an int).
        return 0;
    }

    /**
     * Returns the distinct, trimmed, non-empty region codes used in entry_region_stats on a date,
     * in the order the query yields them. Trimming happens after DISTINCT, so the set merges codes
     * that differed only by surrounding spaces.
     */
    public static LinkedHashSet loadDistinctRegionCodes(String recordDate) {
        SQLiteDatabase database = AppDatabase.borrowReadDatabase();
        try {
            LinkedHashSet linkedHashSet = new LinkedHashSet<>();
            Cursor rawQuery = database.rawQuery("SELECT DISTINCT region_code FROM entry_region_stats WHERE record_date = ?", new String[]{recordDate});
            try {
                while (rawQuery.moveToNext()) {
                    String string = rawQuery.getString(0);
                    String code = string != null ? StringUtils.trim(string).toString() : "";
                    if (code.length() > 0) {
                        linkedHashSet.add(code);
                    }
                }
            } catch (Throwable th) {
                CloseableKt.closeFinally(rawQuery, th);
                throw th;
            }
            rawQuery.close();
            return linkedHashSet;
        } finally {
            AppDatabase.readPool.offerLast(database);
        }
    }

    /**
     * Wraps one value in an immutable single-element set, which showBetDialog then merges with the
     * configured odds codes.
     */
    public static Set singletonSet(Object obj) {
        return Collections.singleton(obj);
    }

    /**
     * Scales a pixel dimension but never turns a positive size into 0. Example: 3 × 0.2 = 0.6
     * truncates to 0, so 1 is returned, while 10 × 1.5 gives 15. Values of 0 or less are returned
     * unchanged.
     */
    public static int scaleDimension(int i, float f) {
        if (i <= 0) {
            return i;
        }
        return Math.max(1, (int) (i * f));
    }

    /**
     * Creates a dialog button with 14sp black text, no forced capitals, a min height of styler(38)
     * and a rounded background filled with the given color.
     */
    public static final Button createActionButton(Activity activity, ButtonStyler styler, String str, int i) {
        Button button = new Button(activity);
        button.setText(str);
        button.setTextSize(14.0f);
        button.setTextColor(-16777216);
        button.setAllCaps(false);
        button.setMinHeight(((Number) styler.invoke(38)).intValue());
        button.setPadding(((Number) styler.invoke(8)).intValue(), ((Number) styler.invoke(4)).intValue(), ((Number) styler.invoke(8)).intValue(), ((Number) styler.invoke(4)).intValue());
        button.setBackground(createRoundedBackground(styler, i));
        return button;
    }

    /**
     * Turns a bet-line row starting at column 0 into a Rank. The order is region, play type, base
     * play type, target kind, targets JSON, attribute, value, group type, settle pool, bet
     * position, amount and source text, with an optional seq_in_entry at column 12.
     */
    public static Rank readBetLine(Cursor cursor) {
        String string = cursor.getString(0);
        if (string == null) {
            string = "";
        }
        String string2 = cursor.getString(1);
        if (string2 == null) {
            string2 = "";
        }
        String string3 = cursor.getString(2);
        if (string3 == null) {
            string3 = "";
        }
        String string4 = cursor.getString(3);
        if (string4 == null) {
            string4 = "";
        }
        String targetsJson = cursor.getString(4);
        // A NULL targets column is parsed as "[]", so the target list is empty instead of null.
        List textTokens = NullChecks.parseTargets(targetsJson == null ? "[]" : targetsJson);
        String targetAttr = cursor.getString(5);
        if (targetAttr == null) {
            targetAttr = "";
        }
        String targetValue = cursor.getString(6);
        if (targetValue == null) {
            targetValue = "";
        }
        String str6 = cursor.getString(7);
        if (str6 == null) {
            str6 = "";
        }
        String str7 = cursor.getString(8);
        if (str7 == null) {
            str7 = "";
        }
        // bet_position keeps SQL NULL as a null Integer, so a missing position stays distinct from
        // position 0.
        Integer betPosition = cursor.isNull(9) ? null : Integer.valueOf(cursor.getInt(9));
        int amount = cursor.getInt(10);
        String string6 = cursor.getString(11);
        if (string6 == null) {
            string6 = "";
        }
        // seq_in_entry is read only when the cursor has a 13th column and it is not NULL.
        // Otherwise it is 0, so the reader also accepts queries that omit it.
        int seqInEntry = (cursor.getColumnCount() <= 12 || cursor.isNull(12)) ? 0 : cursor.getInt(12);
        return new Rank(string, string2, string3, string4, textTokens, targetAttr, targetValue, str6, str7, betPosition, amount, string6, seqInEntry);
    }

    /**
     * Reads one proj_query_summary row for a date and customer into ProjectionSummary, or null.
     * NULL text columns become "", status-like columns become "none" or "STALE", and has_draw is
     * true for any non-zero value.
     */
    public static ProjectionSummary loadProjectionSummary(String recordDate, String customerName) {
        SQLiteDatabase database = AppDatabase.borrowReadDatabase();
        try {
            Cursor cursor = database.rawQuery("SELECT record_date, customer_name, record_count, total_cash,\n       summary_total, summary_win, summary_rebate, summary_profit,\n       summary_profit_status, summary_profit_suffix, short_display_text,\n       has_draw, win_loss_tag, projection_status, updated_at, settled_at\nFROM proj_query_summary\nWHERE record_date = ? AND customer_name = ?",
                    new String[]{recordDate, customerName});
            ProjectionSummary summary;
            try {
                if (!cursor.moveToFirst()) {
                    summary = null;
                } else {
                    String string = cursor.getString(0);
                    if (string == null) {
                        string = "";
                    }
                    String string1 = cursor.getString(1);
                    if (string1 == null) {
                        string1 = "";
                    }
                    int count = cursor.getInt(2);
                    int totalCash = cursor.getInt(3);
                    String string2 = cursor.getString(4);
                    if (string2 == null) {
                        string2 = "";
                    }
                    String string3 = cursor.getString(5);
                    if (string3 == null) {
                        string3 = "";
                    }
                    String string4 = cursor.getString(6);
                    if (string4 == null) {
                        string4 = "";
                    }
                    String string5 = cursor.getString(7);
                    if (string5 == null) {
                        string5 = "";
                    }
                    String string6 = cursor.getString(8);
                    if (string6 == null) {
                        string6 = "none";
                    }
                    String string7 = cursor.getString(9);
                    if (string7 == null) {
                        string7 = "";
                    }
                    String string8 = cursor.getString(10);
                    if (string8 == null) {
                        string8 = "";
                    }
                    boolean hasDraw = cursor.getInt(11) != 0;
                    String winLossTag = cursor.getString(12);
                    if (winLossTag == null) {
                        winLossTag = "none";
                    }
                    String projectionStatus = cursor.getString(13);
                    if (projectionStatus == null) {
                        projectionStatus = "STALE";
                    }
                    String updatedAt = cursor.getString(14);
                    if (updatedAt == null) {
                        updatedAt = "";
                    }
                    String settledAt = cursor.getString(15);
                    if (settledAt == null) {
                        settledAt = "";
                    }
                    summary = new ProjectionSummary(string, string1, count, totalCash, string2, string3, string4, string5, string6, string7, string8,
                            hasDraw, winLossTag, projectionStatus, updatedAt, settledAt);
                }
            } catch (Throwable th) {
                CloseableKt.closeFinally(cursor, th);
                throw th;
            }
            cursor.close();
            return summary;
        } finally {
            AppDatabase.readPool.offerLast(database);
        }
    }

    /**
     * Parses the bridge's JSON into a QueryPageSnapshot. It reads the weighted names from "names",
     * the draw records from "rows", the allowed-name set, the sort mode, the profit status and the
     * sort-UI settings. A malformed string throws from the first JsonObject constructor, and
     * loadQueryPageSnapshot catches that.
     */
    public static QueryPageSnapshot parseSettlementPayload(String str) {
        JsonObject jsonObject = new JsonObject(str);
        StringFogImpl fog = Strings.stringFog;
        // An explicit "ok": false returns the empty snapshot. A missing "ok" key counts as true.
        if (!jsonObject.optBoolean("ok", true)) {
            ProfitStatus defaultStatus = ProfitStatus.DEFAULT;
            String reason = fog.decrypt(new byte[]{}, new byte[]{});
            RequestParams requestParams = new RequestParams(false, reason, QuerySortMode.DEFAULT);
            return new QueryPageSnapshot(EmptyLists.EMPTY, false, EmptyLists.EMPTY, AccessLevel.EMPTY, defaultStatus, requestParams);
        }
        // Each array is copied into a fresh wrapper object, serialized and parsed again, so the
        // loops below read an independent copy of the array and never the source object.
        JsonObject source = new JsonObject(str);
        JsonObject firstWrapper = new JsonObject();
        String firstKey = "names";
        JsonArray firstArray = source.optArray("names");
        firstWrapper.putValue(firstArray == null ? new JsonArray() : firstArray, firstKey);
        String firstJson = firstWrapper.toString();
        JsonArray firstItems = new JsonObject(firstJson).optArray("names");
        if (firstItems == null) {
            firstItems = new JsonArray();
        }
        ValueCollection weightedList = ListUtils.createList();
        int length = firstItems.values.size();
        for (int i = 0; i < length; i++) {
            JsonObject item = firstItems.getObject(i);
            if (item != null) {
                String rawName = item.optString("name", "");
                String name = AppUtils.normalizeText(new byte[]{}, new byte[]{}, rawName, rawName);
                // Names that come out empty after normalizeText are dropped. Each kept name is
                // paired with its "rebate" value, defaulting to 0.0.
                if (name.length() != 0) {
                    double weight = item.optDouble("rebate", 0.0d);
                    weightedList.add(new WeightedNumber(name, weight));
                }
            }
        }
        ValueCollection weightedNumbers = ListUtils.build(weightedList);
        JsonObject secondWrapper = new JsonObject();
        secondWrapper.putBoolean("has_win_loss",
                source.optBoolean("has_win_loss", false));
        String secondKey = "rows";
        JsonArray secondArray = source.optArray("rows");
        secondWrapper.putValue(secondArray == null ? new JsonArray() : secondArray, secondKey);
        String secondJson = secondWrapper.toString();
        JsonObject secondPayload = new JsonObject(secondJson);
        boolean payloadFlag = secondPayload.optBoolean("has_win_loss", false);
        JsonArray secondItems = secondPayload.optArray("rows");
        if (secondItems == null) {
            secondItems = new JsonArray();
        }
        ValueCollection drawList = ListUtils.createList();
        int length2 = secondItems.values.size();
        for (int i2 = 0; i2 < length2; i2++) {
            JsonObject item = secondItems.getObject(i2);
            if (item != null) {
                String rawName = item.optString("name", "");
                String name = AppUtils.normalizeText(new byte[]{}, new byte[]{}, rawName, rawName);
                if (name.length() != 0) {
                    // For rows, the "rebate" field becomes the record's amount, "count" defaults
                    // to 0 and "profit_status" defaults to "none".
                    double amount = item.optDouble("rebate", 0.0d);
                    int count = item.optInt("count", 0);
                    String rawCodes = item.optString("profit_status",
                            "none");
                    String codes = AppUtils.normalizeText(new byte[]{}, new byte[]{}, rawCodes, rawCodes);
                    // A status that is blank after normalization is reset to "none", so every
                    // DrawRecord carries a non-blank status.
                    if (StringUtils.isBlank(codes)) {
                        codes = "none";
                    }
                    drawList.add(new DrawRecord(name, amount, count, codes));
                }
            }
        }
        ValueCollection drawRecords = ListUtils.build(drawList);
        KeySet keySet = new KeySet();
        JsonArray keyArray = source.optArray("allowed_names");
        if (keyArray == null) {
            keyArray = new JsonArray();
        }
        int length3 = keyArray.values.size();
        for (int i3 = 0; i3 < length3; i3++) {
            // Each element of "allowed_names" is read as a string and normalized, and empty
            // results are skipped.
            String rawKey = keyArray.optString("", i3);
            String key = AppUtils.normalizeText(new byte[]{}, new byte[]{}, rawKey, rawKey);
            if (key.length() > 0) {
                keySet.add(key);
            }
        }
        KeyMap backing = keySet.backing;
        backing.build();
        // When no key survives, the shared KeySet.EMPTY is returned instead of the freshly built
        // set, after backing.build() has already run.
        KeySet keys = backing.size <= 0 ? KeySet.EMPTY : keySet;
        JsonObject sortModeSource = source.optObject(fog.decrypt(new byte[]{}, new byte[]{}));
        String sortModeValue;
        if (sortModeSource != null) {
            sortModeValue = sortModeSource.optString(fog.decrypt(new byte[]{}, new byte[]{}),
                    fog.decrypt(new byte[]{}, new byte[]{}));
        } else {
            sortModeValue = null;
        }
        // The sort mode is PRIMARY or SECONDARY only when the nested value equals the matching
        // stringFog constant. A missing object (null value) or any other value gives DEFAULT.
        QuerySortMode sortMode = Intrinsics.areEqual(sortModeValue, fog.decrypt(new byte[]{}, new byte[]{}))
                ? QuerySortMode.PRIMARY
                : Intrinsics.areEqual(sortModeValue, fog.decrypt(new byte[]{}, new byte[]{}))
                ? QuerySortMode.SECONDARY : QuerySortMode.DEFAULT;
        String statusValue = source.optString(fog.decrypt(new byte[]{}, new byte[]{}), "");
        // The profit status follows the same rule: the top-level string is compared to two
        // constants, and anything else becomes DEFAULT.
        ProfitStatus status = Intrinsics.areEqual(statusValue, fog.decrypt(new byte[]{}, new byte[]{}))
                ? ProfitStatus.PRIMARY
                : Intrinsics.areEqual(statusValue, fog.decrypt(new byte[]{}, new byte[]{}))
                ? ProfitStatus.SECONDARY : ProfitStatus.DEFAULT;
        // "enabled" is false when the sort_ui object is missing or lacks the flag.
        JsonObject flagSource = source.optObject("sort_ui");
        boolean enabled = flagSource != null
                ? flagSource.optBoolean("enabled", false) : false;
        JsonObject reasonSource = source.optObject("sort_ui");
        String reason;
        // The label falls back to a stringFog constant when sort_ui is absent or optString yields
        // null.
        if (reasonSource == null || (reason = reasonSource.optString("label",
                fog.decrypt(new byte[]{}, new byte[]{}))) == null) {
            reason = fog.decrypt(new byte[]{}, new byte[]{});
        }
        RequestParams requestParams = new RequestParams(enabled, reason, sortMode);
        return new QueryPageSnapshot(weightedNumbers, payloadFlag, drawRecords, keys, status, requestParams);
    }

    /**
     * Reports whether app tracing is on. It tries Trace.isEnabled first and falls back to the
     * reflective isTagEnabled(TRACE_TAG_APP) when that method or class is unavailable.
     */
    public static boolean isTracingEnabled() {
        try {
            if (isTagEnabledMethod == null) {
                // On platforms without Trace.isEnabled this throws NoSuchMethodError or
                // NoClassDefFoundError, which the empty catch swallows so the reflective path
                // runs.
                return Trace.isEnabled();
            }
        } catch (NoSuchMethodError | NoClassDefFoundError e) {
        }
        try {
            if (isTagEnabledMethod == null) {
                // Both the field value and the method are looked up only while isTagEnabledMethod
                // is still null. Once the method is cached, later calls go straight to the
                // reflective invoke and skip the first try.
                traceTagApp = Trace.class.getField("TRACE_TAG_APP").getLong(null);
                Class[] clsArr = {long.class};
                isTagEnabledMethod = Trace.class.getMethod("isTagEnabled", clsArr);
            }
            return (Boolean) isTagEnabledMethod.invoke(null, traceTagApp);
        } catch (Exception e2) {
            // An exception thrown inside isTagEnabled is unwrapped. A RuntimeException cause is
            // rethrown as is, and any other cause is wrapped in a RuntimeException.
            if (e2 instanceof InvocationTargetException) {
                Throwable cause = e2.getCause();
                if (cause instanceof RuntimeException) {
                    throw ((RuntimeException) cause);
                }
                throw new RuntimeException(cause);
            }
            // Any other reflection failure, such as a missing field or method, or access being
            // denied, reports tracing as off.
            return false;
        }
    }

    /**
     * Lists all of a customer's entries on a date in every status, newest first, as EntryRecord
     * objects. The bet editor uses this list through listEntriesForEditor.
     */
    public static ArrayList loadEntries(String recordDate, String customerName) {
        SQLiteDatabase database = AppDatabase.borrowReadDatabase();
        try {
            ArrayList list = new ArrayList<>();
            Cursor cursor = database.rawQuery("SELECT id, record_date, customer_name, raw_input_text, created_at, total_cash,\n       order_label, entry_source, entry_status, prize_won\nFROM entries\nWHERE record_date = ? AND customer_name = ?\nORDER BY created_at DESC, id DESC",
                    new String[]{recordDate, customerName});
            try {
                while (cursor.moveToNext()) {
                    String date = cursor.getString(1);
                    String name = cursor.getString(2);
                    String rawInput = cursor.getString(3);
                    String createdAt = cursor.getString(4);
                    String orderLabel = cursor.getString(6);
                    String source = cursor.getString(7);
                    String status = cursor.getString(8);
                    list.add(new EntryRecord(cursor.getLong(0), date == null ? "" : date,
                            name == null ? "" : name,
                            rawInput == null ? "" : rawInput,
                            createdAt == null ? "" : createdAt, cursor.isNull(5) ? 0 : cursor.getInt(5),
                            orderLabel == null ? "" : orderLabel,
                            source == null ? "manual" : source,
                            status == null ? "" : status,
                            cursor.isNull(9) ? null : Boolean.valueOf(cursor.getInt(9) != 0)));
                }
            } catch (Throwable th) {
                CloseableKt.closeFinally(cursor, th);
                throw th;
            }
            cursor.close();
            return list;
        } finally {
            AppDatabase.readPool.offerLast(database);
        }
    }

    /**
     * Lists the distinct customer names that have entries on a date, in any status. Names are
     * sorted ascending, trimmed, and blank ones are dropped.
     */
    public static ArrayList loadCustomerNames(String recordDate) throws IOException, IllegalAccessException,
            InterruptedException, InvocationTargetException {
        SQLiteDatabase database = AppDatabase.borrowReadDatabase();
        try {
            ArrayList arrayList = new ArrayList<>();
            Cursor rawQuery = database.rawQuery("SELECT DISTINCT customer_name FROM entries WHERE record_date = ? ORDER BY customer_name ASC", new String[]{recordDate});
            try {
                while (rawQuery.moveToNext()) {
                    String string = rawQuery.getString(0);
                    String name = string != null ? StringUtils.trim(string).toString() : "";
                    if (name.length() > 0) {
                        arrayList.add(name);
                    }
                }
            } catch (Throwable th) {
                CloseableKt.closeFinally(rawQuery, th);
                throw th;
            }
            rawQuery.close();
            return arrayList;
        } finally {
            AppDatabase.readPool.offerLast(database);
        }
    }

    /**
     * Looks up a text file by relative path and display name through the ContentResolver and
     * parses its trimmed content as a long. It returns the first positive value found, or 0.
     */
    public static long readAnchorFromMediaStore(Context context, Uri uri, String relativePath, String fileName) {
        // Look the file up both with and without a trailing slash on the relative path.
        Iterable candidates = relativePath.endsWith("/")
                ? ListUtils.listOf(new String[]{relativePath, StringUtils.withoutTrailingSlash(relativePath)})
                : ListUtils.listOf(new String[]{relativePath, relativePath.concat("/")});
        for (Object candidate : candidates) {
            String path = (String) candidate;
            Object result;
            try {
                ContentResolver contentResolver = context.getContentResolver();
                String[] projection = {""};
                String[] selectionArgs = {path, fileName};
                Cursor query = contentResolver.query(uri, projection, "relative_path = ? AND _display_name = ?", selectionArgs, null);
                long value;
                if (query == null) {
                    value = 0L;
                } else {
                    try {
                        if (!query.moveToFirst()) {
                            value = 0L;
                        } else {
                            // Column 0 of the first matching row is used as the MediaStore id, and
                            // the content URI for that id is opened for reading.
                            Uri withAppendedId = ContentUris.withAppendedId(uri, query.getLong(0));
                            InputStream openInputStream = contentResolver.openInputStream(withAppendedId);
                            if (openInputStream != null) {
                                try {
                                    InputStreamReader reader = new InputStreamReader(openInputStream, Charsets.DEFAULT);
                                    // The whole file is read, trimmed and parsed. Non-numeric
                                    // content gives null, which becomes 0 for this candidate.
                                    Long parsed = NumberParsing.toLongOrNull(StringUtils.trim(ScoreUtils.readAll(new BufferedReader(reader, 8192))).toString());
                                    value = parsed != null ? parsed.longValue() : 0L;
                                } catch (Throwable th) {
                                    NullChecks.closeFinally(openInputStream, th);
                                    throw th;
                                }
                                openInputStream.close();
                            } else {
                                value = 0L;
                            }
                        }
                    } catch (Throwable th) {
                        NullChecks.closeFinally(query, th);
                        throw th;
                    }
                    query.close();
                }
                result = value;
            } catch (Throwable th) {
                // Any failure for one candidate (query, open or read) becomes 0, and the next path
                // spelling is still tried.
                result = new DbError(th);
            }
            Long zero = 0L;
            if (result instanceof DbError) {
                result = zero;
            }
            long longValue = ((Number) result).longValue();
            // Only a positive value ends the search. Zero and negative values are treated as "not
            // found".
            if (longValue > 0L) {
                return longValue;
            }
        }
        return 0L;
    }

    /**
     * Searches from the given index (Matcher.find(int) resets the matcher first). It returns a
     * MatchResult over the input on success and null when there is no further match.
     */
    public static final MatchResult findMatch(Matcher matcher, int start, CharSequence input) {
        if (!matcher.find(start)) {
            return null;
        }
        return new MatchResult(matcher, input);
    }

    /**
     * Builds the payload for a projection that is still settling. Only the count, cash, total and
     * rebate come from the summary, and every detail array is empty.
     */
    public static String buildSettlingJson(ProjectionSummary summary, String detailJson) {
        String summaryTotal = summary.summaryTotal;
        String summaryRebate = summary.summaryRebate;
        // Win and profit are passed as "", so the grid's profit cell is "pending" and has no
        // suffix.
        String gridJson = buildFinanceGridJson(summaryTotal, "", summaryRebate, "", "none", "");
        StringBuilder sb = new StringBuilder();
        sb.append("{\"count\":").append(summary.count)
                .append(",\"total_cash\":").append(summary.totalCash)
                .append(",\"display_text\":\"\",\"detail\":")
                .append(jsonQuote(detailJson))
                .append(",\"detail_segment_totals\":[],\"detail_stream\":[],")
                .append("\"detail_display_text\":\"\",\"detail_number_rows\":[],")
                .append("\"detail_text_rows\":[],\"detail_order_labels\":[],")
                .append("\"detail_display_bodies\":[],\"detail_entry_won\":[],")
                .append("\"detail_entry_statuses\":[],\"detail_entry_sources\":[],")
                .append("\"detail_entry_created_at\":[],\"detail_display_totals\":[],")
                .append("\"detail_voided_segments\":[]");
        sb.append(",\"has_draw\":false,\"summary_total\":")
                .append(jsonQuote(summaryTotal))
                .append(",\"summary_win\":\"\",")
                .append("\"summary_rebate\":").append(jsonQuote(summaryRebate))
                .append(",\"summary_profit\":").append(jsonQuote(""))
                .append(",\"summary_profit_status\":\"none\",")
                .append("\"summary_profit_suffix\":\"\",")
                .append("\"projection_status\":").append(jsonQuote(summary.projectionStatus))
                .append(",\"summary_grid\":").append(gridJson)
                .append(",\"detail_tickets_json\":[]")
                .append(",\"settling\":true}");
        return sb.toString();
    }

    /**
     * Wraps s in double quotes for direct splicing into JSON. s must not be null, because
     * s.length() is called on it.
     */
    public static String jsonQuote(String s) {
        StringBuilder builder = new StringBuilder(s.length() + 8);
        builder.append('"');
        int length = s.length();
        for (int i = 0; i < length; i++) {
            char charAt = s.charAt(i);
            // Only tab, newline, carriage return, double quote and backslash are escaped. Example:
            // say "hi" becomes "say \"hi\"", and a newline becomes the two characters \n.
            if (charAt == '\t') {
                builder.append("\\t");
            } else if (charAt == '\n') {
                builder.append("\\n");
            } else if (charAt == '\r') {
                builder.append("\\r");
            } else if (charAt == '"') {
                builder.append("\\\"");
            } else if (charAt == '\\') {
                builder.append("\\\\");
            } else {
                // All other characters, including other control characters and non-ASCII text, are
                // copied unchanged.
                builder.append(charAt);
            }
        }
        return builder.append('"').toString();
    }

    /**
     * Recursively scales the text views of a tree and lets tables shrink and stretch their
     * columns. A factor of exactly 1 returns at once, so unscaled dialogs are left untouched.
     */
    public static void scaleViewTree(View view, float f) {
        if (f == 1.0f) {
            return;
        }
        // Button and EditText are both TextView subclasses, so all three branches do the same
        // scaling, and a view is scaled once however it matches.
        if (view instanceof Button) {
            scaleTextView((TextView) view, f);
        } else if (view instanceof EditText) {
            scaleTextView((TextView) view, f);
        } else if (view instanceof TextView) {
            scaleTextView((TextView) view, f);
        } else if (view instanceof TableLayout) {
            TableLayout tableLayout = (TableLayout) view;
            tableLayout.setShrinkAllColumns(true);
            tableLayout.setStretchAllColumns(true);
        }
        // Children are visited after their parent, which covers TableLayout rows and nested groups
        // alike.
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                scaleViewTree(viewGroup.getChildAt(i), f);
            }
        }
    }

    /**
     * Lists the customers with bet lines or region stats on a date for the given regions. If none
     * of the codes normalizes to "MACAU" or "HONGKONG", it returns every customer of that date
     * instead.
     */
    public static List loadCustomersForRegions(String recordDate, Set regionCodes) {
        try {
            // A date that is blank after trimming returns the shared empty list without touching
            // the database.
            String date = StringUtils.trim(recordDate).toString();
            if (date.length() == 0) {
                return EmptyLists.EMPTY;
            }
            ArrayList normalizedCodes = new ArrayList<>(CollectionUtils.sizeOrDefault(regionCodes, 10));
            Iterator it = regionCodes.iterator();
            while (it.hasNext()) {
                AppUtils.addRegionCode((String) it.next(), normalizedCodes);
            }
            ArrayList supportedCodes = new ArrayList<>();
            int size = normalizedCodes.size();
            for (int i = 0; i < size; i++) {
                Object obj = normalizedCodes.get(i);
                String code = (String) obj;
                // Only these two normalized codes are kept. Any other code is ignored, and if no
                // code survives the filter the region filter is skipped altogether.
                if (Intrinsics.areEqual(code, "MACAU") || Intrinsics.areEqual(code, "HONGKONG")) {
                    supportedCodes.add(obj);
                }
            }
            // Going through a set removes duplicate codes before the placeholders are built, so no
            // code is bound twice.
            List regions = CollectionUtils2.toList(CollectionUtils2.toMutableSet(supportedCodes));
            if (regions.isEmpty()) {
                // The fallback loads names through loadCustomerNames, which borrows and returns
                // its own connection before this method borrows one.
                return CollectionUtils2.toList(CollectionUtils2.toMutableSet(loadCustomerNames(date)));
            }
            Collection customers = new LinkedHashSet<>();
            SQLiteDatabase database = AppDatabase.borrowReadDatabase();
            try {
                // Must yield one "?" per code, because selectionArgs binds the date first and then
                // each code in the same order.
                String placeholders = CollectionUtils2.joinToString(regions, ",", new RuleMapper(1), 30);
                String[] dateArgs = {date};
                Object[] regionArgs = regions.toArray(new String[0]);
                int length = regionArgs.length;
                // Builds the argument array: the date followed by each region code. Example: two
                // codes give three arguments for "record_date = ? AND region_code IN (?,?)".
                Object[] joinedArgs = Arrays.copyOf(dateArgs, 1 + length);
                System.arraycopy(regionArgs, 0, joinedArgs, 1, length);
                String[] selectionArgs = (String[]) joinedArgs;
                Cursor rawQuery = database.rawQuery(QueryFormatter.trimIndent("\n                SELECT DISTINCT customer_name\n                FROM bet_lines\n                WHERE record_date = ? AND region_code IN ("
                        + placeholders + ")"), selectionArgs);
                try {
                    while (rawQuery.moveToNext()) {
                        String string = rawQuery.getString(0);
                        String name = string != null ? StringUtils.trim(string).toString() : "";
                        if (name.length() > 0) {
                            customers.add(name);
                        }
                    }
                } catch (Throwable th) {
                    CloseableKt.closeFinally(rawQuery, th);
                    throw th;
                }
                rawQuery.close();
                // The second query uses the same placeholders and arguments against
                // entry_region_stats. Its names are added to the same LinkedHashSet, so each name
                // appears once, in first-seen order.
                Cursor rawQuery2 = database.rawQuery(QueryFormatter.trimIndent("\n                SELECT DISTINCT customer_name\n                FROM entry_region_stats\n                WHERE record_date = ? AND region_code IN ("
                        + placeholders + ")"), selectionArgs);
                try {
                    while (rawQuery2.moveToNext()) {
                        String string2 = rawQuery2.getString(0);
                        String name = string2 != null ? StringUtils.trim(string2).toString() : "";
                        if (name.length() > 0) {
                            customers.add(name);
                        }
                    }
                } catch (Throwable th) {
                    CloseableKt.closeFinally(rawQuery2, th);
                    throw th;
                }
                rawQuery2.close();
                return CollectionUtils2.toList(customers);
            } finally {
                AppDatabase.readPool.offerLast(database);
            }
        } catch (Throwable undeclared) {
            // Any throwable, including the checked exceptions that loadCustomerNames declares, is
            // rethrown unchanged without being declared here.
            throw rethrow(undeclared);
        }
    }

    /**
     * Returns every bet line of a customer's live entries on a date, in entry, sequence and id
     * order. Each line is paired with its entry id as an EntryBetLine.
     */
    public static ArrayList loadBetLines(String recordDate, String customerName) {
        SQLiteDatabase database = AppDatabase.borrowReadDatabase();
        try {
            ArrayList list = new ArrayList<>();
            Cursor cursor = database.rawQuery("SELECT b.entry_id, b.region_code, b.play_type, b.base_play_type, b.target_kind,\n       b.targets_json, b.target_attr, b.target_value, b.group_type,\n       b.settle_pool, b.bet_position, b.amount, b.source_text, b.seq_in_entry\nFROM bet_lines b\nJOIN entries e ON e.id = b.entry_id AND COALESCE(e.entry_status, 'ok') = 'ok'\nWHERE b.record_date = ? AND b.customer_name = ?\nORDER BY b.entry_id ASC, b.seq_in_entry ASC, b.id ASC",
                    new String[]{recordDate, customerName});
            try {
                while (cursor.moveToNext()) {
                    Long entryId = cursor.getLong(0);
                    String regionCode = cursor.getString(1);
                    String playType = cursor.getString(2);
                    String basePlayType = cursor.getString(3);
                    String targetKind = cursor.getString(4);
                    String targetsJson = cursor.getString(5);
                    String targetAttr = cursor.getString(6);
                    String targetValue = cursor.getString(7);
                    String groupType = cursor.getString(8);
                    String settlePool = cursor.getString(9);
                    Integer betPosition = cursor.isNull(10) ? null : Integer.valueOf(cursor.getInt(10));
                    int amount = cursor.getInt(11);
                    String sourceText = cursor.getString(12);
                    // The leading entry_id column shifts every index by one compared with
                    // readBetLine, so the row is read inline here with the same NULL defaults.
                    Rank betLine = new Rank(regionCode == null ? "" : regionCode,
                            playType == null ? "" : playType,
                            basePlayType == null ? "" : basePlayType,
                            targetKind == null ? "" : targetKind,
                            NullChecks.parseTargets(targetsJson == null ? "[]" : targetsJson),
                            targetAttr == null ? "" : targetAttr,
                            targetValue == null ? "" : targetValue,
                            groupType == null ? "" : groupType,
                            settlePool == null ? "" : settlePool,
                            betPosition, amount,
                            sourceText == null ? "" : sourceText,
                            cursor.isNull(13) ? 0 : cursor.getInt(13));
                    list.add(new EntryBetLine(entryId, betLine));
                }
            } catch (Throwable th) {
                CloseableKt.closeFinally(cursor, th);
                throw th;
            }
            cursor.close();
            return list;
        } finally {
            AppDatabase.readPool.offerLast(database);
        }
    }

    /**
     * Stores the last-seen time in the license preferences. apply() writes asynchronously, so the
     * value is in memory at once but may not be on disk yet.
     */
    public static void saveLastSeenTime(Context context, long j) {
        licensePrefs(context).edit().putLong("last_seen_time", j).apply();
    }

    /**
     * Builds the 2×2 finance grid JSON. The first row holds total and win, the second rebate and
     * profit, and the profit cell also carries a status and a suffix. Every value goes through
     * jsonQuote.
     */
    public static String buildFinanceGridJson(
            String summaryTotal, String summaryWin, String summaryRebate,
            String summaryProfit, String summaryProfitStatus, String summaryProfitSuffix
    ) {
        // The profit counts as pending when it ends with or equals one of two fixed markers, or is
        // empty. In that case the status is forced to "pending" and the suffix is blanked.
        // Example: profit "" with status "win" still yields status "pending".
        boolean pendingSettlement = summaryProfit.endsWith("待开奖") || summaryProfit.equals("计算中")
                || summaryProfit.equals("");
        String settlementStatus = pendingSettlement ? "pending" : summaryProfitStatus;
        String summarySuffix = pendingSettlement ? "" : summaryProfitSuffix;
        return "{"
                + "\"kind\":\"finance_2x2\","
                + "\"rows\":["
                + "[{\"label\":\"总收\",\"value\":" + jsonQuote(summaryTotal) + "},"
                + "{\"label\":\"总中\",\"value\":" + jsonQuote(summaryWin) + "}],"
                + "[{\"label\":\"返水\",\"value\":" + jsonQuote(summaryRebate) + "},"
                + "{\"label\":\"输赢\",\"value\":" + jsonQuote(summaryProfit) + ",\"status\":" + jsonQuote(settlementStatus) + ",\"suffix\":" + jsonQuote(summarySuffix) + "}]"
                + "]"
                + "}";
    }

    /**
     * Reads a JSON array of strings, adds str2 at the end when it is non-empty, and joins
     * everything with single spaces, trimmed. Example: ["01","02"] with "49" gives "01 02 49".
     */
    public static String joinTokenList(String str, String str2) {
        Object obj;
        try {
            obj = new JsonArray(str);
        } catch (Throwable th) {
            obj = new DbError(th);
        }
        // Text that is not a JSON array is treated as an empty array. Example: "x" with "7" gives
        // "7".
        JsonArray jsonArray = (JsonArray) (obj instanceof DbError ? null : obj);
        if (jsonArray == null) {
            jsonArray = new JsonArray();
        }
        ArrayList arrayList = new ArrayList<>();
        int length = jsonArray.values.size();
        for (int i = 0; i < length; i++) {
            arrayList.add(jsonArray.optString("", i));
        }
        if (str2.length() > 0) {
            arrayList.add(str2);
        }
        return StringUtils.trim(CollectionUtils2.joinToString(arrayList, " ", null, 62)).toString();
    }

    /**
     * Reads the proj_stats_by_region row for a date and region, or null. The SELECT's first
     * fifteen columns must stay in the order readRegionSummary reads them by position.
     */
    public static RegionStats loadRegionSummary(String recordDate, String regionCode) {
        SQLiteDatabase database = AppDatabase.borrowReadDatabase();
        try {
            Cursor cursor = database.rawQuery("SELECT record_date, region_code, summary_text,\n       summary_total, summary_win, summary_rebate, summary_profit,\n       summary_profit_status, summary_profit_suffix, has_draw,\n       detail_display_text, detail_stream_json, detail_number_rows_json,\n       detail_text_rows_json, summary_grid_json,\n       projection_status, draw_version, formatter_version,\n       odds_version, projection_version, settled_at\nFROM proj_stats_by_region\nWHERE record_date = ? AND region_code = ?",
                    new String[]{recordDate, regionCode});
            RegionStats stats;
            try {
                stats = !cursor.moveToFirst() ? null : readRegionSummary(cursor, regionCode);
            } catch (Throwable th) {
                CloseableKt.closeFinally(cursor, th);
                throw th;
            }
            cursor.close();
            return stats;
        } finally {
            AppDatabase.readPool.offerLast(database);
        }
    }

    /**
     * Maps entry id → (region code → final results) for a customer and date, in entry-creation
     * order. Entries of every status are included.
     */
    public static LinkedHashMap loadFinalResultsByEntry(String recordDate, String customerName) {
        SQLiteDatabase database = AppDatabase.borrowReadDatabase();
        try {
            LinkedHashMap map = new LinkedHashMap<>();
            Cursor cursor = database.rawQuery("SELECT ers.entry_id, ers.region_code, ers.final_results_json\nFROM entry_region_stats ers\nJOIN entries e ON e.id = ers.entry_id\nWHERE ers.record_date = ? AND ers.customer_name = ?\nORDER BY e.created_at ASC, e.id ASC, ers.region_code ASC",
                    new String[]{recordDate, customerName});
            try {
                while (cursor.moveToNext()) {
                    long entryId = cursor.getLong(0);
                    String regionCode = cursor.getString(1);
                    if (regionCode == null || StringUtils.isBlank(regionCode)) {
                        continue;
                    }
                    String resultsJson = cursor.getString(2);
                    if (resultsJson == null) {
                        resultsJson = "{}";
                    }
                    Map results = NullChecks.parseFinalResults(resultsJson);
                    // Regions whose parsed final results are empty are not stored. An entry with
                    // no non-empty region therefore has no key in the map, unlike
                    // loadNormalResultsByEntry.
                    if (!results.isEmpty()) {
                        Long id = entryId;
                        Object byRegion = map.get(id);
                        if (byRegion == null) {
                            byRegion = new LinkedHashMap<>();
                            map.put(id, byRegion);
                        }
                        ((Map) byRegion).put(regionCode, results);
                    }
                }
            } catch (Throwable th) {
                CloseableKt.closeFinally(cursor, th);
                throw th;
            }
            cursor.close();
            return map;
        } finally {
            AppDatabase.readPool.offerLast(database);
        }
    }

    /**
     * Trims a parse error message and appends a usage hint on a new line. The hint is chosen by
     * checking the message against known error phrases in a fixed order, and the first branch
     * whose condition holds decides.
     */
    public static String appendBetHint(String errorMessage) {
        String text = StringUtils.trim(errorMessage).toString();
        String hint;
        if (StringUtils.contains(text, "\u591a\u4e2a\u73a9\u6cd5\u4e0d\u80fd\u8fde\u5199\uff08\u8bf7\u5206\u884c\u6216\u53ea\u4fdd\u7559\u4e00\u79cd\u73a9\u6cd5\uff09", false)
                || StringUtils.contains(text, "\u591a\u4e2a\u73a9\u6cd5\u4e0d\u80fd\u8fde\u5199", false)) {
            hint = "\u63d0\u793a\uff1a\u4e00\u884c\u53ea\u5199\u4e00\u79cd\u73a9\u6cd5\uff08\u5982\u4e09\u4e2d\u4e8c\u6216\u4e09\u4e2d\u4e09\uff09\uff0c\u591a\u79cd\u73a9\u6cd5\u8bf7\u5206\u884c\u3002";
        } else if (StringUtils.contains(text, "\u8fde\u8096\u4e0d\u80fd\u8fde\u5199\uff08\u8bf7\u5199\u300cX\u8fde\u8096+\u751f\u8096\u300d\u6216\u5206\u884c\uff09", false)
                || StringUtils.contains(text, "\u8fde\u8096\u4e0d\u80fd\u8fde\u5199", false)) {
            hint = "\u63d0\u793a\uff1a\u8bf7\u5199\u300cX\u8fde\u8096+\u5bf9\u5e94\u4e2a\u6570\u751f\u8096\u300d\uff08\u5982\u4e09\u8fde\u8096\u9f20\u725b\u864e\uff09\uff0c\u4e0d\u8981\u8fde\u5199\u591a\u4e2a\u8fde\u8096\u73a9\u6cd5\u540d\u3002";
        } else if (StringUtils.contains(text, "\u751f\u8096\u91cf\u8bcd\u4e0d\u80fd\u4e0e\u53f7\u7801\u6df7\u5199\uff08\u8bf7\u6539\u7528\u5404/\u5404\u6570\uff0c\u6216\u53bb\u6389\u53f7\u7801\u53ea\u5199\u751f\u8096\uff09", false)
                || StringUtils.contains(text, "\u751f\u8096\u91cf\u8bcd\u4e0d\u80fd\u4e0e\u53f7\u7801\u6df7\u5199", false)) {
            hint = "\u63d0\u793a\uff1a\u751f\u8096\u222a\u53f7\u7801\u8bf7\u5199\u300c\u5404/\u5404\u6570\u300d\uff1b\u53ea\u8981\u751f\u8096\u8bf7\u5199\u300c\u5404\u8096/\u6bcf\u8096\u300d\u4e14\u4e0d\u8981\u5e26 1\uff5e49 \u53f7\u7801\u3002";
        } else if (StringUtils.contains(text, "\u91cf\u8bcd\u7ef4\u5ea6\u51b2\u7a81\uff08\u8bf7\u53ea\u4fdd\u7559\u4e00\u79cd\u91cf\u8bcd\uff0c\u5982\u5404 \u6216 \u6bcf\u8096\uff09", false)
                || StringUtils.contains(text, "", false)) {
            hint = "\u63d0\u793a\uff1a\u53f7\u7801\u7528\u5404/\u5404\u6570\uff0c\u751f\u8096\u7528\u5404\u8096/\u6bcf\u8096\uff0c\u5934\u5c3e\u5408\u7528\u5404\u5934/\u5404\u5c3e/\u5404\u5408\uff0c\u4e0d\u8981\u6df7\u5199\u3002";
        } else if (StringUtils.contains(text, "", false) || StringUtils.contains(text, "", false)) {
            hint = "";
        } else if (StringUtils.contains(text, "\u3010{desc}\u3011\u9009\u53f7\u8fc7\u591a\uff08\u65e0\u91cd\u590d{count}\u4e2a\uff0c\u8d85\u8fc7{max}\u4e2a\u4e14\u975e\u6574\u7ec4\uff1b\u8bf7\u62c6\u5355\u3001\u6807\u660e\u590d\u5f0f\uff0c\u6216\u51d1\u6210\u73a9\u6cd5\u7ec4\u6570\u7684\u6574\u500d\uff09", false)
                || StringUtils.contains(text, "", false) || StringUtils.contains(text, "", false)) {
            hint = "\u63d0\u793a\uff1a\u65e0\u91cd\u590d\u8d85\u8fc79\u4e2a\u8bf7\u62c6\u6210\u591a\u7b14\u3001\u5199\u660e\u300c\u590d\u5f0f/\u590d\u8bd5\u300d\uff0c\u6216\u51d1\u6210\u73a9\u6cd5\u7ec4\u6570\u7684\u6574\u500d\u4ee5\u4fbf\u6309\u7ec4\u5207\u5f00\u3002";
        } else if (StringUtils.contains(text, "", false) || StringUtils.contains(text, "", false)) {
            hint = "\u63d0\u793a\uff1a\u5355\u72ec\u7684\u300c\u5c4020\u300d\u300c\u7ec420\u300d\u4e0d\u80fd\u4e0b\u6ce8\uff1b\u8bf7\u5220\u6389\uff0c\u6216\u6539\u6210\u5982\u300c\u732a\u540420\u300d\u300c\u91d1\u6728\u5404\u5c4020\u300d\u300c\u4e8c\u8fde\u8096\u9f20\u725b\u5404\u7ec420\u300d\u3002";
        } else if (StringUtils.contains(text, "", false) || StringUtils.contains(text, "", false)) {
            hint = "\u63d0\u793a\uff1a\u8bf7\u5199\u300c\u6570\u5b57+\u8fde/\u8054\u8096\u300d\u5e76\u5728\u5176\u540e\u5199\u591f\u5bf9\u5e94\u4e2a\u6570\u7684\u751f\u8096\uff08\u5982 3 \u8fde\u8096\u9f20\u725b\u864e\uff09\u3002";
        } else if (text.startsWith("") || StringUtils.contains(text, "", false)) {
            hint = "\u63d0\u793a\uff1a\u8bf7\u6838\u5bf9\u751f\u8096\u7528\u5b57\u3001\u73a9\u6cd5\u8bcd\u662f\u5426\u4e0e\u5e97\u5185\u89c4\u8303\u4e00\u81f4\u3002";
        } else if (StringUtils.contains(text, "\u751f\u8096\u91cd\u590d\uff08\u8bf7\u68c0\u67e5\u662f\u5426\u91cd\u590d\u8f93\u5165\uff09", false)
                || StringUtils.contains(text, "", false)) {
            hint = "\u63d0\u793a\uff1a\u8bf7\u5220\u9664\u91cd\u590d\u7684\u751f\u8096\u6216\u6539\u6210\u4e0d\u540c\u7ec4\u5408\u3002";
        } else if (StringUtils.contains(text, "\u5c81\u6570\u5fc5\u987b\u57281-12\u4e4b\u95f4", false)
                || StringUtils.contains(text, "", false)
                || StringUtils.contains(text, "", false)
                || StringUtils.contains(text, "", false)) {
            if (StringUtils.contains(text, "", false) || StringUtils.contains(text, "", false)) {
                hint = "\u63d0\u793a\uff1a\u540c\u4e00\u53e5\u4e2d\u5c81\u6570\u4e0d\u53ef\u91cd\u590d\uff0c\u8bf7\u5220\u9664\u91cd\u590d\u9879\u3002";
            } else {
                hint = "";
            }
        } else if (StringUtils.contains(text, "", false) || StringUtils.contains(text, "", false)) {
            hint = "";
        } else if (StringUtils.contains(text, "", false) || StringUtils.contains(text, "", false)) {
            hint = "";
        } else if (StringUtils.contains(text, "\u540c\u4e00\u884c\u91d1\u989d\u4e0e\u540e\u9762\u7403\u53f7\u7591\u4f3c\u7c98\u8fde\uff08\u8bf7\u52a0\u7a7a\u683c\u6216\u300c\u5143\u300d\uff0c\u4e0d\u8981\u628a\u91d1\u989d\u548c\u7403\u53f7\u8d34\u5728\u4e00\u8d77\uff09", false)
                || StringUtils.contains(text, "", false)) {
            hint = "\u63d0\u793a\uff1a\u4f8b\u5982\u5199\u6210\u300c\u9f20\u732a\u54045 36/27/18\u540430\u300d\u6216\u300c\u9f20\u732a\u5404536\u5143\u300d\u3002\u5df2\u6362\u884c\u7684\u4e24\u884c\u4e0d\u4f1a\u62e6\u3002";
        } else if (StringUtils.contains(text, "\u7f3a\u5c11\u73a9\u6cd5\uff08\u73a9\u6cd5\u6216\u5bf9\u8c61\u4e0d\u660e\u786e\uff09", false)
                || StringUtils.contains(text, "", false)) {
            hint = "";
        } else if (StringUtils.contains(text, "\u5185\u5bb9\u4e0d\u5b8c\u6574\uff08\u73a9\u6cd5\u6216\u5bf9\u8c61\u4e0d\u660e\u786e\uff09", false)
                || StringUtils.contains(text, "\u73a9\u6cd5\u6216\u5bf9\u8c61\u4e0d\u660e\u786e", false)) {
            hint = "";
        } else if (StringUtils.contains(text, "", false) || StringUtils.contains(text, "", false)) {
            hint = "";
        } else if (StringUtils.contains(text, "\u4ec5\u89c1\u591a\u4e2a\u53f7\u7801\u4e14\u65e0\u91d1\u989d\u5355\u4f4d\u6216\u91cf\u8bcd\uff08\u8bf7\u8865\u5168\u65e5\u989d\u6216\u62c6\u5206\u5199\u6cd5\uff09", false)
                || StringUtils.contains(text, "\u4ec5\u89c1\u591a\u4e2a\u53f7\u7801", false)
                || StringUtils.contains(text, "", false)) {
            hint = "\u63d0\u793a\uff1a\u591a\u7801\u65f6\u8bf7\u5199\u603b\u91d1\u989d\u5e76\u5e26\u5355\u4f4d\uff0c\u6216\u62c6\u6210\u591a\u884c\u5206\u522b\u5e26\u91d1\u989d\u3002";
        } else if (StringUtils.contains(text, "", false) || StringUtils.contains(text, "", false)
                || StringUtils.contains(text, "", false)) {
            hint = "\u63d0\u793a\uff1a\u7403\u53f7\u4ec5\u9650 1\uff5e49\uff1b\u884c\u672b\u6570\u5b57\u4e00\u822c\u4e3a\u91d1\u989d\uff0c\u8bf7\u52ff\u628a\u91d1\u989d\u5f53\u4f5c\u7403\u53f7\u3002";
        } else if (StringUtils.contains(text, "\u5934\u6570/\u5c3e\u6570\u8d85\u9600\u503c\uff08\u5934:0~4\uff0c\u5c3e:0~9\uff09", false)
                || StringUtils.contains(text, "\u5934\u6570/\u5c3e\u6570\u8d85\u9600\u503c", false)) {
            hint = "";
        } else if (StringUtils.contains(text, "", false) || StringUtils.contains(text, "", false)) {
            hint = "\u63d0\u793a\uff1a\u8bf7\u6539\u4e3a\u300c3\u5934 500\u300d\u300c4\u5c3e 50\u300d\u8fd9\u7c7b\u6570\u5b57\u4e0e\u5934/\u5c3e\u5206\u5f00\u7684\u5199\u6cd5\u3002";
        } else if (StringUtils.contains(text, "", false)
                || (StringUtils.contains(text, "", false) && StringUtils.contains(text, "85", false))) {
            hint = "";
        } else if (StringUtils.contains(text, "", false) || StringUtils.contains(text, "", false)
                || StringUtils.contains(text, "", false)) {
            hint = "\u63d0\u793a\uff1a\u4e3b\u4f53\u3001\u91d1\u989d\u6216\u73a9\u6cd5\u4e0d\u5b8c\u6574\uff0c\u6216\u8bc4\u5206\u8fc7\u4f4e\uff0c\u8bf7\u6539\u5199\u4e3a\u5b8c\u6574\u4e0b\u6ce8\u53e5\u3002";
        } else if (StringUtils.contains(text, "\u672a\u8bc6\u522b\u5230\u53ef\u8bc4\u5206\u7247\u6bb5", false)) {
            hint = "\u63d0\u793a\uff1a\u8bf7\u68c0\u67e5\u662f\u5426\u4e3a\u7a7a\u884c\u3001\u4ec5\u6807\u70b9\uff0c\u6216\u7f3a\u5c11\u6709\u6548\u4e0b\u6ce8\u5185\u5bb9\u3002";
        } else if (StringUtils.contains(text, "", false)) {
            hint = "";
        } else {
            hint = null;
        }
        // Only a null hint, when no branch matched, returns the trimmed message alone. Any other
        // hint, even an empty one, is joined after a newline.
        if (hint == null) {
            return text;
        }
        return AppUtils.concat(text, "\n", hint);
    }

    /**
     * Builds and shows the odds-settings dialog. It has two odds fields per row, a retention-days
     * field and three cleanup checkboxes, all filled from ScoreUtils.parseInfo(bridge). Saving is
     * handled by ConfirmSelectionListener with the field map, the controls, bridge, listenerStyler
     * and the dialog.
     */
    public static void showBetDialog(Activity activity, BridgeDispatcher bridge, ButtonStyler styler, ButtonStyler layoutStyler, ButtonStyler listenerStyler) {
        Integer twelve = 12;
        Integer four = 4;
        Integer six = 6;
        Integer eight = 8;
        // Thirteen rows of two cells each. Each OddsCell pairs a settings key with its display
        // label.
        FieldPair[] pairs = new FieldPair[13];
        FieldPair pair1 = new FieldPair(new OddsCell("te_ma_odds", "特码"),
                new OddsCell("ping_te_xiao_odds", "平特肖"));
        FieldPair pair2 = new FieldPair(new OddsCell("ping_ma_odds", "平码"),
                new OddsCell("ping_ma_xiao_odds", "平码肖"));
        FieldPair pair3 = new FieldPair(new OddsCell("ping_te_odds", "平特"),
                new OddsCell("ping_te_benming_xiao_odds", "平特本命肖"));
        FieldPair pair4 = new FieldPair(new OddsCell("er_zhong_er_odds", "二中二"),
                new OddsCell("san_zhong_er_odds", "三中二"));
        FieldPair pair5 = new FieldPair(new OddsCell("san_zhong_san_odds", "三中三"),
                new OddsCell("te_chuan_odds", "特串"));
        FieldPair pair6 = new FieldPair(new OddsCell("ding_wei_odds", "定位"),
                new OddsCell("lian_ma_odds", "连码"));
        FieldPair pair7 = new FieldPair(new OddsCell("er_lian_xiao_odds", "二连肖"),
                new OddsCell("er_lian_xiao_benming_odds", "二连肖本命"));
        FieldPair pair8 = new FieldPair(new OddsCell("san_lian_xiao_odds", "三连肖"),
                new OddsCell("san_lian_xiao_benming_odds", "三连肖本命"));
        FieldPair pair9 = new FieldPair(new OddsCell("si_lian_xiao_odds", "四连肖"),
                new OddsCell("si_lian_xiao_benming_odds", "四连肖本命"));
        FieldPair pair10 = new FieldPair(new OddsCell("wu_lian_xiao_odds", "五连肖"),
                new OddsCell("wu_lian_xiao_benming_odds", "五连肖本命"));
        FieldPair pair11 = new FieldPair(new OddsCell("liu_lian_xiao_odds", "六连肖"),
                new OddsCell("liu_lian_xiao_benming_odds", "六连肖本命"));
        FieldPair pair12 = new FieldPair(new OddsCell("qi_lian_xiao_odds", "七连肖"),
                new OddsCell("qi_lian_xiao_benming_odds", "七连肖本命"));
        // The last row has only one real field. Its null-key partner becomes an empty column in
        // addFieldRow.
        FieldPair pair13 = new FieldPair(new OddsCell("lian_xiao_odds", "一连肖"),
                new OddsCell(null, ""));
        pairs[0] = pair1;
        pairs[1] = pair2;
        pairs[2] = pair3;
        pairs[3] = pair4;
        pairs[4] = pair5;
        pairs[5] = pair6;
        pairs[6] = pair7;
        pairs[7] = pair8;
        pairs[8] = pair9;
        pairs[9] = pair10;
        pairs[10] = pair11;
        pairs[11] = pair12;
        pairs[12] = pair13;
        Iterable rows = ListUtils.listOf(pairs);
        Set singletonSet = singletonSet("te_ma_odds");
        Map oddsTable = OddsConfig.table;
        Iterable oddsEntries = OddsConfig.entries();
        ArrayList arrayList = new ArrayList<>(CollectionUtils.sizeOrDefault(oddsEntries, 10));
        for (OddsEntry oddsEntry : (Iterable<OddsEntry>) oddsEntries) {
            arrayList.add(oddsEntry.code());
        }
        // The shared keys are "te_ma_odds" plus the code of every configured OddsEntry.
        // addFieldRow marks the labels of fields whose key is in this set.
        LinkedHashSet sharedKeys = SetUtils.plus(singletonSet, CollectionUtils2.toSet(arrayList));
        LinkedHashMap linkedHashMap = new LinkedHashMap<>();
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(-855310);
        linearLayout.setPadding(((Number) styler.invoke(twelve)).intValue(), ((Number) styler.invoke(eight)).intValue(),
                ((Number) styler.invoke(twelve)).intValue(), ((Number) styler.invoke(eight)).intValue());
        ScrollView scrollView = new ScrollView(activity);
        scrollView.setBackgroundColor(-855310);
        LinearLayout linearLayout2 = new LinearLayout(activity);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        linearLayout2.setBackgroundColor(-855310);
        for (FieldPair fieldPair : (Iterable<FieldPair>) rows) {
            LinearLayout linearLayout3 = new LinearLayout(activity);
            linearLayout3.setOrientation(LinearLayout.HORIZONTAL);
            addFieldRow(activity, linkedHashMap, styler, sharedKeys, linearLayout3, fieldPair.first());
            addFieldRow(activity, linkedHashMap, styler, sharedKeys, linearLayout3, fieldPair.second());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.bottomMargin = ((Number) styler.invoke(six)).intValue();
            linearLayout2.addView(linearLayout3, layoutParams);
        }
        TextView textView = new TextView(activity);
        textView.setText("数据保留天数");
        textView.setTextSize(13.0f);
        textView.setTextColor(-16777216);
        textView.setPadding(0, ((Number) styler.invoke(2)).intValue(), 0, ((Number) styler.invoke(four)).intValue());
        EditText editText = new EditText(activity);
        // This initial value is replaced once the saved settings are loaded, and the checkbox
        // states set below are overwritten the same way.
        editText.setText(Strings.decrypt(new byte[]{}, new byte[]{}));
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setMinHeight(((Number) styler.invoke(38)).intValue());
        editText.setPadding(((Number) styler.invoke(eight)).intValue(), ((Number) styler.invoke(six)).intValue(),
                ((Number) styler.invoke(eight)).intValue(), ((Number) styler.invoke(six)).intValue());
        editText.setBackground(createRoundedBackground(styler, -1));
        CheckBox checkBox = new CheckBox(activity);
        checkBox.setText("启动时清理过期数据");
        checkBox.setChecked(true);
        CheckBox checkBox2 = new CheckBox(activity);
        checkBox2.setText("录入后清理过期数据");
        checkBox2.setChecked(true);
        CheckBox checkBox3 = new CheckBox(activity);
        checkBox3.setText("清空数据时同时清空客户名单");
        checkBox3.setChecked(false);
        linearLayout2.addView(textView);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.bottomMargin = ((Number) styler.invoke(six)).intValue();
        linearLayout2.addView(editText, layoutParams2);
        linearLayout2.addView(checkBox);
        linearLayout2.addView(checkBox2);
        linearLayout2.addView(checkBox3);
        scrollView.addView(linearLayout2);
        scrollView.setSmoothScrollingEnabled(true);
        // ScrollTouchListener receives generic motion events such as mouse-wheel scrolling on the
        // scroll view.
        scrollView.setOnGenericMotionListener(new ScrollTouchListener(styler));
        // The scroll area has a fixed height of styler(420), so the buttons below it stay on
        // screen however many rows there are.
        linearLayout.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ((Number) styler.invoke(Integer.valueOf(420))).intValue()));
        View confirmButton = createActionButton(activity, styler, "保存", -7288071);
        View cancelButton = createActionButton(activity, styler, "取消", -4342339);
        LinearLayout linearLayout4 = new LinearLayout(activity);
        linearLayout4.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout4.setPadding(0, ((Number) styler.invoke(eight)).intValue(), 0, 0);
        ViewGroup.MarginLayoutParams layoutParams3 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        layoutParams3.setMarginEnd(((Number) styler.invoke(four)).intValue());
        linearLayout4.addView(confirmButton, layoutParams3);
        ViewGroup.MarginLayoutParams layoutParams4 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        layoutParams4.setMarginStart(((Number) styler.invoke(four)).intValue());
        linearLayout4.addView(cancelButton, layoutParams4);
        linearLayout.addView(linearLayout4, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // layoutStyler is applied to the finished root layout before the saved values are filled
        // in and before the dialog is created.
        layoutStyler.invoke(linearLayout);
        SettingsDefaults settings = ScoreUtils.parseInfo(bridge);
        JsonObject jsonObject = settings.odds;
        for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
            String key = (String) entry.getKey();
            TextView textView2 = (EditText) entry.getValue();
            // Only keys present in the saved odds JSON are filled, and a null value shows as "".
            // Fields for other keys stay empty.
            if (jsonObject.has(key)) {
                Object value = jsonObject.opt(key);
                if (value == null) {
                    value = "";
                }
                textView2.setText(String.valueOf(value));
            }
        }
        editText.setText(String.valueOf(settings.numericValue()));
        checkBox.setChecked(settings.isPrimaryEnabled());
        checkBox2.setChecked(settings.isAfterSave());
        checkBox3.setChecked(settings.isClearNames());
        AlertDialog create = new AlertDialog.Builder(activity)
                .setTitle("赔率设置").setView(linearLayout).create();
        confirmButton.setOnClickListener(new ConfirmSelectionListener(linkedHashMap, editText, checkBox, checkBox2, checkBox3, bridge, listenerStyler, create));
        // The cancel button only closes the dialog, so nothing is saved from it.
        cancelButton.setOnClickListener(new DialogCloseListener(create, 1));
        // The dialog is shown before its window background is replaced with a rounded drawable of
        // radius styler(8). If the window is null, the default background stays.
        create.show();
        Window window = create.getWindow();
        if (window != null) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(0);
            gradientDrawable.setColor(-855310);
            gradientDrawable.setCornerRadius(((Number) styler.invoke(eight)).intValue());
            window.setBackgroundDrawable(gradientDrawable);
        }
    }

    /**
     * Reads a column by name, returning the default when the column is missing from the cursor or
     * its value is NULL. This lets the row readers cope with queries that leave out optional
     * columns.
     */
    public static String getStringOrDefault(Cursor cursor, String str, String str2) {
        int columnIndex = cursor.getColumnIndex(str);
        if (columnIndex >= 0) {
            String string = cursor.getString(columnIndex);
            return string != null ? string : str2;
        }
        return str2;
    }

    /**
     * Assembles the full query payload from the summary and an optional detail row. Detail JSON
     * fragments are spliced in raw after trimming, with "[]" for blanks, while text values go
     * through jsonQuote.
     */
    public static String buildDetailJson(ProjectionSummary summary, NameProjectionDetail detail, String displayText, String detailJson) {
        String summaryRebate = summary.summaryRebate;
        String summaryWin = summary.summaryWin;
        String summaryTotal = summary.summaryTotal;
        String projectionStatus = summary.projectionStatus;
        // A "SETTLING" projection with a blank total switches to the reduced buildSettlingJson
        // payload. A settling projection with a total continues below and is flagged at the end.
        if (projectionStatus.equals("SETTLING") && StringUtils.isBlank(summaryTotal)) {
            return buildSettlingJson(summary, detailJson);
        }
        String summaryProfit = summary.summaryProfit;
        String summaryProfitStatus = summary.summaryProfitStatus;
        String summaryProfitSuffix = summary.summaryProfitSuffix;
        String gridJson;
        // The stored grid is used unless there is no detail row, or its grid is blank or exactly
        // "{}". In those cases the grid is rebuilt from the summary fields.
        if (detail == null || StringUtils.isBlank(gridJson = detail.summaryGridJson) || gridJson.equals("{}")) {
            gridJson = buildFinanceGridJson(summaryTotal, summaryWin, summaryRebate, summaryProfit, summaryProfitStatus, summaryProfitSuffix);
        }
        // Fragments are appended unquoted, so each must already be valid JSON. A malformed stored
        // value would corrupt the whole payload.
        String string = detail != null ? StringUtils.trim(detail.detailStreamJson).toString() : null;
        if (string == null || StringUtils.isBlank(string)) {
            string = "[]";
        }
        String string3 = detail != null ? StringUtils.trim(detail.detailNumberRowsJson).toString() : null;
        if (string3 == null || StringUtils.isBlank(string3)) {
            string3 = "[]";
        }
        String string4 = detail != null ? StringUtils.trim(detail.detailTextRowsJson).toString() : null;
        if (string4 == null || StringUtils.isBlank(string4)) {
            string4 = "[]";
        }
        String str = detail != null ? detail.detailDisplayText : null;
        if (str == null) {
            str = "";
        }
        boolean isSettling = projectionStatus.equals("SETTLING");
        StringBuilder sb = new StringBuilder("{\"count\":");
        sb.append(summary.count)
                .append(",\"total_cash\":").append(summary.totalCash)
                .append(",\"display_text\":").append(jsonQuote(displayText))
                .append(",\"detail\":").append(jsonQuote(detailJson))
                .append(",\"detail_segment_totals\":");
        String string5 = detail != null ? StringUtils.trim(detail.detailSegmentTotalsJson).toString() : null;
        if (string5 == null || StringUtils.isBlank(string5)) {
            string5 = "[]";
        }
        // The arguments to AppUtils.appendAll carry the segment-totals fragment, the stream key
        // and fragment, and the display-text key, whose quoted value follows on the next
        // statement.
        AppUtils.appendAll(sb, string5, ",\"detail_stream\":", string, ",\"detail_display_text\":");
        sb.append(jsonQuote(str))
                .append(",\"detail_number_rows\":").append(string3)
                .append(",\"detail_text_rows\":").append(string4)
                .append(",\"has_draw\":").append(summary.hasDraw ? "true" : "false")
                .append(",\"summary_total\":").append(jsonQuote(summaryTotal))
                .append(",\"summary_win\":").append(jsonQuote(summaryWin))
                .append(",\"summary_rebate\":").append(jsonQuote(summaryRebate))
                .append(",\"summary_profit\":").append(jsonQuote(summaryProfit))
                .append(",\"summary_profit_status\":").append(jsonQuote(summaryProfitStatus))
                .append(",\"summary_profit_suffix\":").append(jsonQuote(summaryProfitSuffix))
                .append(",\"projection_status\":").append(jsonQuote(projectionStatus))
                .append(",\"summary_grid\":").append(gridJson)
                .append(",\"detail_tickets_json\":");
        String string6 = detail != null ? StringUtils.trim(detail.detailTicketsJson).toString() : null;
        if (string6 == null || StringUtils.isBlank(string6)) {
            string6 = "[]";
        }
        sb.append(string6);
        // The settling flag is written only for the "SETTLING" status. Otherwise the key is left
        // out rather than set to false.
        if (isSettling) {
            sb.append(",\"settling\":true");
        }
        sb.append('}');
        return sb.toString();
    }

    /**
     * Reads the saved draw for a date and region, or null. The stored number list and the special
     * number are joined into one space-separated string by joinTokenList.
     */
    public static Item loadDrawResult(String drawDate, String regionCode) {
        SQLiteDatabase database = AppDatabase.borrowReadDatabase();
        try {
            Cursor rawQuery = database.rawQuery("SELECT draw_date, region_code, normal_numbers_json, special_number, updated_at\nFROM draws\nWHERE draw_date = ? AND region_code = ?", new String[]{drawDate, regionCode});
            Item item;
            try {
                if (!rawQuery.moveToFirst()) {
                    item = null;
                } else {
                    String string = rawQuery.getString(0);
                    if (string == null) {
                        string = "";
                    }
                    String string2 = rawQuery.getString(1);
                    if (string2 == null) {
                        string2 = regionCode;
                    }
                    String string3 = rawQuery.getString(2);
                    if (string3 == null) {
                        string3 = "[]";
                    }
                    String special = rawQuery.getString(3);
                    // A NULL special number is passed as "", so the joined text then holds only
                    // the normal numbers.
                    String joinTokenList = joinTokenList(string3, special == null ? "" : special);
                    String string4 = rawQuery.getString(4);
                    if (string4 == null) {
                        string4 = "";
                    }
                    item = new Item(string, string2, joinTokenList, string4);
                }
            } catch (Throwable th) {
                CloseableKt.closeFinally(rawQuery, th);
                throw th;
            }
            rawQuery.close();
            return item;
        } finally {
            AppDatabase.readPool.offerLast(database);
        }
    }

    /**
     * Lists the daily snapshot rows for a date, ordered by customer name. The profit status
     * defaults to "none" and has_draw is true for any non-zero value.
     */
    public static ArrayList loadDailySnapshots(String recordDate) {
        SQLiteDatabase database = AppDatabase.borrowReadDatabase();
        try {
            ArrayList arrayList = new ArrayList<>();
            Cursor rawQuery = database.rawQuery("SELECT record_date, customer_name, profit_status, has_draw, updated_at\nFROM query_name_daily_snapshot\nWHERE record_date = ?\nORDER BY customer_name ASC", new String[]{recordDate});
            try {
                while (rawQuery.moveToNext()) {
                    String string = rawQuery.getString(0);
                    if (string == null) {
                        string = "";
                    }
                    String string2 = rawQuery.getString(1);
                    if (string2 == null) {
                        string2 = "";
                    }
                    String string3 = rawQuery.getString(2);
                    if (string3 == null) {
                        string3 = "none";
                    }
                    boolean z = rawQuery.getInt(3) != 0;
                    String string4 = rawQuery.getString(4);
                    if (string4 == null) {
                        string4 = "";
                    }
                    arrayList.add(new DailySnapshot(string, string2, string3, string4, z));
                }
            } catch (Throwable th) {
                CloseableKt.closeFinally(rawQuery, th);
                throw th;
            }
            rawQuery.close();
            return arrayList;
        } finally {
            AppDatabase.readPool.offerLast(database);
        }
    }

    /**
     * Returns one RegionResult per live entry for a region on a date, oldest entry first. It uses
     * the same column layout as loadRegionStatsByName so readRegionResult can read both.
     */
    public static ArrayList loadRegionStatsByRegion(String recordDate, String regionCode) {
        QueryThreadGuard.mark("loadEntryRegionStatsByRegion");
        SQLiteDatabase database = AppDatabase.borrowReadDatabase();
        try {
            ArrayList arrayList = new ArrayList<>();
            Cursor rawQuery = database.rawQuery("SELECT ers.region_code, ers.total_cash,\n       ers.final_results_json, ers.normal_results_json, ers.position_summary_json,\n       ers.display_body\nFROM entry_region_stats ers\nJOIN entries e ON e.id = ers.entry_id AND COALESCE(e.entry_status, 'ok') = 'ok'\nWHERE ers.record_date = ? AND ers.region_code = ?\nORDER BY e.created_at ASC, e.id ASC", new String[]{recordDate, regionCode});
            try {
                while (rawQuery.moveToNext()) {
                    arrayList.add(readRegionResult(rawQuery));
                }
            } catch (Throwable th) {
                CloseableKt.closeFinally(rawQuery, th);
                throw th;
            }
            rawQuery.close();
            return arrayList;
        } finally {
            AppDatabase.readPool.offerLast(database);
        }
    }

    /**
     * True when the customer has at least one live entry on the date. LIMIT 1 stops the query at
     * the first match.
     */
    public static boolean hasEntries(String recordDate, String customerName) {
        SQLiteDatabase database = AppDatabase.borrowReadDatabase();
        try {
            Cursor rawQuery = database.rawQuery("SELECT 1 FROM entries\nWHERE record_date = ? AND customer_name = ?\n  AND COALESCE(entry_status, 'ok') = 'ok'\nLIMIT 1", new String[]{recordDate, customerName});
            boolean found;
            try {
                found = rawQuery.moveToFirst();
            } catch (Throwable th) {
                CloseableKt.closeFinally(rawQuery, th);
                throw th;
            }
            rawQuery.close();
            return found;
        } finally {
            AppDatabase.readPool.offerLast(database);
        }
    }

    /**
     * Reads the proj_query_detail row for a date and customer, or null. Twelve columns are read by
     * position, with "" for text, "[]" for arrays and "{}" for the grid when NULL.
     */
    public static NameProjectionDetail loadNameProjectionDetail(String recordDate, String customerName) {
        SQLiteDatabase database = AppDatabase.borrowReadDatabase();
        try {
            // COALESCE already turns a NULL detail_tickets_json into '[]' in SQL. The null check
            // on column 10 below only matters if that expression itself yields NULL.
            Cursor cursor = database.rawQuery("SELECT record_date, customer_name, full_display_text, detail_display_text,\n       detail_stream_json, detail_number_rows_json, detail_text_rows_json,\n       summary_grid_json, editor_detail_text, detail_segment_totals_json,\n       COALESCE(detail_tickets_json, '[]'), updated_at\nFROM proj_query_detail\nWHERE record_date = ? AND customer_name = ?",
                    new String[]{recordDate, customerName});
            NameProjectionDetail detail;
            try {
                if (!cursor.moveToFirst()) {
                    detail = null;
                } else {
                    String string = cursor.getString(0);
                    if (string == null) {
                        string = "";
                    }
                    String string1 = cursor.getString(1);
                    if (string1 == null) {
                        string1 = "";
                    }
                    String string2 = cursor.getString(2);
                    if (string2 == null) {
                        string2 = "";
                    }
                    String string3 = cursor.getString(3);
                    if (string3 == null) {
                        string3 = "";
                    }
                    String string4 = cursor.getString(4);
                    if (string4 == null) {
                        string4 = "[]";
                    }
                    String string5 = cursor.getString(5);
                    if (string5 == null) {
                        string5 = "[]";
                    }
                    String string6 = cursor.getString(6);
                    if (string6 == null) {
                        string6 = "[]";
                    }
                    String string7 = cursor.getString(7);
                    if (string7 == null) {
                        string7 = "{}";
                    }
                    String string8 = cursor.getString(8);
                    if (string8 == null) {
                        string8 = "";
                    }
                    String string9 = cursor.getString(9);
                    if (string9 == null) {
                        string9 = "[]";
                    }
                    String string10 = cursor.getString(10);
                    if (string10 == null) {
                        string10 = "[]";
                    }
                    String string11 = cursor.getString(11);
                    if (string11 == null) {
                        string11 = "";
                    }
                    detail = new NameProjectionDetail(string, string1, string2, string3, string4, string5, string6, string7, string8,
                            string9, string10, string11);
                }
            } catch (Throwable th) {
                CloseableKt.closeFinally(cursor, th);
                throw th;
            }
            cursor.close();
            return detail;
        } finally {
            AppDatabase.readPool.offerLast(database);
        }
    }

    /**
     * Collects the first-install time from up to five stores and settles on the earliest positive
     * one, or fallbackTime when none is positive. It writes that value back to the stores that
     * differ. The stores are the preference key, an internal file, external app files, and two
     * MediaStore locations on API 29+.
     */
    public static void reconcileFirstInstallTime(Context context, long fallbackTime) {
        SharedPreferences licensePrefs = licensePrefs(context);
        Object zero = 0L;
        // A missing preference reads as 0, which later counts as "not recorded".
        long prefsTime = licensePrefs.getLong("first_install_time", 0L);
        Object internalResult;
        try {
            File file = new File(context.getFilesDir(), ".first_install_time");
            long value;
            Long parsed;
            if (file.exists() && (parsed = NumberParsing.toLongOrNull(StringUtils.trim(ListUtils.readText(file, Charsets.DEFAULT)).toString())) != null) {
                value = parsed;
            } else {
                value = 0L;
            }
            internalResult = value;
        } catch (Throwable th) {
            internalResult = new DbError(th);
        }
        // A missing or unreadable file, or non-numeric content, gives 0 instead of failing the
        // reconciliation.
        long internalTime = ((Number) (internalResult instanceof DbError ? zero : internalResult)).longValue();
        Object externalResult;
        try {
            File externalFilesDir = context.getExternalFilesDir(null);
            File dir;
            if (externalFilesDir == null) {
                dir = null;
            } else {
                // The external folder is created if missing, and a failed mkdirs is ignored. The
                // reads below then simply find no files.
                dir = new File(externalFilesDir, "MyApplication_AndroidOnly");
                if (!dir.exists()) {
                    try {
                        dir.mkdirs();
                    } catch (Throwable th) {
                    }
                }
            }
            long value;
            if (dir != null) {
                File anchorFile = new File(dir, "trial_install_anchor_v1.txt");
                long anchorTime;
                Long parsedAnchor;
                if (anchorFile.exists() && (parsedAnchor = NumberParsing.toLongOrNull(StringUtils.trim(ListUtils.readText(anchorFile, Charsets.DEFAULT)).toString())) != null) {
                    anchorTime = parsedAnchor;
                } else {
                    anchorTime = 0L;
                }
                File legacyFile = new File(dir, ".first_install_time");
                long legacyTime;
                Long parsedLegacy;
                if (legacyFile.exists() && (parsedLegacy = NumberParsing.toLongOrNull(StringUtils.trim(ListUtils.readText(legacyFile, Charsets.DEFAULT)).toString())) != null) {
                    legacyTime = parsedLegacy;
                } else {
                    legacyTime = 0L;
                }
                // The anchor and legacy times go through the RuleMapper(2) filter, and the
                // smallest accepted value becomes the external time. When nothing is accepted, the
                // external time is 0.
                Long[] times = {anchorTime, legacyTime};
                MultiIterable source = new MultiIterable(0, times);
                RuleMapper filter = new RuleMapper(2);
                FilteredSequence filtered = new FilteredSequence(source, true, filter);
                FilteredIterator iterator = new FilteredIterator(filtered);
                // Smallest of the remaining external timestamps.
                Comparable earliest;
                if (!iterator.hasNext()) {
                    earliest = null;
                } else {
                    earliest = (Comparable) iterator.next();
                    while (iterator.hasNext()) {
                        Comparable next = (Comparable) iterator.next();
                        if (earliest.compareTo(next) > 0) {
                            earliest = next;
                        }
                    }
                }
                Long earliestTime = (Long) earliest;
                if (earliestTime != null) {
                    value = earliestTime;
                } else {
                    value = 0L;
                }
            } else {
                value = 0L;
            }
            externalResult = value;
        } catch (Throwable th) {
            externalResult = new DbError(th);
        }
        long externalTime = ((Number) (!(externalResult instanceof DbError) ? externalResult : zero)).longValue();
        int i = Build.VERSION.SDK_INT;
        long downloadsTime;
        // MediaStore anchors are consulted only on API 29 and above. Below that, both remain 0.
        if (i < 29) {
            downloadsTime = 0L;
        } else {
            Uri uri = MediaStore.Downloads.EXTERNAL_CONTENT_URI;
            // If the anchor file is missing or not positive, a second file name is tried in the
            // same folder.
            downloadsTime = readAnchorFromMediaStore(context, uri, "Download/MyApplication_AndroidOnly", "trial_install_anchor_v1.txt");
            if (downloadsTime <= 0L) {
                Uri uri2 = MediaStore.Downloads.EXTERNAL_CONTENT_URI;
                downloadsTime = readAnchorFromMediaStore(context, uri2, "Download/MyApplication_AndroidOnly", "license_first_install_time.txt");
            }
        }
        long documentsTime;
        if (i < 29) {
            documentsTime = 0L;
        } else {
            Uri contentUri = MediaStore.Files.getContentUri("external");
            documentsTime = readAnchorFromMediaStore(context, contentUri, "Documents/MyApplication_AndroidOnly", "trial_install_anchor_v1.txt");
            if (documentsTime <= 0L) {
                Uri contentUri2 = MediaStore.Files.getContentUri("external");
                documentsTime = readAnchorFromMediaStore(context, contentUri2, "Documents/MyApplication_AndroidOnly",
                        "license_first_install_time_media.txt");
            }
        }
        int prefsSign = prefsTime < 0L ? -1 : prefsTime == 0L ? 0 : 1;
        // Nothing is recorded in preferences or internal files, yet at least one external source
        // holds a positive time. This sets "reinstall_mark_v1", which is never cleared here.
        if (prefsSign == 0 && internalTime == 0L && (externalTime > 0L || downloadsTime > 0L || documentsTime > 0L)) {
            licensePrefs.edit().putBoolean("reinstall_mark_v1", true).apply();
        }
        ValueCollection p = ListUtils.createList();
        if (prefsSign > 0) {
            p.add(Long.valueOf(prefsTime));
        }
        if (internalTime > 0L) {
            p.add(Long.valueOf(internalTime));
        }
        if (externalTime > 0L) {
            p.add(Long.valueOf(externalTime));
        }
        if (downloadsTime > 0L) {
            p.add(Long.valueOf(downloadsTime));
        }
        if (documentsTime > 0L) {
            p.add(Long.valueOf(documentsTime));
        }
        // The earliest positive value wins. Example: prefs 0, internal 0, external 1000, downloads
        // 0, documents 900 and fallback 5000 give 900, and the reinstall mark is set.
        Long l2 = (Long) CollectionUtils2.minOrNull(ListUtils.build(p));
        if (l2 != null) {
            fallbackTime = l2;
        }
        // Each store is rewritten only when it differs from the chosen value. In the example,
        // prefs, the internal file and the external anchor become 900.
        if (prefsTime != fallbackTime) {
            licensePrefs.edit().putLong("first_install_time", fallbackTime).apply();
        }
        if (internalTime != fallbackTime) {
            try {
                ListUtils.writeText(new File(context.getFilesDir(), ".first_install_time"), String.valueOf(fallbackTime), Charsets.DEFAULT);
            } catch (Throwable th4) {
            }
        }
        // Only the external anchor file is rewritten, not the legacy file in the same folder.
        // Write failures are ignored.
        if (externalTime != fallbackTime) {
            File file6 = null;
            try {
                File externalFilesDir2 = context.getExternalFilesDir(null);
                if (externalFilesDir2 != null) {
                    file6 = new File(externalFilesDir2, "MyApplication_AndroidOnly");
                    if (!file6.exists()) {
                        try {
                            file6.mkdirs();
                        } catch (Throwable th5) {
                        }
                    }
                }
                if (file6 != null) {
                    ListUtils.writeText(new File(file6, "trial_install_anchor_v1.txt"), String.valueOf(fallbackTime), Charsets.DEFAULT);
                }
            } catch (Throwable th6) {
            }
        }
        // The MediaStore copies are written at most once per preference store. After the first
        // attempt the flag stays true, so later changes of the chosen time are not pushed there.
        if (!licensePrefs.getBoolean("external_install_sync_attempted", false)) {
            boolean succeeded;
            if (Build.VERSION.SDK_INT >= 29) {
                String value = String.valueOf(fallbackTime);
                boolean downloadsWritten = writeAnchorFile(context, MediaStore.Downloads.EXTERNAL_CONTENT_URI, "Download/MyApplication_AndroidOnly", value);
                boolean documentsWritten = writeAnchorFile(context, MediaStore.Files.getContentUri("external"), "Documents/MyApplication_AndroidOnly", value);
                succeeded = downloadsWritten || documentsWritten;
            } else {
                succeeded = false;
            }
            // Both the attempt and whether either MediaStore write succeeded are recorded. Below
            // API 29 success is recorded as false.
            licensePrefs.edit()
                    .putBoolean("external_install_sync_attempted", true)
                    .putBoolean("external_install_sync_succeeded", succeeded)
                    .apply();
        }
    }

    /**
     * Keeps the detail JSON up to its last closing brace and appends a quoted "win_mark_token"
     * field before closing it again, so the token becomes the object's final key.
     */
    public static String buildWinMarkJson(String detailJson, String winMarkToken) {
        return StringUtils.substringBeforeLast("}", detailJson) + ",\"win_mark_token\":" + jsonQuote(winMarkToken) + "}";
    }

    /**
     * Creates a MediaStore text file under the given relative path and writes the content to it.
     * It returns true only when the insert, open and write all succeed, and false on any failure.
     */
    public static boolean writeAnchorFile(Context context, Uri uri, String relativePath, String content) {
        Object result;
        try {
            boolean written;
            ContentValues contentValues = new ContentValues();
            // The display name is always the anchor file name, whatever path the caller passes.
            contentValues.put("_display_name", "trial_install_anchor_v1.txt");
            contentValues.put("mime_type", "text/plain");
            contentValues.put("relative_path", relativePath);
            // The row is inserted as pending so it is hidden until written. The update after the
            // write clears is_pending to publish the file.
            contentValues.put("is_pending", Integer.valueOf(1));
            ContentResolver contentResolver = context.getContentResolver();
            Uri insert = contentResolver.insert(uri, contentValues);
            if (insert == null) {
                written = false;
            } else {
                OutputStream openOutputStream = contentResolver.openOutputStream(insert, "");
                if (openOutputStream == null) {
                    written = false;
                } else {
                    try {
                        byte[] bytes = content.getBytes(Charsets.DEFAULT);
                        openOutputStream.write(bytes);
                    } catch (Throwable th) {
                        NullChecks.closeFinally(openOutputStream, th);
                        throw th;
                    }
                    openOutputStream.close();
                    ContentValues contentValues2 = new ContentValues();
                    contentValues2.put("is_pending", Integer.valueOf(0));
                    contentResolver.update(insert, contentValues2, null, null);
                    written = true;
                }
            }
            result = written;
        } catch (Throwable th) {
            result = new DbError(th);
        }
        Boolean failed = Boolean.FALSE;
        return (Boolean) (result instanceof DbError ? failed : result);
    }

    /**
     * Opens the "license_secure_prefs" store in private mode (0 is MODE_PRIVATE) through the
     * application context. Every caller gets the same store regardless of which Context it passes.
     */
    public static SharedPreferences licensePrefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("license_secure_prefs", 0);
    }

    /**
     * Turns a DbError failure value back into its original throwable and throws it unchanged. Any
     * other value passes through silently.
     */
    public static final void throwOnFailure(Object result) {
        if (result instanceof DbError) {
            throw rethrow(((DbError) result).exception);
        }
    }

    /**
     * Lists the distinct dates a trimmed customer name has entries on, newest first, in any entry
     * status. Blank dates are dropped.
     */
    public static ArrayList loadRecordDates(String customerName) {
        SQLiteDatabase database = AppDatabase.borrowReadDatabase();
        try {
            ArrayList list = new ArrayList<>();
            Cursor cursor = database.rawQuery("SELECT DISTINCT record_date FROM entries WHERE customer_name = ? ORDER BY record_date DESC",
                    new String[]{StringUtils.trim(customerName).toString()});
            try {
                while (cursor.moveToNext()) {
                    String string = cursor.getString(0);
                    String date = string != null ? StringUtils.trim(string).toString() : "";
                    if (date.length() > 0) {
                        list.add(date);
                    }
                }
            } catch (Throwable th) {
                CloseableKt.closeFinally(cursor, th);
                throw th;
            }
            cursor.close();
            return list;
        } finally {
            AppDatabase.readPool.offerLast(database);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The declared RuntimeException return type lets callers write "throw rethrow(x)" so the
        // compiler sees the path end. The method itself never returns normally.
        throw (T) thrown;
    }

    // Dialog helper: scales a dialog's view tree by the UI text scale.
    public static void applyDialogStyle(View view, float scale) {
        // A scale of exactly 1 changes nothing, because scaleViewTree returns at once.
        scaleViewTree(view, scale);
    }

    // The query payload of a projection that is still being settled (the settling summary JSON).
    public static String buildRecordLine(ProjectionSummary summary, String detailJson) {
        return buildSettlingJson(summary, detailJson);
    }

    // The saved draw of a region on a date (date first, as the fetch_draw_by_date handler passes them).
    public static Item findDraw(String drawDate, String regionCode) {
        return loadDrawResult(drawDate, regionCode);
    }

    // A customer's entries of a date, every status, newest first (the bet editor's list).
    public static ArrayList listEntriesForEditor(String recordDate, String customerName) {
        return loadEntries(recordDate, customerName);
    }

    /**
     * Another name for listEntriesForEditor, returning the same newest-first list of every entry
     * status.
     */
    public static ArrayList loadEntriesForDay(String recordDate, String customerName) {
        return listEntriesForEditor(recordDate, customerName);
    }

    // The dates a customer has entries on, newest first.
    public static ArrayList loadDatesForCustomer(String customerName) {
        return loadRecordDates(customerName);
    }

    // The proj_query_detail row of a customer and date, or null.
    public static DetailRow loadDetailRow(String recordDate, String customerName) {
        NameProjectionDetail detail = loadNameProjectionDetail(recordDate, customerName);
        // Wraps the detail row in a DetailRow, and keeps null when proj_query_detail has no row
        // for the pair.
        return detail == null ? null : new DetailRow(detail);
    }

    // The entry_region_stats rows of a date and region (ok entries, oldest first).
    public static ArrayList loadEntriesByRegion(String recordDate, String regionCode) {
        return loadRegionStatsByRegion(recordDate, regionCode);
    }

    // The proj_query_by_name row of a customer and date, or null.
    public static NameProjectionRecord loadProjectionByName(String recordDate, String customerName) {
        NameProjection projection = loadNameProjection(recordDate, customerName);
        // Wraps the projection in a NameProjectionRecord. A missing row stays null.
        return projection == null ? null : new NameProjectionRecord(projection);
    }

    // The customers with live entries on a date, by name (list_names_with_rebate_for_date).
    public static ArrayList loadEntries(String recordDate) {
        // Unlike loadCustomerNames, this counts only live entries (NULL status counts as ok), and
        // each trimmed, non-blank name is wrapped in a NamedEntry.
        SQLiteDatabase database = AppDatabase.borrowReadDatabase();
        try {
            ArrayList list = new ArrayList<>();
            Cursor cursor = database.rawQuery("SELECT DISTINCT customer_name FROM entries\nWHERE record_date = ? AND COALESCE(entry_status, 'ok') = 'ok'\nORDER BY customer_name ASC",
                    new String[]{recordDate});
            try {
                while (cursor.moveToNext()) {
                    String string = cursor.getString(0);
                    String name = string != null ? StringUtils.trim(string).toString() : "";
                    if (name.length() > 0) {
                        list.add(new NamedEntry(name));
                    }
                }
            } finally {
                // Here the cursor is closed in a plain finally block instead of the closeFinally
                // pattern used elsewhere, so it is closed on every exit path.
                cursor.close();
            }
            return list;
        } finally {
            AppDatabase.readPool.offerLast(database);
        }
    }
}
