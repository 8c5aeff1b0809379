package app.core;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.myapplication.MainActivity;
import com.example.myapplication.R;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

// MainActivity's auto-entry dialog helpers (top-level functions of its file): the prefs keys of the dialog,
// the views of its list and bars, and running one row.
public final class AutofillViews {
    public static final AutofillViews INSTANCE = new AutofillViews();

    // prefs keys: skip rows already entered on import (check box), custom date instead of today (first radio
    // group), prefix the saved text to every row on import (second radio group), that text, and the rows.
    public static final String titleColor = "auto_entry_skip_done";
    public static final String flagKey = "auto_entry_custom_date";
    public static final String saveKey = "auto_entry_use_prefix";
    public static final String prefsKey = "auto_entry_prefix_text";
    public static final String itemsKey = "auto_entry_items";

    private static final int OUTLINE = 0xFFB0BEC5;
    private static final int SELECTED_ROW = 0xFFE3F2FD;

    private AutofillViews() {
    }

    /**
     * Every dimens argument is cast to DialogDimension here, so a ButtonStyler passed in must also
     * be one or the cast throws.
     */
    private static int px(Object dimens, int dp) {
        return ((Number) ((DialogDimension) dimens).dp(dp)).intValue();
    }

    public static GradientDrawable createOutlineDrawable(ButtonStyler dimens) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(px(dimens, 4));
        drawable.setColor(0xFFFFFFFF);
        drawable.setStroke(px(dimens, 1), OUTLINE);
        return drawable;
    }

    // A header cell of the list (bold, centred, outlined).
    public static TextView createTitleView(MainActivity activity, float textSize, int height, ButtonStyler dimens, String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextSize(textSize);
        view.setTypeface(view.getTypeface(), Typeface.BOLD);
        view.setTextColor(SystemServices.getColor(activity, R.color.auto_entry_text_primary));
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(height);
        view.setBackground(createOutlineDrawable(dimens));
        return view;
    }

    // A white rounded card of the settings dialog.
    public static ViewGroup createCard(MainActivity activity, DialogDimension dimens, float radius) {
        LinearLayout card = new LinearLayout(activity);
        card.setOrientation(LinearLayout.VERTICAL);
        int pad = px(dimens, 10);
        card.setPadding(pad, pad, pad, pad);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        drawable.setColor(0xFFFFFFFF);
        drawable.setStroke(px(dimens, 1), OUTLINE);
        card.setBackground(drawable);
        return card;
    }

    // An outlined button; fill and stroke are colour texts.
    public static void styleButton(int height, DialogDimension dimens, Button button, String fill, String stroke) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(px(dimens, 4));
        // Color.parseColor throws IllegalArgumentException on a colour text it can't read, such as
        // "" or "blue-ish".
        drawable.setColor(Color.parseColor(fill));
        drawable.setStroke(px(dimens, 1), Color.parseColor(stroke));
        button.setBackground(drawable);
        button.setAllCaps(false);
        button.setMinHeight(height);
        // TextView's minHeight and View's minimumHeight are separate floors. Both are set so
        // neither leaves a larger default in force.
        button.setMinimumHeight(height);
        // No vertical padding, so the label fits inside the fixed button height.
        button.setPadding(px(dimens, 4), 0, px(dimens, 4), 0);
        button.setTextColor(0xFF263238);
    }

    // A filled button (the dialog's main action).
    public static void styleActionButton(int height, DialogDimension dimens, Button button, String fill) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(px(dimens, 4));
        drawable.setColor(Color.parseColor(fill));
        button.setBackground(drawable);
        button.setAllCaps(false);
        button.setMinHeight(height);
        button.setMinimumHeight(height);
        button.setTextColor(0xFFFFFFFF);
    }

    // The top bar's state: the toggle offers "all" or "none", toggle and reset need rows.
    public static void styleButtons(MobileSqliteThreads items, Button toggle, Button settings, Button reset, int height,
            ButtonStyler dimens) {
        List filled = ((ItemList) items.value).filled();
        // Starts false on an empty list, so no rows shows "全选" with toggle and reset disabled.
        boolean allChecked = !filled.isEmpty();
        for (Object row : filled) {
            if (!((ListItem) row).checked) {
                allChecked = false;
            }
        }
        // The text names the action a tap will take: when every row is checked it offers "全不选".
        toggle.setText(allChecked ? "全不选" : "全选");
        setEnabled(toggle, !filled.isEmpty());
        setEnabled(reset, !filled.isEmpty());
        setEnabled(settings, true);
    }

    private static void setEnabled(Button button, boolean enabled) {
        button.setEnabled(enabled);
        // Disabled buttons stay visible but are dimmed to 55% alpha.
        button.setAlpha(enabled ? 1.0f : 0.55f);
    }

    // The date header: "today" unless the custom date is on, then the chosen date (or a prompt).
    public static void styleByContent(SerializableK customDate, Button dateButton, MobileSqliteThreads dateText,
            int width, int height) {
        // A null date text is read as empty, which shows the "选日期" prompt.
        String date = dateText.value == null ? "" : dateText.value.toString();
        if (!customDate.enabled) {
            dateButton.setText("今日");
        } else {
            dateButton.setText(date.isEmpty() ? "选日期" : date);
        }
        ViewGroup.LayoutParams params = dateButton.getLayoutParams();
        // A button without layout params yet keeps its size untouched.
        if (params != null) {
            params.width = width;
            params.height = height;
            dateButton.setLayoutParams(params);
        }
    }

    // The list's rows: a check cell (tap to include or leave out of the import), the name and the last
    // outcome. The selected row (items.key) is tinted. A row tap goes to the Transform kept as the row
    // layout's tag (ListRenderAction), when there is one.
    public static void populate(LinearLayout rows, MobileSqliteThreads items, MainActivity activity, ButtonStyler dimens,
            int checkWidth, int lastWidth, float textSize, int rowHeight) {
        // Every redraw rebuilds all rows from scratch; the check handler below calls this again
        // after each toggle.
        rows.removeAllViews();
        ItemList list = (ItemList) items.value;
        int textColor = SystemServices.getColor(activity, R.color.auto_entry_text_primary);
        for (Object item : list.items) {
            ListItem row = (ListItem) item;
            LinearLayout line = new LinearLayout(activity);
            line.setOrientation(LinearLayout.HORIZONTAL);
            line.setGravity(Gravity.CENTER_VERTICAL);
            line.setTag(row.id);
            if (Intrinsics.areEqual(row.id, list.key)) {
                line.setBackgroundColor(SELECTED_ROW);
            }
            // A blank row shows no check mark and a grey "+ 新增", and gets no click handlers.
            TextView check = cell(activity, row.isBlank() ? "" : (row.checked ? "☑" : "☐"), textSize, textColor);
            TextView name = cell(activity, row.isBlank() ? "+ 新增" : row.name, textSize, row.isBlank() ? 0xFF9E9E9E : textColor);
            name.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
            TextView result = cell(activity, row.result, textSize, row.done ? 0xFF2E7D32 : textColor);
            line.addView(check, new LinearLayout.LayoutParams(checkWidth, rowHeight));
            line.addView(name, new LinearLayout.LayoutParams(0, rowHeight, 1.0f));
            line.addView(result, new LinearLayout.LayoutParams(lastWidth, rowHeight));
            if (!row.isBlank()) {
                check.setOnClickListener(v -> {
                    // Re-reads the list at tap time. items.value is replaced on every change, so
                    // the captured row may be stale or gone.
                    ItemList current = (ItemList) items.value;
                    ListItem now = current.find(row.id);
                    if (now != null) {
                        items.value = current.replace(now.withChecked(!now.checked));
                        populate(rows, items, activity, dimens, checkWidth, lastWidth, textSize, rowHeight);
                    }
                });
                line.setOnClickListener(v -> {
                    ItemList current = (ItemList) items.value;
                    ListItem now = current.find(row.id);
                    if (now == null) {
                        return;
                    }
                    // The selection is stored first. A Transform on rows then gets the row instead
                    // of the redraw here.
                    items.value = current.select(row.id);
                    Object onRow = rows.getTag();
                    if (onRow instanceof Transform) {
                        ((Transform) onRow).apply(now);
                    } else {
                        populate(rows, items, activity, dimens, checkWidth, lastWidth, textSize, rowHeight);
                    }
                });
            }
            View divider = new View(activity);
            divider.setBackgroundColor(OUTLINE);
            rows.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // Half of 1dp in pixels, but never below 1 px: 1dp = 3px gives 1, and 1dp = 1px gives
            // 0, raised to 1.
            rows.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Math.max(1, px(dimens, 1) / 2)));
        }
    }

    private static TextView cell(MainActivity activity, String text, float textSize, int color) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextSize(textSize);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.setSingleLine(true);
        return view;
    }

    // Checks one row (checkOnly) or enters it, on the date the date source gives.
    public static RunRowOutcome evaluate(CharRule dateSource, Context2 runner, BatchRow row, boolean checkOnly) {
        ListItem item = (ListItem) row;
        // The date is read on each call. The last argument is true when the row is to be entered
        // rather than only checked.
        return runner.run((String) dateSource.get(), item.name, item.text, !checkOnly);
    }

    public static void clearDialogRefs(AlertDialog[] dialogs, EditText[] firstInputs, EditText[] secondInputs,
            String[] values, Button[] buttons) {
        // Empties the one-slot holders so the closed dialog and its views are no longer held.
        dialogs[0] = null;
        firstInputs[0] = null;
        secondInputs[0] = null;
        values[0] = null;
        buttons[0] = null;
    }

    // The one-field date dialog's confirm: a yyyy-MM-dd date goes to the handler, anything else is refused.
    public static void submitDialogInput(ButtonStyler hint, AlertDialog dialog, Transform handler, String text) {
        String date = text.trim();
        // A bad date keeps the dialog open with a hint. The handler runs only after a valid date
        // has closed it.
        if (!LineHelper.config.matches(date)) {
            hint.showHint("日期格式应为 yyyy-MM-dd");
            return;
        }
        dialog.dismiss();
        handler.apply(date);
    }
}
