/*
 * A single Transform whose apply runs one of five jobs picked by caseId. arg1 and arg2 are cast to
 * types that depend on the case, and input is the job's argument. Case 0 maps each digit of a
 * regex group through another Transform and joins the results. Cases 1 and 2 build styled text for
 * a TextView through MainActivity, and case 3 refreshes stored data and projections for a list of
 * keys. Any other caseId writes prize_won flags for entry records inside one database transaction.
 */
package app.core;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import com.example.myapplication.MainActivity;

import java.util.ArrayList;
import java.util.List;

public final class MultiTask implements Transform {
    public final int caseId;
    public final Object arg1;
    public final Object arg2;

    /**
     * This constructor fixes case 3, with the key list in arg1 and the suffix in arg2. The
     * SettlementProjector argument is not kept.
     */
    public MultiTask(ArrayList list, SettlementProjector api, String owner) {
        this.caseId = 3;
        this.arg1 = list;
        this.arg2 = owner;
    }

    @Override
    public final Object apply(Object input) {
        switch (this.caseId) {
            case 0: {
                RangeBase allowedDigits = (IntSpan) this.arg1;
                Transform transform = (Transform) this.arg2;
                RegexMatch match = (RegexMatch) input;
                String digits = (String) ((GroupList) match.groups()).get(1);

                for (int idx = 0; idx < digits.length(); ++idx) {
                    char it = digits.charAt(idx);
                    int first = allowedDigits.first;
                    int last = allowedDigits.last;
                    // Subtracting 48, the code of '0', turns a digit character into its value. For
                    // "27" with a range of 0..5, digit 7 falls outside, so the whole match is
                    // returned unmatched.
                    int digit = it - 48;
                    if (first > digit || digit > last) {
                        // leave the match as it is when a digit is out of range
                        return match.unmatched();
                    }
                }

                // Each digit goes to the transform as an Integer, and the result must be a String.
                // For "12", the outputs for 1 and 2 are joined with no separator.
                ArrayList<String> mapped = new ArrayList(digits.length());

                for (int idx = 0; idx < digits.length(); idx++) {
                    Object cached = transform.apply(Integer.valueOf(digits.charAt(idx) - 48));
                    mapped.add((String) cached);
                }

                return ListConverter.join(
                        mapped, "", null, 62
                );
            }
            case 1: {
                MainActivity activity = (MainActivity) this.arg1;
                SuccessDisplayPlan plan = (SuccessDisplayPlan) this.arg2;
                TextView view = (TextView) input;

                android.text.SpannableStringBuilder content;
                int state = MainActivity.uiState;
                content = activity.buildStyledText(view, plan.summaryGrid);
                // When the summary grid yields no styled text, a tabbed span of cash total, manual
                // total and check value is returned instead.
                if (content == null) {
                    return activity.buildTabbedSpan(view, plan.totalCash,
                            plan.manualTotal, plan.checkValue);
                }
                return content;
            }
            case 2: {
                MainActivity activity = (MainActivity) this.arg1;
                DisplayGrid data = (DisplayGrid) this.arg2;
                TextView view = (TextView) input;

                android.text.SpannableStringBuilder content;
                int state = MainActivity.uiState;
                content = activity.buildStyledText(view, data);
                // Case 2 never returns null, because a missing result becomes an empty
                // SpannableStringBuilder.
                if (content == null) {
                    content = new android.text.SpannableStringBuilder();
                }
                return content;
            }
            case 3: {
                ArrayList drawKeys = (ArrayList) this.arg1;
                String suffix = (String) this.arg2;

                int size = drawKeys.size();
                int idx = 0;
                while (idx < size) {
                    Object kRaw = drawKeys.get(idx);
                    idx++;
                    String key = (String) kRaw;
                    // The stop flag is checked before each key, so keys after a stop request are
                    // skipped.
                    if (ListUtils.stopRequested) break;
                    try {
                        LoadResult entry = SettlementProjector.loadResult(suffix, key);
                        // The DbOperation is submitted before the missing check, so it is queued
                        // even for an entry that turns out missing.
                        TaskRunner.submit(new DbOperation(entry, suffix, key, 1));

                        if (entry.missing) {
                            entry = null;
                        }
                        if (entry == null) continue;

                        // For a present entry, its index entry and any cached projection summary
                        // are dropped before the name projection is rebuilt.
                        CacheIndex.index.remove(CacheIndex.keyFor(suffix, key));

                        ProjectionSummary projection = EntryQueries
                                .loadProjectionSummary(suffix, key);
                        if (projection != null) {
                            KeyedCache.evict(projection);
                        }

                        // Only entries without a cached value get their projection reloaded,
                        // submitted in a TaskEnvelope with code 4, and removed from KeyedCache.
                        if (entry.cached == null) {
                            LoadResult updated = SettlementProjector.loadProjectionByEntry(
                                    suffix, key, entry.drawKey, entry.payload, entry.suffix
                            );
                            TaskRunner.submit(new TaskEnvelope(4, updated));
                            KeyedCache.remove(suffix, key);
                        }

                        SettlementProjector.rebuildNameProjection(suffix, key);
                    } catch (Throwable ignored) {
                        // a failing key does not stop the remaining ones
                    }
                }

                return UnitValue.INSTANCE;
            }
            default: {
                java.util.ArrayList<EntryRecord> records = (java.util.ArrayList<EntryRecord>) this.arg1;
                java.util.List winStatus = (java.util.List) this.arg2;
                SQLiteDatabase db = (SQLiteDatabase) input;
                db.beginTransaction();
                try {
                    int n = records.size();
                    for (int idx = 0; idx < n; idx++) {
                        EntryRecord record = records.get(idx);
                        long id = record.id;
                        // Records with an id of 0 or less are skipped. An index past the end of
                        // winStatus counts as not won, so a shorter status list writes 0 for the
                        // remaining records.
                        if (id > 0L) {
                            boolean won = idx >= 0 && idx < winStatus.size()
                                    ? (Boolean) winStatus.get(idx)
                                    : Boolean.FALSE;
                            android.content.ContentValues values = new android.content.ContentValues();
                            values.put("prize_won", won ? 1 : 0);
                            db.update("entries", values, "id = ?", new String[]{String.valueOf(id)});
                        }
                    }
                    // Without this call, endTransaction rolls back every update. An exception from
                    // any update skips it, so none of the updates are kept.
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                return UnitValue.INSTANCE;
            }
        }
    }

    // caseId selects the branch run by apply
    public MultiTask(Object arg1, int caseId, Object arg2) {
        this.caseId = caseId;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }
}
