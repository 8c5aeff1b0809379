/*
 * Runs one of seven toolbar actions on the main activity, picked by the fixed action code given at
 * construction. Codes 0 and 2 move the query date back one day or reset it to today. Code 1 cycles
 * the detail display mode, and the default branch cycles the sort mode. Codes 3, 4 and 5 each
 * build an AlertDialog in code for the currently selected name: an amount stepper, a list of
 * report rows, and an editable list of text segments. Every branch reads and writes fields on the
 * MainActivity reached through the holder, then calls that activity's refresh methods so the page
 * reflects the change.
 */
package app.core;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.myapplication.MainActivity;
import com.example.myapplication.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * One instance is attached per button, so a single class serves several buttons and tells them
 * apart only by the action code.
 */
public final class ButtonActionListener implements View.OnClickListener {

    /**
     * Branch selector for onClick: 0 to 5 pick the matching case, and any other value runs the
     * sort-mode cycling in the default branch.
     */
    public final int action;
    /**
     * The activity is read from this holder at each click rather than captured once, so the
     * listener acts on whatever activity the holder points to at that moment.
     */
    public final ActivityHolder host;

    public ButtonActionListener(ActivityHolder host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        String token;
        MainActivity activity = host.activity;
        // Each case ends with break or return, so no branch falls through into the next one.
        switch (action) {
            case 0:
                Calendar decrementedCal = activity.queryCalendar;
                // A null calendar means the Kotlin lateinit property was never set; the Intrinsics
                // helper always throws, and the following throw null only satisfies the compiler.
                if (decrementedCal == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("queryDateCal");
                    throw null;
                }
                // Calendar field 5 is Calendar.DATE, so this moves the shared query date back one
                // day in place, rolling over month and year boundaries as needed.
                decrementedCal.add(5, -1);
                // The page state is reset before the date button and the period are refreshed, so
                // both read the new date from a cleared page; case 2 repeats the same three calls
                // in the same order.
                activity.initPageState();
                activity.updateQueryDateButton();
                activity.refreshMacauPeriod();
                break;
            case 1:
                // With no rows shown there is nothing to switch between, so only a message appears
                // and the mode stays as it is.
                if (activity.displayedRows.isEmpty()) {
                    activity.showMessageDialog("\u6682\u65e0\u8be6\u5355\u53ef\u5207\u6362");
                    break;
                } else {
                    JsonObject selectedJo = activity.controllerB;
                    // A missing or result-less draw object resets the page and returns early, and
                    // the display mode is left unchanged.
                    if (selectedJo == null || !ResultFormatter.hasResult(selectedJo)) {
                        activity.initPageState();
                        token = "\u6ca1\u6709\u5f00\u5956\u7ed3\u679c";
                        activity.showMessageDialog(token);
                        return;
                    } else {

                        DisplayMode nextMode;
                        Strings.decrypt(new byte[]{}, new byte[]{});

                        // cycle to the next display mode
                        switch (activity.currentFilter) {
                            case FIRST:
                                nextMode = DisplayMode.SECOND;
                                break;
                            case SECOND:
                                nextMode = DisplayMode.THIRD;
                                break;
                            case THIRD:
                                nextMode = DisplayMode.FIRST;
                                break;
                            default:
                                ErrorReporter.logUnknownMode();
                                return;
                        }
                        // The new mode is stored before the button and content refresh, because
                        // both read currentFilter; for example, THIRD becomes FIRST here and then
                        // both redraw in FIRST mode.
                        activity.currentFilter = nextMode;
                        activity.updateQueryButton();
                        activity.refreshContentBlocks();
                        break;
                    }
                }
            case 2:
                Calendar butCal = Calendar.getInstance();
                // A fresh Calendar is truncated to the start of today and replaces the shared one,
                // so any earlier date changes from case 0 are discarded.
                activity.queryCalendar = MainActivity.truncateToDay(butCal);
                activity.initPageState();
                activity.updateQueryDateButton();
                activity.refreshMacauPeriod();
                break;
            case 3:
                // An empty selected name blocks the dialog; the selected query is then read again
                // and checked a second time before the dialog is built.
                if (activity.getSelectedQuery().length() == 0) {
                    activity.showMessageDialog("请先选择姓名");
                    break;
                }
                String selectedQuery = activity.getSelectedQuery();
                if (selectedQuery.length() == 0) {
                    activity.showMessageDialog("");
                    break;
                } else {
                    // The holder is a mutable box shared by the minus, plus and clear listeners
                    // and by the confirm listener, so they all see one current amount.
                    AmountHolder holder = new AmountHolder();
                    Double explicitMinDouble = activity.drawNameMap.get(selectedQuery);
                    // The starting amount is the stored value for this name, or 0.0 when the map
                    // has none, passed through clampToRange before it is shown.
                    holder.value = ScoreUtils.clampToRange(explicitMinDouble != null ? explicitMinDouble.doubleValue() : 0.0d);
                    LinearLayout root = AppUtils.createLinearLayout(activity, 1);
                    root.setPadding(activity.dpToPx(16), activity.dpToPx(12), activity.dpToPx(16), activity.dpToPx(8));
                    GradientDrawable bg = new GradientDrawable();
                    bg.setCornerRadius(activity.dpToPx(10));
                    bg.setColor(Color.parseColor("#F7F7F7"));
                    root.setBackground(bg);
                    LinearLayout titleBar = MainActivity.createBorderedLayout(activity);
                    titleBar.setPadding(activity.dpToPx(12), activity.dpToPx(10), activity.dpToPx(12), activity.dpToPx(10));
                    TextView title = new TextView(activity);
                    title.setText("设置回水(%)");
                    title.setTextColor(-16777216);
                    title.setTextSize(18.0f);
                    title.setGravity(Gravity.CENTER);
                    // Style 1 is Typeface.BOLD, which keeps the current typeface but makes the
                    // title bold.
                    title.setTypeface(title.getTypeface(), 1);
                    titleBar.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    root.addView(titleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    LinearLayout controlRow = new LinearLayout(activity);
                    controlRow.setOrientation(LinearLayout.HORIZONTAL);
                    controlRow.setGravity(Gravity.CENTER_VERTICAL);
                    controlRow.setPadding(0, activity.dpToPx(10), 0, activity.dpToPx(10));
                    Button btnMinus = new Button(activity);
                    btnMinus.setText("-0.5");
                    btnMinus.setAllCaps(false);
                    Button btnPlus = new Button(activity);
                    btnPlus.setText("+0.5");
                    btnPlus.setAllCaps(false);
                    TextView amountText = new TextView(activity);
                    amountText.setText(ScoreUtils.formatNumber(holder.value));
                    amountText.setTextSize(30.0f);
                    amountText.setGravity(Gravity.CENTER);
                    amountText.setPadding(activity.dpToPx(16), activity.dpToPx(8), activity.dpToPx(16), activity.dpToPx(8));
                    amountText.setBackgroundResource(R.drawable.et_bg);
                    // The minus, plus and clear buttons share the holder and the amount text, and
                    // differ only in their mode argument, 0, 1 or 2.
                    btnMinus.setOnClickListener(new AmountClickListener(holder, amountText, 0));
                    btnPlus.setOnClickListener(new AmountClickListener(holder, amountText, 1));
                    controlRow.addView(btnMinus, new LinearLayout.LayoutParams(activity.dpToPx(64), LinearLayout.LayoutParams.WRAP_CONTENT));
                    // Zero width with weight 1 lets the amount text take all the row space left
                    // after the two fixed 64dp buttons.
                    LinearLayout.LayoutParams amountLp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                    amountLp.setMarginStart(activity.dpToPx(8));
                    amountLp.setMarginEnd(activity.dpToPx(8));
                    controlRow.addView(amountText, amountLp);
                    controlRow.addView(btnPlus, new LinearLayout.LayoutParams(activity.dpToPx(64), LinearLayout.LayoutParams.WRAP_CONTENT));
                    LinearLayout controlFrame = MainActivity.createBorderedLayout(activity);
                    controlFrame.setPadding(activity.dpToPx(0), activity.dpToPx(2), activity.dpToPx(0), activity.dpToPx(2));
                    controlFrame.addView(controlRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    LinearLayout.LayoutParams controlFrameLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    controlFrameLp.topMargin = activity.dpToPx(10);
                    root.addView(controlFrame, controlFrameLp);
                    // The dialog is created before the action buttons exist because the cancel and
                    // confirm listeners need a reference to it; adding views to root afterwards
                    // still changes the dialog, since root is the view object it holds.
                    AlertDialog dialog = new AlertDialog.Builder(activity).setView(root).create();
                    LinearLayout actionFrame = MainActivity.createBorderedLayout(activity);
                    actionFrame.setPadding(activity.dpToPx(6), 0, activity.dpToPx(6), activity.dpToPx(6));
                    LinearLayout buttonRow = new LinearLayout(activity);
                    buttonRow.setOrientation(LinearLayout.HORIZONTAL);
                    buttonRow.setGravity(Gravity.CENTER_VERTICAL);
                    Button btnDismiss = new Button(activity);
                    btnDismiss.setText("取消");
                    btnDismiss.setAllCaps(false);
                    Button btnClear = new Button(activity);
                    btnClear.setText("清零");
                    btnClear.setAllCaps(false);
                    Button btnApply = new Button(activity);
                    btnApply.setText("确定");
                    btnApply.setAllCaps(false);
                    MainActivity.styleButtonWithColor(activity, btnDismiss, Color.parseColor("#9E9E9E"));
                    MainActivity.styleButtonWithColor(activity, btnClear, Color.parseColor("#FF8F00"));
                    MainActivity.styleButtonWithColor(activity, btnApply, Color.parseColor("#1976D2"));
                    btnDismiss.setOnClickListener(new DialogCloseListener(dialog, 0));
                    btnClear.setOnClickListener(new AmountClickListener(holder, amountText, 2));
                    // Only this confirm listener receives the activity, so it is the one path by
                    // which the edited amount can reach the activity; cancel just closes the
                    // dialog.
                    btnApply.setOnClickListener(new ConfirmClickListener2(activity, holder, dialog, 2));
                    buttonRow.addView(btnDismiss, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
                    buttonRow.addView(btnClear, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
                    buttonRow.addView(btnApply, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
                    actionFrame.addView(buttonRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    LinearLayout.LayoutParams actionFrameLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    actionFrameLp.topMargin = activity.dpToPx(6);
                    root.addView(actionFrame, actionFrameLp);
                    // The dialog is shown only once root is fully built, so it first appears with
                    // all three sections in place.
                    dialog.show();
                    break;
                }
            case 4:
                // Unlike case 3, the selected name is read and checked only once here before the
                // report dialog is built.
                String selectedQuery2 = activity.getSelectedQuery();
                if (selectedQuery2.length() == 0) {
                    activity.showMessageDialog("请先选择姓名");
                    break;
                } else {
                    // the odds settings are optional; any failure leaves them null
                    JsonObject oddsSettings = null;
                    // A failure to fetch or parse the settings bundle is swallowed, so the odds
                    // value passed to each copy task can be null.
                    try {
                        activity.getCommandBridge();
                        oddsSettings = new JsonObject(CommandBridge.call("get_settings_bundle", new Object[0])).getJsonObject("odds");
                    } catch (Throwable unused) {
                    }
                    // requests is read from a static list on ErrorDialogs, so the copy rows
                    // offered in the dialog come from that shared list and not from this click.
                    List<CopyRow> requests = ErrorDialogs.requests;
                    String dateTitle = activity.formatQueryDate();
                    JsonObject resultJson = activity.controllerB;
                    ActivityAction dpResolver = new ActivityAction(activity, 3);
                    ActivityAction rowAction = new ActivityAction(activity, 4);
                    Strings.decrypt(new byte[]{}, new byte[]{});
                    Strings.decrypt(new byte[]{}, new byte[]{});
                    Strings.decrypt(new byte[]{}, new byte[]{});
                    Strings.decrypt(new byte[]{}, new byte[]{});
                    String normalizedTarget = AppUtils.decryptTrimmed(new byte[]{}, new byte[]{}, selectedQuery2);
                    // A blank normalized name is replaced by a fallback value, so the customer
                    // column never shows empty text.
                    if (StringUtils.isBlank(normalizedTarget)) {
                        normalizedTarget = Strings.fog.decrypt(new byte[]{}, new byte[]{});
                    }
                    String dateLabel = AppUtils.decryptTrimmed(new byte[]{}, new byte[]{}, dateTitle);
                    // The date label is split on '-', and only a label with at least three parts
                    // is rewritten; a shorter label is kept unless it is blank, in which case a
                    // fallback replaces it.
                    List<String> parts = StringUtils.split(dateLabel, new char[]{'-'});
                    if (parts.size() < 3) {
                        if (StringUtils.isBlank(dateLabel)) {
                            dateLabel = Strings.fog.decrypt(new byte[]{-80, -14}, new byte[]{});
                        }
                    } else {
                        // Parts 1 and 2 are taken as month and day; if they parse to 3 and 5, the
                        // label becomes "3月5日", and if either fails to parse the label is left as
                        // it was.
                        Integer month = IntParser.parseOrNull(parts.get(1));
                        if (month != null) {
                            int m = month.intValue();
                            Integer day = IntParser.parseOrNull(parts.get(2));
                            if (day != null) {
                                dateLabel = m + "月" + day.intValue() + "日";
                            }
                        }
                    }
                    LinearLayout container = AppUtils.createLinearLayout(activity, 1);
                    // Every size in this dialog goes through dpResolver.apply, and its result is
                    // cast to Number, so each value here is whatever that function returns for the
                    // given argument.
                    container.setPadding(((Number) dpResolver.apply(16)).intValue(), ((Number) dpResolver.apply(12)).intValue(), ((Number) dpResolver.apply(16)).intValue(), ((Number) dpResolver.apply(12)).intValue());
                    GradientDrawable shape = new GradientDrawable();
                    shape.setCornerRadius(((Number) dpResolver.apply(10)).intValue());
                    shape.setColor(Color.parseColor("#F7F7F7"));
                    container.setBackground(shape);
                    LinearLayout columns = new LinearLayout(activity);
                    columns.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout targetColumn = ErrorDialogs.buildColumn(activity, dpResolver, "客户", normalizedTarget);
                    // The two header columns split the row evenly by weight 1 each, with a fixed
                    // height, and only the first one has an end margin that separates them.
                    LinearLayout.LayoutParams targetLp = new LinearLayout.LayoutParams(0, ((Number) dpResolver.apply(40)).intValue(), 1.0f);
                    targetLp.setMarginEnd(((Number) dpResolver.apply(8)).intValue());
                    columns.addView(targetColumn, targetLp);
                    columns.addView(ErrorDialogs.buildColumn(activity, dpResolver, "日期", dateLabel), new LinearLayout.LayoutParams(0, ((Number) dpResolver.apply(40)).intValue(), 1.0f));
                    LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    rowLp.bottomMargin = ((Number) dpResolver.apply(10)).intValue();
                    container.addView(columns, rowLp);
                    // A one-slot array lets each row task capture the dialog before it exists; the
                    // slot is filled just before show(), so a task that reads it before then finds
                    // null.
                    AlertDialog[] dialogRef = new AlertDialog[1];
                    // Copy rows are added first and sum rows after, so the dialog lists them in
                    // that order beneath the header.
                    for (CopyRow req : requests) {
                        // Each copy task receives the row, the name, the draw result, the odds
                        // settings, the activity, the dialog slot and the shared row action, so it
                        // can run later without reading this listener's state again.
                        ErrorDialogs.addRow(activity, container, dpResolver, req.label, req.flags, new CopyReportTask(req, selectedQuery2, resultJson, oddsSettings, activity, dialogRef, rowAction));
                    }
                    for (SumRow row : ErrorDialogs.sumRows) {
                        ErrorDialogs.addRow(activity, container, dpResolver, row.label, row.requireDraw, new ActivationTask(row, selectedQuery2, resultJson, activity, dialogRef, rowAction));
                    }
                    ScrollView scroller = new ScrollView(activity);
                    // Fill-viewport makes the scroll view stretch its content to at least its own
                    // height, so a short list still fills the dialog.
                    scroller.setFillViewport(true);
                    scroller.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    AlertDialog dialog2 = new AlertDialog.Builder(activity).setView(scroller).create();
                    // The dialog is stored in the shared slot before show(), so every row task can
                    // close or use it once a row is tapped.
                    dialogRef[0] = dialog2;
                    dialog2.show();
                    Window dialogWindow = dialog2.getWindow();
                    if (dialogWindow != null) {
                        // A transparent window background lets the container's rounded #F7F7F7
                        // shape show as the visible dialog edge.
                        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
                    }
                    int screenW = activity.getResources().getDisplayMetrics().widthPixels;
                    int screenH = activity.getResources().getDisplayMetrics().heightPixels;
                    Window layoutWindow = dialog2.getWindow();
                    if (layoutWindow != null) {
                        // Width is 88% of the screen, and height is the smaller of 78% of the
                        // screen and the screen height minus apply(48); with a 2000 px screen and
                        // apply(48)=132 this gives min(1560, 1868) = 1560 px.
                        layoutWindow.setLayout((int) (screenW * 0.88f), Math.min((int) (screenH * 0.78f), screenH - ((Number) dpResolver.apply(48)).intValue()));
                    }
                    break;
                }
            case 5:
                String segmentQuery = activity.getSelectedQuery();
                if (segmentQuery.length() == 0) {
                    activity.showMessageDialog("请先选择姓名");
                    break;
                } else {
                    // If the editor is showing, its text is first collected into the activity, so
                    // currentKey read next holds the latest edits.
                    if (activity.isEditorVisible()) {
                        activity.collectSegmentText();
                    }
                    String queryContent = ScoreUtils.trimText(activity.currentKey);
                    if (StringUtils.isBlank(queryContent)) {
                        token = "\u6682\u65e0\u67e5\u8be2\u5185\u5bb9";
                        activity.showMessageDialog(token);
                    } else {
                        List<String> segments;
                        // splitLines reports bad input by throwing IllegalArgumentException; its
                        // message is shown, or an empty message when it has none, and the click
                        // ends.
                        try {
                            segments = ScoreUtils.splitLines(queryContent);
                        } catch (IllegalArgumentException e) {
                            String reason = e.getMessage();
                            String msg = reason != null ? reason : "";
                            activity.showMessageDialog(msg);
                            return;
                        }
                        if (segments.isEmpty()) {
                            token = "\u6682\u65e0\u5206\u7b14\u5185\u5bb9";
                            activity.showMessageDialog(token);
                        } else {
                            // The copy text is the segments joined again with every CRLF turned
                            // into LF, so the save listener gets one consistent line ending.
                            String copyContent = ReplacerHolder.replaceAll(ScoreUtils.joinLines(segments), "\r\n", "\n");
                            // Editors are collected in segment order, so position i in this list
                            // matches segment i and the 1-based index given to its click
                            // listeners.
                            List<EditText> editors = new ArrayList<>(segments.size());
                            SelectionState selection = new SelectionState();
                            // Selection mode starts at 1 and is shared by every segment click
                            // listener and by updateFocusableFields, so they act on one common
                            // state.
                            selection.mode = 1;
                            LinearLayout base = AppUtils.createLinearLayout(activity, 1);
                            base.setPadding(activity.dpToPx(8), activity.dpToPx(4), activity.dpToPx(8), activity.dpToPx(8));
                            base.setBackgroundColor(-2039584);
                            LinearLayout segmentHost = new LinearLayout(activity);
                            segmentHost.setOrientation(LinearLayout.VERTICAL);
                            // Only displayed rows whose code passes isSpecialCode are kept; these
                            // are the candidates that supply labels for the segments.
                            Iterable displayedRows = activity.displayedRows;
                            List<Object> specialRows = new ArrayList();
                            for (Object displayedRow : (Iterable<? extends Entry>) displayedRows) {
                                if (CodeNormalizer.isSpecialCode(((Entry) displayedRow).code)) {
                                    specialRows.add(displayedRow);
                                }
                            }
                            // row labels are only used when every segment has a matching row
                            List rowLabels;
                            // For example, three special rows and three segments give three
                            // labels, while two special rows and three segments give none, so
                            // every segment falls back to a counted label.
                            if (specialRows.size() == segments.size()) {
                                List<String> labelList = new ArrayList<>(CollectionUtils.capacityFor(specialRows, 10));
                                for (Object obj : specialRows) {
                                    labelList.add(((Entry) obj).label);
                                }
                                rowLabels = labelList;
                            } else {
                                rowLabels = EmptyLists.EMPTY;
                            }
                            int idx = 0;
                            for (String content : segments) {
                                // i2 is the 1-based position of this segment, passed to both click
                                // listeners; idx2 is the 0-based index used to look up labels and
                                // counts.
                                int i2 = idx + 1;
                                int idx2 = idx;
                                // The index only goes negative if the counter wraps past
                                // Integer.MAX_VALUE, and in that case the overflow helper throws
                                // instead of building a row.
                                if (idx2 >= 0) {
                                    String segment = content;
                                    LinearLayout row = AppUtils.createLinearLayout(activity, 1);
                                    row.setPadding(0, 0, 0, activity.dpToPx(8));
                                    TextView label = new TextView(activity);
                                    // getOrNull returns null when the index is past the end, which
                                    // always happens with the empty list, so each label then falls
                                    // back below.
                                    String labelText = (String) CollectionUtils2.getOrNull(idx2, rowLabels);
                                    String sanitizedLabel = labelText != null ? StringUtils.trim(labelText).toString() : null;
                                    if (sanitizedLabel == null) {
                                        sanitizedLabel = "";
                                    }
                                    String normalizedLabel = sanitizedLabel;
                                    if (StringUtils.isBlank(normalizedLabel)) {
                                        // The fallback label counts down: with three segments,
                                        // indices 0, 1 and 2 get formatIndexLabel(3), (2) and (1).
                                        normalizedLabel = DefaultValues.formatIndexLabel(segments.size() - idx2);
                                    }
                                    label.setText(DefaultValues.normalizeLabel(normalizedLabel));
                                    label.setTextSize(14.0f);
                                    label.setTextColor(-12434878);
                                    label.setPadding(activity.dpToPx(4), 0, activity.dpToPx(4), activity.dpToPx(4));
                                    EditText editor = new EditText(activity);
                                    editor.setText(segment);
                                    editor.setTextColor(-16777216);
                                    // The editor size is the activity's text size factor times 16,
                                    // in sp; a factor of 1.0 gives 16 sp.
                                    editor.setTextSize(TypedValue.COMPLEX_UNIT_SP, activity.getTextSize() * 16.0f);
                                    editor.setMinLines(2);
                                    editor.setGravity(Gravity.TOP | Gravity.START);
                                    editor.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                                    editor.setPadding(activity.dpToPx(8), activity.dpToPx(8), activity.dpToPx(8), activity.dpToPx(8));
                                    editors.add(editor);
                                    row.addView(label);
                                    row.addView(editor, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                    // A count view is added only when the activity's counts list
                                    // has an entry at this index, so segments past the end of that
                                    // list show no total.
                                    Integer highlightCount = (Integer) CollectionUtils2.getOrNull(idx2, activity.counts);
                                    if (highlightCount != null) {
                                        TextView countView = new TextView(activity);
                                        countView.setText(IndexFormatter.formatTotal(highlightCount.intValue()));
                                        countView.setTextSize(14.0f);
                                        countView.setTextColor(activity.highlightColor);
                                        countView.setTypeface(Typeface.DEFAULT_BOLD);
                                        countView.setPadding(activity.dpToPx(4), activity.dpToPx(4), activity.dpToPx(4), 0);
                                        row.addView(countView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                    }
                                    // The row and its editor both get a click listener with the
                                    // same 1-based index and shared state, differing only in the
                                    // mode argument, 0 for the row and 1 for the editor.
                                    row.setOnClickListener(new SegmentClickListener(selection, i2, editors, 0));
                                    editor.setOnClickListener(new SegmentClickListener(selection, i2, editors, 1));
                                    segmentHost.addView(row);
                                    idx = i2;
                                } else {
                                    ListUtils.throwOverflow();
                                    throw null;
                                }
                            }
                            ScrollView scrollView = new ScrollView(activity);
                            scrollView.setFillViewport(true);
                            scrollView.addView(segmentHost, -1, -2);
                            LinearLayout listFrame = AppUtils.createLinearLayout(activity, 1);
                            listFrame.setPadding(activity.dpToPx(8), activity.dpToPx(8), activity.dpToPx(8), activity.dpToPx(8));
                            listFrame.setBackground(ResourceUtils.getDrawable(activity, R.drawable.bg_query_segment_panel));
                            listFrame.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
                            base.addView(listFrame, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
                            Button btnConfirm = new Button(activity);
                            btnConfirm.setText("删除");
                            Button btnSelect = new Button(activity);
                            btnSelect.setText("保存");
                            Button btnCopy = new Button(activity);
                            btnCopy.setText("关闭");
                            MainActivity.applyButtonStyle(activity, btnConfirm, "#D32F2F");
                            MainActivity.applyButtonStyle(activity, btnSelect, "#1976D2");
                            MainActivity.applyButtonStyle(activity, btnCopy, "#9E9E9E");
                            LinearLayout actionBar = new LinearLayout(activity);
                            actionBar.setOrientation(LinearLayout.HORIZONTAL);
                            actionBar.setPadding(activity.dpToPx(8), activity.dpToPx(8), activity.dpToPx(8), activity.dpToPx(8));
                            actionBar.setBackground(ResourceUtils.getDrawable(activity, R.drawable.bg_query_dialog_actions_frame));
                            // bLp is one params object shared by the delete and save buttons, so
                            // both get the same 6dp end margin; the close button uses cLp with no
                            // margin and ends the row.
                            LinearLayout.LayoutParams bLp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                            bLp.setMarginEnd(activity.dpToPx(6));
                            LinearLayout.LayoutParams cLp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                            actionBar.addView(btnConfirm, bLp);
                            actionBar.addView(btnSelect, bLp);
                            actionBar.addView(btnCopy, cLp);
                            base.addView(actionBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                            AlertDialog dialog3 = new AlertDialog.Builder(activity).setTitle("分笔明细").setView(base).create();
                            // The dialog is stored on the activity before it is shown, and the
                            // dismiss listener is given both the activity and the dialog.
                            activity.confirmDialog = dialog3;
                            dialog3.setOnDismissListener(new DismissListener(activity, 1, dialog3));
                            Window segmentWindow = dialog3.getWindow();
                            if (segmentWindow != null) {
                                segmentWindow.setBackgroundDrawableResource(android.R.color.transparent);
                            }
                            // The show listener gets the base layout, so it runs once the window
                            // is displayed and can act on the fully built content.
                            dialog3.setOnShowListener(new DialogShowListener(activity, dialog3, base));
                            // Focus state is applied to the editors from the initial selection
                            // mode before any button listener is attached and before the dialog is
                            // shown.
                            MainActivity.updateFocusableFields(editors, selection);
                            // The delete listener gets the labels, both action buttons and the
                            // original segment list, so it can act on the selected editors and
                            // change the button state.
                            btnConfirm.setOnClickListener(new ConfirmSelectionListener(selection, editors, activity, rowLabels, btnConfirm, btnSelect, segments, dialog3));
                            btnSelect.setOnClickListener(new ButtonClickHandler(copyContent, activity, btnConfirm, btnSelect, editors, dialog3));
                            btnCopy.setOnClickListener(new ActionClickListener3(dialog3, 2, activity));
                            dialog3.show();
                        }
                    }
                    break;
                }
            // Any action code outside 0 to 5 lands here and cycles the sort mode.
            default:
                boolean shouldSort = activity.hasInputNames;
                QuerySortMode currentMode = activity.currentMode;
                Strings.decrypt(new byte[]{}, new byte[]{});

                QuerySortPlan plan;
                // Without input names the plan is not to run, so the click changes nothing; with
                // them, the mode advances FIRST to SECOND, SECOND to THIRD, and THIRD back to
                // FIRST.
                if (shouldSort) {
                    switch (currentMode) {
                        case FIRST:
                            plan = new QuerySortPlan(true, QuerySortMode.SECOND);
                            break;
                        case SECOND:
                            plan = new QuerySortPlan(true, QuerySortMode.THIRD);
                            break;
                        case THIRD:
                            plan = new QuerySortPlan(true, QuerySortMode.FIRST);
                            break;
                        default:
                            ErrorReporter.logUnknownMode();
                            return;
                    }
                } else {
                    plan = new QuerySortPlan(false, null);
                }
                if (plan.shouldRun) {
                    // Query results are reset before the mode changes, and the draw list is
                    // refreshed only after the new mode is stored.
                    activity.resetQueryResults();
                    QuerySortMode nextMode = plan.nextMode;
                    // A null next mode keeps the current one; the three cycling cases above always
                    // set one, so in practice the mode always advances here.
                    activity.currentMode = nextMode == null ? activity.currentMode : nextMode;
                    activity.refreshDrawList();
                }
                break;
        }
    }
}
