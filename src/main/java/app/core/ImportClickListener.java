/*
 * On the main thread, onClick picks the rows, checks the date, marks the dialog busy and stores
 * the work in two volatile fields before handing itself to ioRunner. resolve then runs on the
 * worker. It calls runner.run for each row and posts each row's result and the progress back with
 * runOnUiThread, then posts finish. finish clears busy, re-enables the buttons, saves the list and
 * rebuilds the rows. In the shown code, items.value is replaced only on the main thread, and busy
 * is cleared only by finish.
 */
package app.core;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.myapplication.MainActivity;

import java.util.ArrayList;
import java.util.List;

// The auto-entry dialog's import: every checked row (less the ones already entered when the settings say
// so) is entered for its customer on the date (today, or the chosen date) through the bridge, one after
// the other on the io executor (ActivityAction case 5, resolve). The progress panel counts up to 1000;
// the buttons wait meanwhile (busy). With the prefix on, the saved text goes before each row's bet text.
// Each row's last column takes its total or "失败"; the list is kept in prefs afterwards.
public final class ImportClickListener implements View.OnClickListener, BackStackState {
    public final SerializableK busy;
    public final ButtonStyler hint;
    public final MainActivity activity;
    public final SerializableK usePrefix;
    public final ObjectRef prefixText;
    public final ObjectRef items;
    public final SerializableK skipDone;
    public final SerializableK customDate;
    public final LinearLayout rows;
    public final ButtonStyler dimens;
    public final int checkWidth;
    public final int lastWidth;
    public final float textSize;
    public final int rowHeight;
    public final ActivityAction ioRunner;
    public final Button importButton;
    public final Button addButton;
    public final Button resetButton;
    public final Button settingsButton;
    public final Button toggleButton;
    public final int buttonHeight;
    public final LinearLayout progressPanel;
    public final TextView progressLabel;
    public final ProgressBar progressBar;
    public final CharRule dateSource;
    public final Context2 runner;
    public final SharedPreferences prefs;
    public final ObjectRef dateText;
    public final Button dateButton;
    public final int headerHeight;
    public final float bottomTextSize;
    /**
     * Volatile so the worker thread sees the list and date that onClick stored before calling
     * ioRunner.apply.
     */
    private volatile List pending;
    private volatile String pendingDate;

    public ImportClickListener(SerializableK busy, ButtonStyler hint, MainActivity activity, SerializableK usePrefix,
            ObjectRef prefixText, ObjectRef items, SerializableK skipDone, SerializableK customDate, LinearLayout rows,
            ButtonStyler dimens, int checkWidth, int lastWidth, float textSize, int rowHeight, ActivityAction ioRunner,
            Button importButton, Button addButton, Button resetButton, Button settingsButton, Button toggleButton,
            int buttonHeight, LinearLayout progressPanel, TextView progressLabel, ProgressBar progressBar,
            CharRule dateSource, Context2 runner, SharedPreferences prefs, ObjectRef dateText, Button dateButton,
            int headerHeight, float bottomTextSize) {
        this.busy = busy;
        this.hint = hint;
        this.activity = activity;
        this.usePrefix = usePrefix;
        this.prefixText = prefixText;
        this.items = items;
        this.skipDone = skipDone;
        this.customDate = customDate;
        this.rows = rows;
        this.dimens = dimens;
        this.checkWidth = checkWidth;
        this.lastWidth = lastWidth;
        this.textSize = textSize;
        this.rowHeight = rowHeight;
        this.ioRunner = ioRunner;
        this.importButton = importButton;
        this.addButton = addButton;
        this.resetButton = resetButton;
        this.settingsButton = settingsButton;
        this.toggleButton = toggleButton;
        this.buttonHeight = buttonHeight;
        this.progressPanel = progressPanel;
        this.progressLabel = progressLabel;
        this.progressBar = progressBar;
        this.dateSource = dateSource;
        this.runner = runner;
        this.prefs = prefs;
        this.dateText = dateText;
        this.dateButton = dateButton;
        this.headerHeight = headerHeight;
        this.bottomTextSize = bottomTextSize;
    }

