/*
 * Handles the statistics screen's clicks on MainActivity, and the constructor's mode picks one of
 * five behaviours for each listener instance. Modes 0 and 1 move the activity's shared calStart
 * date, either back one day or to today, and then rerun runStatsQuery. Mode 3 swaps currentProfile
 * between the first two entries of Dictionaries.pairList, refreshes the region button and then
 * queries. Mode 2 builds clipboard text from the region button, the detail_stream of the report
 * built from controllerA, and five summary text views. Any other mode builds and sizes a threshold
 * dialog whose buttons, text watcher and show and dismiss listeners all get the same state holders
 * and submit task.
 */
package app.core;

import android.animation.ArgbEvaluator;
import android.app.AlertDialog;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.myapplication.MainActivity;
import com.example.myapplication.R;
import com.github.megatronking.stringfog.xor.StringFogImpl;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Pattern;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds no state beyond its mode and holder. Everything it reads or changes lives on
 * holder.activity, so state written by one mode, such as calStart or currentProfile, is seen by
 * listeners in the other modes.
 */
public final class StatsActionListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 steps the date back, 1 resets it to today, 2 copies
     * statistics, 3 switches the profile, and any other value opens the threshold dialog.
     */
    public final int mode;
    /**
     * Gives access to the MainActivity whose fields and views each branch reads or updates.
     */
    public final ActivityHolder holder;

    public StatsActionListener(ActivityHolder holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void onClick(View it) {
        // Branches 0 to 3 check each activity field they use for null first. On null they throw an
        // uninitialized-property exception naming that field, so those fields must be assigned
        // before the button can be clicked.
        switch (this.mode) {
            case 0: {
                MainActivity activity = this.holder.activity;
                Calendar cal = activity.calStart;
                // A null calStart falls through to the exception below, and nothing is changed or
                // queried.
                if (cal != null) {
                    // Calendar field 5 is Calendar.DATE, so this moves the shared calStart back
                    // one day in place. A start on the 10th becomes the 9th, and a start on the
                    // 1st rolls into the last day of the previous month.
                    cal.add(5, -1);
                    TextView todayButton = activity.actionButton2;
                    if (todayButton != null) {
                        // Both date branches reset this button's label to the same text before the
                        // query reruns with the new date.
                        todayButton.setText("今天");
                        this.holder.activity.runStatsQuery();
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("btnStatsToday");
                        throw null;
                    }
                }
                Intrinsics.throwUninitializedPropertyAccessException("statsDateCal");
                throw null;
            }
            case 1: {
                MainActivity activity = this.holder.activity;
                Calendar today = Calendar.getInstance();
                // Assigns a new Calendar made by truncateToDay from the current time instead of
                // changing the old one, so any earlier steps back made by mode 0 are discarded.
                activity.calStart = MainActivity.truncateToDay(today);
                TextView todayButton = activity.actionButton2;
                if (todayButton != null) {
                    todayButton.setText("今天");
                    this.holder.activity.runStatsQuery();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("btnStatsToday");
                    throw null;
                }
            }
            case 2: {
                MainActivity activity = this.holder.activity;
                String winMarker = activity.winMarker;
                JsonObject controller = activity.controllerA;
                // controllerA is the only input the report needs. When it is null nothing is
                // copied and the user gets only a message dialog.
                if (controller == null) {
                    activity.showMessageDialog("\u6682\u65e0\u7edf\u8ba1\u5185\u5bb9\u53ef\u590d\u5236");
                    return;
                }
                // The report's json supplies the detail_stream read below. The summary lines come
                // separately from the five statistic text views.
                StatsReport report = activity.buildQueryPayload(controller);
                // Summary lines stay in fixed order: total, win, rebate, profit, result. Each is
                // added only when non-empty after trimming.
                ArrayList summaryLines = new ArrayList();
                TextView totalView = this.holder.activity.statsTotalText;
                if (totalView != null) {
                    CharSequence text = totalView.getText();
                    String region = "";
                    // Null view text is treated as an empty string, so that line is skipped rather
                    // than failing.
                    String total = text != null ? StringUtils.trim(text.toString()).toString() : null;
                    if (total == null) {
                        total = "";
                    }
                    if (!StringUtils.isEmpty(total)) {
                        summaryLines.add(total);
                    }
                    TextView winView = this.holder.activity.statsWinText;
                    if (winView != null) {
                        CharSequence winText = winView.getText();
                        String win = winText != null ? StringUtils.trim(winText.toString()).toString() : null;
                        if (win == null) {
                            win = "";
                        }
                        // Win and profit lines that end with a full-width colon followed by a dash
                        // are left out. A label followed by '：-' is dropped, while the same label
                        // followed by a number is kept.
                        if (!StringUtils.isEmpty(win) && !win.endsWith("：-")) {
                            summaryLines.add(win);
                        }
                        TextView rebateView = this.holder.activity.statsRebateText;
                        if (rebateView != null) {
                            CharSequence rebateText = rebateView.getText();
                            String rebate = rebateText != null ? StringUtils.trim(rebateText.toString()).toString() : null;
                            if (rebate == null) {
                                rebate = "";
                            }
                            if (!StringUtils.isEmpty(rebate) && !rebate.equals("")) {
                                summaryLines.add(rebate);
                            }
                            TextView profitView = this.holder.activity.statsProfitText;
                            if (profitView != null) {
                                CharSequence profitText = profitView.getText();
                                String profit = profitText != null ? StringUtils.trim(profitText.toString()).toString() : null;
                                if (profit == null) {
                                    profit = "";
                                }
                                if (!StringUtils.isEmpty(profit) && !profit.endsWith("：-")) {
                                    summaryLines.add(profit);
                                }
                                TextView resultView = this.holder.activity.statsResultText;
                                if (resultView != null) {
                                    CharSequence resultText = resultView.getText();
                                    String result = resultText != null ? StringUtils.trim(resultText.toString()).toString() : null;
                                    if (result == null) {
                                        result = "";
                                    }
                                    if (!StringUtils.isEmpty(result) && !result.equals("")) {
                                        summaryLines.add(result);
                                    }
                                    StringBuilder detail = new StringBuilder();
                                    // A missing detail_stream leaves the detail block empty, but
                                    // the region and summary are still copied.
                                    JsonArray stream = report.json.getArray("detail_stream");
                                    if (stream != null) {
                                        int length = stream.items.size();
                                        // section flags change how following text lines are cleaned
                                        boolean inOtherSection = false;
                                        boolean inPosSection = false;
                                        int i = 0;
                                        // Items are walked in stream order, so a section marker
                                        // only affects the text and number rows that come after
                                        // it. Null items and types other than text and nums are
                                        // skipped.
                                        while (i < length) {
                                            JsonObject item = stream.getObject(i);
                                            if (item != null) {
                                                String type = item.getString("type", "");
                                                if (Intrinsics.areEqual(type, "text")) {
                                                    String line = item.getString("text", "");
                                                    String trimmed = StringUtils.trim(line).toString();
                                                    // Blank lines and the HK marker or its aliases are
                                                    // dropped without touching the section flags. They
                                                    // neither start nor end the other or position
                                                    // section.
                                                    if (!StringUtils.isEmpty(trimmed) && !trimmed.equals(this.holder.activity.hkSectionMarker) && !this.holder.activity.hkSectionAliases.contains(trimmed)) {
                                                        // Marker lines themselves are never copied. They
                                                        // only switch which section is active, and the two
                                                        // flags are never both true.
                                                        if (trimmed.equals(this.holder.activity.otherSectionMarker) || this.holder.activity.otherSectionAliases.contains(trimmed)) {
                                                            inOtherSection = true;
                                                            inPosSection = false;
                                                        } else if (trimmed.equals(this.holder.activity.posSectionMarker) || this.holder.activity.posSectionAliases.contains(trimmed)) {
                                                            inOtherSection = false;
                                                            inPosSection = true;
                                                        } else if (!trimmed.equals("--------------------") && !Pattern.compile("(?:总收|总中|总返水|输赢)[：:].*").matcher(StringEditor.replace(trimmed, " ", "")).matches()) {
                                                            // Cleaning works on the untrimmed line, so its outer
                                                            // spaces reach normalize. winMarker is removed from
                                                            // every kept line.
                                                            String cleaned = StringEditor.replace(line, winMarker, "");
                                                            // Inside the other or position section every '=' is
                                                            // also removed, so 'A=B' becomes 'AB'.
                                                            if (inOtherSection || inPosSection) {
                                                                cleaned = StringEditor.replace(cleaned, "=", "");
                                                            }
                                                            if (inPosSection) {
                                                                cleaned = Pattern.compile("").matcher(cleaned).replaceFirst("");
                                                            }
                                                            detail.append(StringUtils.normalize(cleaned).toString());
                                                            detail.append('\n');
                                                        }
                                                    }
                                                } else if (Intrinsics.areEqual(type, "nums")) {
                                                    // A nums item adds one line for each row whose text
                                                    // is non-empty. Rows ignore the section flags and
                                                    // only have winMarker removed, and they do not reset
                                                    // the flags, so text after them stays in the same
                                                    // section.
                                                    JsonArray rows = item.getArray("rows");
                                                    if (rows != null) {
                                                        int rowCount = rows.items.size();
                                                        int row = 0;
                                                        while (row < rowCount) {
                                                            JsonObject rowObject = rows.getObject(row);
                                                            if (rowObject != null) {
                                                                String rowText = rowObject.getString("text", "");
                                                                if (!StringUtils.isEmpty(rowText)) {
                                                                    detail.append(StringUtils.normalize(StringEditor.replace(rowText, winMarker, "")).toString());
                                                                    detail.append('\n');
                                                                }
                                                            }
                                                            row++;
                                                        }
                                                    }
                                                }
                                            }
                                            i++;
                                        }
                                    }
                                    // The whole detail block goes through normalize once more
                                    // before it is placed under the region line.
                                    String details = StringUtils.normalize(detail.toString()).toString();
                                    TextView regionView = this.holder.activity.btnSettings;
                                    if (regionView != null) {
                                        CharSequence regionText = regionView.getText();
                                        String regionTrimmed = regionText != null ? StringUtils.trim(regionText.toString()).toString() : null;
                                        // When the region button's text is null, region stays
                                        // empty and no region line is written.
                                        if (regionTrimmed != null) {
                                            region = regionTrimmed;
                                        }
                                        // Final layout is the region line when present, then the
                                        // details, then a blank line and the summary lines joined
                                        // by newlines. The summary part is added only when at
                                        // least one summary line exists, and with all parts empty
                                        // the clipboard gets an empty string.
                                        String summary = ListConverter.joinToString(summaryLines, "\n", null, 62);
                                        StringBuilder copyText = new StringBuilder();
                                        if (!StringUtils.isEmpty(region)) {
                                            copyText.append(region);
                                            copyText.append('\n');
                                        }
                                        copyText.append(details);
                                        if (!StringUtils.isEmpty(summary)) {
                                            copyText.append("\n\n");
                                            copyText.append(summary);
                                        }
                                        // The clip is stored under the label stats_copy. The
                                        // confirmation dialog follows whether or not the copied
                                        // text is empty.
                                        ListUtil.copyText(this.holder.activity, "stats_copy", copyText.toString());
                                        this.holder.activity.showMessageDialog("\u5df2\u590d\u5236\u7edf\u8ba1\u5185\u5bb9");
                                        return;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("btnStatsRegion");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("tvStatsResult");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("tvStatsProfit");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("tvStatsRebate");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("tvStatsWin");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("tvStatsTotal");
                throw null;
            }
            case 3: {
                MainActivity activity = this.holder.activity;
                String currentProfile = activity.currentProfile;
                // Toggles between the first two entries of pairList. A profile equal to the second
                // entry switches to the first, and any other value, including one not in the list,
                // switches to the second. The list must hold at least two entries.
                String profile = (String) Dictionaries.pairList.get(0);
                String otherProfile = (String) Dictionaries.pairList.get(1);
                // toggle between the two known regions
                if (!currentProfile.equals(otherProfile)) {
                    profile = otherProfile;
                }
                activity.currentProfile = profile;
                TextView regionView = activity.btnSettings;
                if (regionView != null) {
                    // The region button shows the new profile, and updateRegionState runs before
                    // runStatsQuery.
                    regionView.setText(profile);
                    activity.updateRegionState();
                    this.holder.activity.runStatsQuery();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("btnStatsRegion");
                throw null;
            }
            default: {
                MainActivity activity = this.holder.activity;
                ArgbEvaluator argbEvaluator = DialogLayouts.argbEvaluator;
                // Profile and stats date are captured as strings when the dialog opens. The title
                // and every listener keep these values even if the activity's fields change later.
                String profile = activity.currentProfile;
                String statsDate = activity.getStatsDate();
                BridgeDispatcher config = activity.getConfig();
                // hintProvider wraps the activity's showCenterHint and is handed to the listeners
                // below. dimenProvider is the argument to every toPx call in this branch.
                final DimenProvider hintProvider = new DimenProvider(1, activity, MainActivity.class, "showCenterHint", "showCenterHint(Ljava/lang/String;)V", 7);
                final DimenProvider dimenProvider = new DimenProvider(1, activity, MainActivity.class, "", "", 8);
                Handler handler = new Handler(Looper.getMainLooper());
                DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
                int screenHeight = displayMetrics.heightPixels;
                int screenWidth = displayMetrics.widthPixels;
                // The dialog aims for four fifths of the screen height, and the result list gets
                // what remains after the reserved amount, with a floor set below. On a 2000 px
                // screen dialogHeight is 1600, and if toPx gives 564 for 188, the list height is
                // 1036.
                int dialogHeight = (int) ((screenHeight * 4.0f) / 5.0f);
                int reservedHeight = DialogLayouts.toPx(dimenProvider, 188);
                int listHeight = dialogHeight - reservedHeight;
                int minListHeight = DialogLayouts.toPx(dimenProvider, 220);
                // On short screens the list keeps its minimum. A 1000 px screen gives 800 - 564 =
                // 236, which is raised to 660 when toPx(220) is 660, and the window height below
                // then grows to 1224.
                if (listHeight < minListHeight) {
                    listHeight = minListHeight;
                }
                final EditText editText = new EditText(activity);
                StringFogImpl fog = StringDecoder.IMPL;
                editText.setHint("输入金额，默认3000");
                // The field starts filled with 3000 and accepts only numeric input.
                editText.setText("3000");
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                editText.setMinHeight(DialogLayouts.toPx(dimenProvider, 36));
                editText.setPadding(DialogLayouts.toPx(dimenProvider, 8), DialogLayouts.toPx(dimenProvider, 6), DialogLayouts.toPx(dimenProvider, 8), DialogLayouts.toPx(dimenProvider, 6));
                TextView profileView = new TextView(activity);
                profileView.setText("彩种：".concat(profile));
                profileView.setTextColor(-12434878);
                profileView.setTextSize(13.0f);
                LinearLayout inputRow = new LinearLayout(activity);
                inputRow.setOrientation(LinearLayout.HORIZONTAL);
                inputRow.setGravity(Gravity.CENTER_VERTICAL);
                inputRow.setPadding(DialogLayouts.toPx(dimenProvider, 8), DialogLayouts.toPx(dimenProvider, 6), DialogLayouts.toPx(dimenProvider, 8), DialogLayouts.toPx(dimenProvider, 6));
                inputRow.setBackgroundResource(R.drawable.display_bg);
                TextView inputLabel = new TextView(activity);
                inputLabel.setText("阈值");
                inputLabel.setTextColor(-16777216);
                inputLabel.setTextSize(14.0f);
                inputRow.addView(inputLabel);
                LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                inputParams.setMarginStart(DialogLayouts.toPx(dimenProvider, 8));
                inputRow.addView(editText, inputParams);
                LinearLayout.LayoutParams profileParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                profileParams.setMarginStart(DialogLayouts.toPx(dimenProvider, 8));
                inputRow.addView(profileView, profileParams);
                // resultLayout is the vertical container handed to the submit task and listeners,
                // and the title added here is its first child.
                final LinearLayout resultLayout = HashUtil.createLinearLayout(activity, 1);
                resultLayout.setPadding(DialogLayouts.toPx(dimenProvider, 8), DialogLayouts.toPx(dimenProvider, 8), DialogLayouts.toPx(dimenProvider, 8), DialogLayouts.toPx(dimenProvider, 8));
                TextView resultTitle = new TextView(activity);
                resultTitle.setText("超过阈值的号码与生肖");
                resultTitle.setTextColor(-16777216);
                resultTitle.setTextSize(14.0f);
                resultTitle.setPadding(DialogLayouts.toPx(dimenProvider, 6), DialogLayouts.toPx(dimenProvider, 6), DialogLayouts.toPx(dimenProvider, 6), DialogLayouts.toPx(dimenProvider, 6));
                resultLayout.addView(resultTitle);
                FrameLayout resultFrame = new FrameLayout(activity);
                resultFrame.setBackgroundResource(R.drawable.display_bg);
                FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                // Gravity 48 is Gravity.TOP, which pins the result content to the top of its
                // frame.
                frameParams.gravity = 48;
                resultFrame.addView(resultLayout, frameParams);
                ScrollView scrollView = new ScrollView(activity);
                // fillViewport stretches the frame to the scroll view's full height when its
                // content is shorter, so the background covers the whole list area.
                scrollView.setFillViewport(true);
                scrollView.setBackgroundResource(R.drawable.display_bg);
                scrollView.addView(resultFrame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                final LinearLayout contentLayout = HashUtil.createLinearLayout(activity, 1);
                contentLayout.setPadding(DialogLayouts.toPx(dimenProvider, 4), DialogLayouts.toPx(dimenProvider, 2), DialogLayouts.toPx(dimenProvider, 4), DialogLayouts.toPx(dimenProvider, 2));
                LinearLayout buttonRow = new LinearLayout(activity);
                buttonRow.setOrientation(LinearLayout.HORIZONTAL);
                buttonRow.setGravity(Gravity.CENTER_VERTICAL);
                buttonRow.setPadding(DialogLayouts.toPx(dimenProvider, 4), DialogLayouts.toPx(dimenProvider, 4), DialogLayouts.toPx(dimenProvider, 4), DialogLayouts.toPx(dimenProvider, 4));
                buttonRow.setBackgroundResource(R.drawable.display_bg);
                final Button confirmButton = new Button(activity);
                confirmButton.setText("统计");
                confirmButton.setAllCaps(false);
                final Button middleButton = new Button(activity);
                middleButton.setText("复制");
                middleButton.setAllCaps(false);
                final Button lastButton = new Button(activity);
                lastButton.setText("关闭");
                lastButton.setAllCaps(false);
                // All three buttons are kept in buttonList, which is also passed to the listeners
                // and to styleTabs.
                Button[] buttons = {confirmButton, middleButton, lastButton};
                List buttonList = ListUtil.asList(buttons);
                int index = 0;
                for (Object obj : buttonList) {
                    int next = index + 1;
                    // The negative-index check only fires if the counter overflows. With three
                    // buttons, index runs 0, 1, 2.
                    if (index < 0) {
                        ListUtil.throwIndexOverflow();
                        throw null;
                    }
                    Button button = (Button) obj;
                    LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                    // Every button except the last gets an end margin, so gaps appear only between
                    // buttons. Each has zero width and weight 1, so the three share the row
                    // equally.
                    if (index < buttonList.size() - 1) {
                        buttonParams.setMarginEnd(DialogLayouts.toPx(dimenProvider, 4));
                    }
                    buttonRow.addView(button, buttonParams);
                    index = next;
                }
                // Content order from the top is the input row, the button row, and the scrolling
                // list at the fixed listHeight. A zero-height spacer with weight 1 follows and
                // takes any leftover vertical space.
                contentLayout.addView(inputRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                rowParams.topMargin = DialogLayouts.toPx(dimenProvider, 6);
                contentLayout.addView(buttonRow, rowParams);
                LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, listHeight);
                listParams.topMargin = DialogLayouts.toPx(dimenProvider, 6);
                contentLayout.addView(scrollView, listParams);
                contentLayout.addView(new View(activity), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
                final LinearLayout rootLayout = HashUtil.createLinearLayout(activity, 1);
                rootLayout.setPadding(DialogLayouts.toPx(dimenProvider, 12), DialogLayouts.toPx(dimenProvider, 12), DialogLayouts.toPx(dimenProvider, 12), DialogLayouts.toPx(dimenProvider, 12));
                GradientDrawable background = new GradientDrawable();
                // Shape 0 is a rectangle. With the corner radius and stroke it forms the bordered
                // panel, and the window background is made transparent after show so only this
                // panel is visible.
                background.setShape(0);
                background.setCornerRadius(DialogLayouts.toPx(dimenProvider, 10));
                background.setColor(-657931);
                background.setStroke(DialogLayouts.toPx(dimenProvider, 1), -5194043);
                rootLayout.setBackground(background);
                rootLayout.addView(contentLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                final int flags = MainActivity.defaultFlags;
                // Styling is applied to the finished view tree before the dialog is created, using
                // the activity's current text size.
                LicensePrefs.applyDialogStyle(rootLayout, activity.getTextSize());
                final AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("智能统计 ".concat(profile)).setView(rootLayout).create();
                // actionSlot starts as an empty string and pendingSlot is left unset. These two
                // slots and selector are the same instances given to the submit task and to the
                // listeners that take them, so their contents are shared.
                final ActionSlot actionSlot = new ActionSlot();
                actionSlot.value = "";
                final Selector selector = new Selector();
                final ActionSlot pendingSlot = new ActionSlot();
                // One DialogSubmitTask is built and shared by the dismiss listener and the text
                // watcher, and both also get the main-thread handler.
                final DialogSubmitTask submitTask = new DialogSubmitTask(selector, editText, pendingSlot, statsDate, profile, config, hintProvider, profileView, dialog, resultLayout, activity, dimenProvider, actionSlot, buttonList);
                dialog.setOnDismissListener(new DismissListener(handler, 3, submitTask));
                // The confirm click, show listener and submit task get the same set of values. The
                // copy button gets only actionSlot, the hint callback, the activity and
                // buttonList, and the close button gets only the dialog and buttonList.
                confirmButton.setOnClickListener(new ConfirmClick(editText, statsDate, profile, config, hintProvider, profileView, dialog, resultLayout, activity, dimenProvider, actionSlot, selector, pendingSlot, buttonList));
                middleButton.setOnClickListener(new DialogClickListener(actionSlot, hintProvider, activity, buttonList, 3));
                lastButton.setOnClickListener(new DialogActionListener(dialog, 4, buttonList));
                editText.addTextChangedListener(new InputWatcher(handler, submitTask, selector));
                // The show listener is registered before show() is called, so it is in place when
                // the dialog first appears.
                dialog.setOnShowListener(new ShowListener(handler, editText, statsDate, profile, config, hintProvider, profileView, dialog, resultLayout, activity, dimenProvider, actionSlot, selector, pendingSlot, buttonList));
                DialogLayouts.styleTabs(buttonList, null);
                dialog.show();
                // Window changes are made after show(). Each null check skips that step when the
                // dialog has no window.
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                }
                // Width is the smaller of 95% of the screen and the screen minus two toPx(12)
                // margins, and at least 1 px. A 1080 px screen with toPx(12) = 36 gives min(1026,
                // 1008) = 1008.
                int dialogWidth = Math.min((int) (screenWidth * 0.95f), screenWidth - (DialogLayouts.toPx(dimenProvider, 12) * 2));
                if (dialogWidth < 1) {
                    dialogWidth = 1;
                }
                // Height is the larger of the four-fifths target and list plus reserved space. It
                // exceeds dialogHeight only when the list was raised to its minimum.
                int windowHeight = Math.max(dialogHeight, listHeight + reservedHeight);
                Window dialogWindow = dialog.getWindow();
                if (dialogWindow != null) {
                    dialogWindow.setLayout(dialogWidth, windowHeight);
                    return;
                }
                return;
            }
        }
    }
}