    @Override
    public void onClick(View view) {
        // Blocks a second import while one is running. The flag is reset only in finish.
        if (busy.enabled) {
            hint.showHint("正在导入，请稍候");
            return;
        }
        ArrayList chosen = new ArrayList();
        for (Object item : ((ItemList) items.value).filled()) {
            ListItem row = (ListItem) item;
            // A row must be checked. With skipDone on, rows already marked done are also dropped.
            if (row.checked && !(skipDone.enabled && row.done)) {
                chosen.add(row);
            }
        }
        if (chosen.isEmpty()) {
            hint.showHint("没有要导入的行");
            return;
        }
        String date;
        if (customDate.enabled) {
            // A null or empty chosen date stops here, before any state changes.
            date = dateText.value == null ? "" : dateText.value.toString();
            if (date.isEmpty()) {
                hint.showHint("请先点日期选择录入日期");
                return;
            }
        } else {
            date = (String) dateSource.get();
        }
        // The busy flag is set and the buttons are disabled before handing off, so any later click
        // hits the busy check above.
        busy.enabled = true;
        setButtonsEnabled(false);
        progressPanel.setVisibility(View.VISIBLE);
        // The bar works in thousandths rather than row counts, so it fills smoothly for any row
        // count.
        progressBar.setMax(1000);
        progressBar.setProgress(0);
        progressLabel.setText("导入中 0/" + chosen.size());
        pending = chosen;
        pendingDate = date;
        ioRunner.apply(this);
    }

    // On the io executor: enter the rows one by one, reporting each to the main thread.
    @Override
    public Object resolve() {
        List chosen = pending;
        String date = pendingDate;
        // The prefix is trimmed, and an empty prefix leaves the row text unchanged. For example,
        // prefix "A" and row text "B" give "A\nB".
        String prefix = usePrefix.enabled && prefixText.value != null ? prefixText.value.toString().trim() : "";
        int count = chosen.size();
        int[] tally = new int[2];
        for (int i = 0; i < count; i++) {
            ListItem row = (ListItem) chosen.get(i);
            String text = prefix.isEmpty() ? row.text : prefix + "\n" + row.text;
            RunRowOutcome outcome;
            try {
                outcome = runner.run(date, row.name, text, true);
            } catch (Throwable e) {
                outcome = new RunRowOutcome(false, String.valueOf(e.getMessage()), 0);
            }
            // tally[0] counts successes and tally[1] counts failures. An array is used so the
            // final lambda can read the counts.
            tally[outcome.ok ? 0 : 1]++;
            int done = i + 1;
            // Effectively final copies are needed for capture in the lambda below.
            RunRowOutcome result = outcome;
            activity.runOnUiThread(() -> {
                ItemList list = (ItemList) items.value;
                // The row is looked up by id in the current list, because the list may have been
                // replaced since it was chosen. A row that is gone is skipped, but the progress
                // still advances.
                ListItem now = list.find(row.id);
                if (now != null) {
                    // Once a row is done it stays done, so a failed re-import does not clear an
                    // earlier success.
                    items.value = list.replace(now.withResult(result.ok ? String.valueOf(result.total) : "失败",
                            now.done || result.ok));
                }
                // Integer division: 1 of 3 gives 333 and 3 of 3 gives 1000. count is never 0
                // because onClick rejects an empty selection.
                progressBar.setProgress(done * 1000 / count);
                progressLabel.setText("导入中 " + done + "/" + count);
            });
        }
        // Posted after every per-row update, so finish runs after the last row's update in the
        // main thread's queue.
        activity.runOnUiThread(() -> finish(date, tally[0], tally[1]));
        return null;
    }

    private void finish(String date, int ok, int failed) {
        busy.enabled = false;
        setButtonsEnabled(true);
        progressPanel.setVisibility(View.GONE);
        // The list is saved even when every row failed, so the per-row results and done flags
        // survive.
        prefs.edit().putString(AutofillViews.itemsKey, LineHelper.format((ItemList) items.value)).apply();
        AutofillViews.styleButtons(items, toggleButton, settingsButton, resetButton, buttonHeight, dimens);
        AutofillViews.populate(rows, items, activity, dimens, checkWidth, lastWidth, textSize, rowHeight);
        // Only the dialog is skipped when the activity is closing; the saving and rebuilding above
        // still happen.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.showMessageDialog(date + " 导入完成：成功 " + ok + " 条，失败 " + failed + " 条");
        }
    }

    private void setButtonsEnabled(boolean enabled) {
        // The date button is included, so the date cannot change mid-import. An alpha of 0.55 dims
        // the disabled buttons.
        for (Button button : new Button[]{importButton, addButton, resetButton, settingsButton, toggleButton, dateButton}) {
            button.setEnabled(enabled);
            button.setAlpha(enabled ? 1.0f : 0.55f);
        }
    }
}
