/*
 * Handles clicks for several buttons of the main input page, with the integer given at
 * construction choosing the behaviour in onClick: a read-only reference dialog built from the
 * ZodiacNumerals tables, a larger list dialog built by showSelectionDialog, submission of the raw
 * input, pasting clipboard text into the content field, refreshing the today button, or clearing
 * the input. Both dialogs size themselves from the display metrics and from the scale method of a
 * helper object. The list dialog's widgets, preference-backed flags and item list sit in
 * one-element arrays and Ref holders that are handed to separate listener and action objects, so
 * those objects all read and write the same state.
 */
package app.core;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.myapplication.MainActivity;
import com.example.myapplication.R;
import com.github.megatronking.stringfog.xor.StringFogImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import kotlin.jvm.internal.Intrinsics;

public final class InputPageClickListener implements android.view.View.OnClickListener {
    /**
     * Branch selector read by onClick: 0 opens the reference dialog, 1 the list dialog, 2 submits,
     * 3 pastes, 4 refreshes the today button, and any other value clears the input.
     */
    public final int action;
    /**
     * Source of the MainActivity each branch works on; every click reads holder.activity again
     * instead of keeping its own reference.
     */
    public final ActivityHolder holder;

    /**
     * Stores the branch code and holder without checking the code, so an unknown value reaches the
     * default branch and clears the input.
     */
    public InputPageClickListener(ActivityHolder activityHolder, int i) {
        this.action = i;
        this.holder = activityHolder;
    }

    /**
     * Builds and shows the list dialog: a top bar, a hidden import progress panel, a scrolling
     * table with date, customer and result columns, and a bottom bar with import, add and save
     * buttons. Stored state is loaded from prefs first, then the views are built, the action
     * objects are wired to each other and to the buttons, and the table is filled; only then is
     * the dialog created and shown. The view argument is not read.
     */
    private final void showSelectionDialog(View view) {
        MainActivity mainActivity = holder.activity;
        SharedPreferences prefs = mainActivity.prefs;
        // prefs is a late-initialised activity field; if it is still unset,
        // throwUninitializedPropertyAccessException throws, and the throw null after it is never
        // reached but ends the branch for Java's reachability rules.
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        // buttonStyler supplies scale, which gives every pixel size below; buttonStyler2,
        // charRule, context2 and activityAction are not used here except to be passed on to the
        // listener and action objects built later.
        ButtonStyler buttonStyler = new ButtonStyler(1, mainActivity, MainActivity.class, "", "", 10);
        CharRule charRule = new CharRule(0, mainActivity, MainActivity.class, "nowIsoDateString", "nowIsoDateString()Ljava/lang/String;", 3);
        Context2 context2 = new Context2(mainActivity, 3);
        ActivityAction activityAction = new ActivityAction(mainActivity, 5);
        ButtonStyler buttonStyler2 = new ButtonStyler(1, mainActivity, MainActivity.class, "showCenterHint", "showCenterHint(Ljava/lang/String;)V", 11);
        // The decoded values of these calls are not used.
        Strings.decrypt(new byte[0], new byte[0]);
        Strings.decrypt(new byte[0], new byte[0]);
        Strings.decrypt(new byte[0], new byte[0]);
        Strings.decrypt(new byte[0], new byte[0]);
        Strings.decrypt(new byte[0], new byte[0]);
        Strings.decrypt(new byte[0], new byte[0]);
        Strings.decrypt(new byte[0], new byte[0]);
        // Screen size is read once; the derived sizes are passed to the listeners as plain ints.
        int widthPixels = mainActivity.getResources().getDisplayMetrics().widthPixels;
        int heightPixels = mainActivity.getResources().getDisplayMetrics().heightPixels;
        // compact is true when the screen width is no larger than scale(360); for example, if
        // scale(360) returns 1080 on a 1080-pixel-wide screen, compact is true and the buttons,
        // header, rows and bottom bar get text sizes 12, 12, 15 and 13 instead of 13, 13, 16 and
        // 14.
        boolean compact = widthPixels <= ((Number) buttonStyler.scale(360)).intValue();
        float buttonTextSize = compact ? 12.0f : 13.0f;
        float headerTextSize = compact ? 12.0f : 13.0f;
        float rowTextSize = compact ? 15.0f : 16.0f;
        float bottomTextSize = compact ? 13.0f : 14.0f;
        // Heights come from scale: buttons from 34 or 36, the header from 42 or 48 and each table
        // row from 40 or 46, the smaller input in compact mode.
        int buttonHeight = ((Number) buttonStyler.scale(compact ? 34 : 36)).intValue();
        int headerHeight = ((Number) buttonStyler.scale(compact ? 42 : 48)).intValue();
        int rowHeight = ((Number) buttonStyler.scale(compact ? 40 : 46)).intValue();
        // One-element arrays let the objects built below hold a reference that is filled in or
        // replaced later: the main dialog, the edit dialog with its two inputs, value and button,
        // and the list dialog.
        AlertDialog[] mainDialog = new AlertDialog[1];
        AlertDialog[] editDialog = new AlertDialog[1];
        EditText[] editFirstInput = new EditText[1];
        EditText[] editSecondInput = new EditText[1];
        String[] editValue = new String[1];
        Button[] editButton = new Button[1];
        AlertDialog[] listDialog = new AlertDialog[1];
        // editing is shared by the entry editor and the import listener; the three other flags
        // start from boolean preferences and are false when their keys are absent.
        BooleanRef editing = new BooleanRef();
        BooleanRef firstFlag = new BooleanRef();
        firstFlag.enabled = prefs.getBoolean(AutofillViews.titleColor, false);
        BooleanRef secondFlag = new BooleanRef();
        secondFlag.enabled = prefs.getBoolean(AutofillViews.flagKey, false);
        BooleanRef saveFlag = new BooleanRef();
        saveFlag.enabled = prefs.getBoolean(AutofillViews.saveKey, false);
        // The saved text preference defaults to an empty string and a null return is also turned
        // into one, so savedText.value is never null at this point.
        ObjectRef savedText = new ObjectRef();
        String savedString = prefs.getString(AutofillViews.prefsKey, "");
        savedText.value = savedString == null ? "" : savedString;
        // dateText starts empty on every opening rather than being read from prefs; it is shared
        // with the settings, date and import listeners.
        ObjectRef dateText = new ObjectRef();
        dateText.value = "";
        // items holds the item list that the table actions receive. An absent, null or empty
        // stored value gives a fresh ItemList(null, 7); any other value goes through
        // LineHelper.parse.
        ObjectRef items = new ObjectRef();
        String itemsJson = prefs.getString(AutofillViews.itemsKey, "");
        if (itemsJson == null) {
            itemsJson = "";
        }
        ItemList itemList;
        if (StringUtils.isEmpty(itemsJson)) {
            itemList = new ItemList(null, 7);
        } else {
            itemList = LineHelper.parse(itemsJson);
        }
        items.value = itemList;
        // root is the dialog's whole content, stacked as top bar, progress panel, list panel and
        // bottom bar; those four are added to it only near the end, after their listeners are
        // attached.
        LinearLayout root = AppUtils.createLayout(mainActivity, 1);
        StringFogImpl stringFogImpl = Strings.fog;
        root.setBackgroundColor(Color.parseColor("#F7F9FC"));
        root.setPadding(((Number) buttonStyler.scale(6)).intValue(), ((Number) buttonStyler.scale(6)).intValue(),
                ((Number) buttonStyler.scale(6)).intValue(), ((Number) buttonStyler.scale(6)).intValue());
        LinearLayout topBar = AppUtils.createLayout(mainActivity, 0);
        topBar.setPadding(((Number) buttonStyler.scale(2)).intValue(), ((Number) buttonStyler.scale(6)).intValue(),
                ((Number) buttonStyler.scale(2)).intValue(), ((Number) buttonStyler.scale(6)).intValue());
        topBar.setBackground(AutofillViews.createOutlineDrawable(buttonStyler));
        Button topLeftButton = new Button(mainActivity);
        topLeftButton.setText("设置");
        topLeftButton.setTextSize(buttonTextSize);
        Button topMiddleButton = new Button(mainActivity);
        topMiddleButton.setText("全选");
        topMiddleButton.setTextSize(buttonTextSize);
        Button topRightButton = new Button(mainActivity);
        topRightButton.setText("清空");
        topRightButton.setTextSize(buttonTextSize);
        // Settings and clear get a white fill with a grey-blue outline, select-all gets the blue
        // action style; styleButtons is called again with these three buttons and the item list
        // once the table is built.
        AutofillViews.styleButton(buttonHeight, buttonStyler, topLeftButton,
                "#FFFFFF",
                "#B0BEC5");
        AutofillViews.styleActionButton(buttonHeight, buttonStyler, topMiddleButton,
                "#1565C0");
        AutofillViews.styleButton(buttonHeight, buttonStyler, topRightButton,
                "#FFFFFF",
                "#B0BEC5");
        // Weights 1.1, 1.3 and 1.0 split the bar width, so the select-all button is widest; the
        // two later buttons get a scaled start margin of 6 as the gap.
        topBar.addView(topLeftButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.1f));
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.3f);
        layoutParams2.setMarginStart(((Number) buttonStyler.scale(6)).intValue());
        topBar.addView(topMiddleButton, layoutParams2);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        layoutParams3.setMarginStart(((Number) buttonStyler.scale(6)).intValue());
        topBar.addView(topRightButton, layoutParams3);
        // Hidden at first; the panel, its label and its bar are passed only to the import
        // listener. With setMax(1000), a progress of 250 fills a quarter of the bar.
        LinearLayout progressPanel = AppUtils.createLayout(mainActivity, 1);
        progressPanel.setBackground(AutofillViews.createOutlineDrawable(buttonStyler));
        progressPanel.setPadding(((Number) buttonStyler.scale(8)).intValue(), ((Number) buttonStyler.scale(6)).intValue(),
                ((Number) buttonStyler.scale(8)).intValue(), ((Number) buttonStyler.scale(8)).intValue());
        progressPanel.setVisibility(View.GONE);
        TextView progressLabel = new TextView(mainActivity);
        progressLabel.setText("导入进度");
        progressLabel.setTextSize(compact ? 11.5f : 12.5f);
        progressLabel.setTextColor(SystemServices.getColor(mainActivity, R.color.auto_entry_text_primary));
        // Style 1 is Typeface.BOLD, keeping the current font family.
        progressLabel.setTypeface(progressLabel.getTypeface(), 1);
        ProgressBar progressBar = new ProgressBar(mainActivity, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setIndeterminate(false);
        progressBar.setMax(1000);
        progressBar.setProgress(0);
        progressPanel.addView(progressLabel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams4.topMargin = ((Number) buttonStyler.scale(6)).intValue();
        progressPanel.addView(progressBar, layoutParams4);
        LinearLayout content = new LinearLayout(mainActivity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(((Number) buttonStyler.scale(6)).intValue(), ((Number) buttonStyler.scale(6)).intValue(),
                ((Number) buttonStyler.scale(6)).intValue(), ((Number) buttonStyler.scale(6)).intValue());
        LinearLayout header = new LinearLayout(mainActivity);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        // Column widths are a share of the screen width with scaled bounds: the date column uses
        // 19% with scale(56) and scale(84) as bounds, the result column 20% with scale(68) and
        // scale(108). On a 1080-pixel screen the raw values are 205 and 216 before bounding; the
        // customer column takes the remaining width through its weight of 1.
        int dateColumnWidth = ScoreUtils.clampInt((int) (widthPixels * 0.19f), ((Number) buttonStyler.scale(56)).intValue(),
                ((Number) buttonStyler.scale(84)).intValue());
        int lastColumnWidth = ScoreUtils.clampInt((int) (widthPixels * 0.2f), ((Number) buttonStyler.scale(68)).intValue(),
                ((Number) buttonStyler.scale(108)).intValue());
        // The header's first cell is a Button rather than a title view because it gets a click
        // listener later; the cleared minimums, removed state animator and square white box with a
        // scale(1) outline make it a flat bordered cell instead of a raised button.
        Button dateButton = new Button(mainActivity);
        dateButton.setTextSize(headerTextSize);
        dateButton.setTypeface(dateButton.getTypeface(), 1);
        dateButton.setTextColor(SystemServices.getColor(mainActivity, R.color.auto_entry_text_primary));
        dateButton.setAllCaps(false);
        dateButton.setIncludeFontPadding(false);
        dateButton.setGravity(Gravity.CENTER_VERTICAL);
        // Both minimums are cleared because View and TextView keep separate ones, and either could
        // stop the button shrinking to headerHeight.
        dateButton.setMinimumHeight(0);
        dateButton.setMinHeight(0);
        dateButton.setPadding(((Number) buttonStyler.scale(8)).intValue(), ((Number) buttonStyler.scale(10)).intValue(),
                ((Number) buttonStyler.scale(8)).intValue(), ((Number) buttonStyler.scale(10)).intValue());
        dateButton.setStateListAnimator(null);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(0);
        gradientDrawable.setCornerRadius(0.0f);
        gradientDrawable.setColor(Color.parseColor("#FFFFFF"));
        gradientDrawable.setStroke(((Number) buttonStyler.scale(1)).intValue(),
                Color.parseColor("#B0BEC5"));
        dateButton.setBackground(gradientDrawable);
        // Initial label 今日 (today); styleByContent later sets the cell again from secondFlag and
        // dateText.
        dateButton.setText("今日");
        header.addView(dateButton, new LinearLayout.LayoutParams(dateColumnWidth, headerHeight));
        header.addView(AutofillViews.createTitleView(mainActivity, headerTextSize, headerHeight, buttonStyler,
                "客户"), new LinearLayout.LayoutParams(0, headerHeight, 1.0f));
        header.addView(AutofillViews.createTitleView(mainActivity, headerTextSize, headerHeight, buttonStyler,
                "结果"), new LinearLayout.LayoutParams(lastColumnWidth, headerHeight));
        // rows is the container for the table rows and is passed, together with items, to every
        // action and listener that works on the table.
        LinearLayout rows = new LinearLayout(mainActivity);
        rows.setOrientation(LinearLayout.VERTICAL);
        content.addView(header);
        LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams5.topMargin = ((Number) buttonStyler.scale(4)).intValue();
        content.addView(rows, layoutParams5);
        ScrollView scrollView = new ScrollView(mainActivity);
        // fillViewport stretches the content to the scroll view's height when there are few rows,
        // so the white area fills the panel; -1 below is opaque white.
        scrollView.setFillViewport(true);
        scrollView.setVerticalScrollBarEnabled(true);
        scrollView.setBackgroundColor(-1);
        scrollView.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout listPanel = new LinearLayout(mainActivity);
        listPanel.setOrientation(LinearLayout.VERTICAL);
        listPanel.setBackground(AutofillViews.createOutlineDrawable(buttonStyler));
        listPanel.setPadding(((Number) buttonStyler.scale(2)).intValue(), ((Number) buttonStyler.scale(2)).intValue(),
                ((Number) buttonStyler.scale(2)).intValue(), ((Number) buttonStyler.scale(2)).intValue());
        float screenHeight = heightPixels;
        // The list height is three fifths of the screen height with scale(160) and 90% of the
        // screen as bounds; on a 2000-pixel-high screen that is 1200, with 1800 as the upper
        // bound.
        listPanel.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                ScoreUtils.clampInt((int) ((3.0f * screenHeight) / 5.0f), ((Number) buttonStyler.scale(160)).intValue(),
                        (int) (screenHeight * 0.9f))));
        LinearLayout bottomBar = new LinearLayout(mainActivity);
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.setBackground(AutofillViews.createOutlineDrawable(buttonStyler));
        bottomBar.setPadding(((Number) buttonStyler.scale(6)).intValue(), ((Number) buttonStyler.scale(6)).intValue(),
                ((Number) buttonStyler.scale(6)).intValue(), ((Number) buttonStyler.scale(6)).intValue());
        Button bottomLeftButton = new Button(mainActivity);
        bottomLeftButton.setText("导入");
        bottomLeftButton.setTextSize(bottomTextSize);
        Button bottomMiddleButton = new Button(mainActivity);
        bottomMiddleButton.setText("新增");
        bottomMiddleButton.setTextSize(bottomTextSize);
        Button bottomRightButton = new Button(mainActivity);
        bottomRightButton.setText("保存");
        bottomRightButton.setTextSize(bottomTextSize);
        // Import is highlighted with a light blue fill and blue outline while add and save share
        // the neutral style; equal weights of 1 give each a third of the bar less the margins.
        AutofillViews.styleButton(buttonHeight, buttonStyler, bottomLeftButton,
                "#E3F2FD",
                "#1565C0");
        AutofillViews.styleButton(buttonHeight, buttonStyler, bottomMiddleButton,
                "#FFFFFF",
                "#B0BEC5");
        AutofillViews.styleButton(buttonHeight, buttonStyler, bottomRightButton,
                "#FFFFFF",
                "#B0BEC5");
        bottomBar.addView(bottomLeftButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        layoutParams6.setMarginStart(((Number) buttonStyler.scale(6)).intValue());
        bottomBar.addView(bottomMiddleButton, layoutParams6);
        LinearLayout.LayoutParams layoutParams7 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        layoutParams7.setMarginStart(((Number) buttonStyler.scale(6)).intValue());
        bottomBar.addView(bottomRightButton, layoutParams7);
        // These actions refer to each other, so they are linked through holders.
        ObjectRef editLauncher = new ObjectRef();
        ObjectRef editAction = new ObjectRef();
        ObjectRef listAction = new ObjectRef();
        ObjectRef refreshAction = new ObjectRef();
        ObjectRef renderAction = new ObjectRef();
        // Creation order matters: refreshAction gets the editLauncher holder while it is still
        // empty, renderAction gets the editAction holder before it is set, and editAction gets the
        // editDialogAction holder before it is set. Each holder is filled a few lines later, so
        // none of these actions may run before editLauncher.value is assigned.
        refreshAction.value = new ListRefreshAction(listDialog, items, charRule, activityAction, editLauncher, context2);
        renderAction.value = new ListRenderAction(listDialog, items, buttonStyler2, mainActivity, charRule, activityAction,
                bottomLeftButton, bottomMiddleButton, topRightButton, topLeftButton, topMiddleButton, buttonHeight,
                buttonStyler, rows, dateColumnWidth, lastColumnWidth, rowTextSize, rowHeight, editAction, context2);
        ObjectRef editDialogAction = new ObjectRef();
        editAction.value = new EntryEditAction(mainActivity, items, editing, editButton, listDialog, buttonStyler2,
                editDialogAction, prefs, bottomLeftButton, bottomMiddleButton, topRightButton, topLeftButton,
                topMiddleButton, buttonHeight, buttonStyler, rows, dateColumnWidth, lastColumnWidth, rowTextSize,
                rowHeight, editDialog, editFirstInput, editSecondInput, editValue, refreshAction, renderAction);
        listAction.value = new EntryListAction(items, mainActivity, activityAction, bottomLeftButton,
                bottomMiddleButton, topRightButton, topLeftButton, topMiddleButton, buttonHeight, buttonStyler, rows,
                dateColumnWidth, lastColumnWidth, rowTextSize, rowHeight, editAction, charRule, context2);
        editDialogAction.value = new EditDialogAction(mainActivity, buttonStyler, editDialog, editFirstInput,
                editSecondInput, editValue, editButton, listAction);
        // editLauncher wraps the editDialogAction holder in a RefInvoker and is shared by
        // refreshAction and the add button.
        editLauncher.value = new RefInvoker(1, editDialogAction);
        // Each button listener receives the shared holders rather than their current values, so a
        // change stored in a holder by one listener is visible to the others.
        topLeftButton.setOnClickListener(new SettingsClickListener(buttonStyler, mainActivity, secondFlag, saveFlag,
                widthPixels, firstFlag, savedText, buttonHeight, prefs, dateText, dateButton, dateColumnWidth,
                headerHeight));
        DateClickListener dateClickListener = new DateClickListener(secondFlag, dateText, buttonStyler2, dateButton,
                dateColumnWidth, headerHeight, mainActivity, buttonStyler, bottomTextSize, buttonHeight, context2);
        dateButton.setOnClickListener(dateClickListener);
        ToggleClickListener toggleClickListener = new ToggleClickListener(items, topMiddleButton, topLeftButton,
                topRightButton, buttonHeight, buttonStyler, rows, mainActivity, dateColumnWidth, lastColumnWidth,
                rowTextSize, rowHeight);
        topMiddleButton.setOnClickListener(toggleClickListener);
        topRightButton.setOnClickListener(new ResetClickListener(items, prefs, buttonStyler2, topMiddleButton,
                topLeftButton, topRightButton, buttonHeight, buttonStyler, rows, mainActivity, dateColumnWidth,
                lastColumnWidth, rowTextSize, rowHeight));
        ImportClickListener importClickListener = new ImportClickListener(editing, buttonStyler2, mainActivity, saveFlag,
                savedText, items, firstFlag, secondFlag, rows, buttonStyler, dateColumnWidth, lastColumnWidth,
                rowTextSize, rowHeight, activityAction, bottomLeftButton, bottomMiddleButton, topRightButton,
                topLeftButton, topMiddleButton, buttonHeight, progressPanel, progressLabel, progressBar, charRule,
                context2, prefs, dateText, dateButton, headerHeight, bottomTextSize);
        bottomLeftButton.setOnClickListener(importClickListener);
        bottomMiddleButton.setOnClickListener(new AddClickListener(items, buttonStyler2, editLauncher));
        // Save receives mainDialog while its slot is still empty; the slot is filled right after
        // create below, before the dialog is shown and can be clicked.
        bottomRightButton.setOnClickListener(new SaveClickListener(items, mainActivity, prefs, mainDialog, 1));
        LinearLayout.LayoutParams layoutParams8 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams8.topMargin = ((Number) buttonStyler.scale(4)).intValue();
        root.addView(topBar, layoutParams8);
        LinearLayout.LayoutParams layoutParams9 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams9.topMargin = ((Number) buttonStyler.scale(4)).intValue();
        root.addView(progressPanel, layoutParams9);
        LinearLayout.LayoutParams layoutParams10 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams10.topMargin = ((Number) buttonStyler.scale(4)).intValue();
        root.addView(listPanel, layoutParams10);
        LinearLayout.LayoutParams layoutParams11 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams11.topMargin = ((Number) buttonStyler.scale(4)).intValue();
        root.addView(bottomBar, layoutParams11);
        // Initial render before the dialog exists: the top buttons are styled from the loaded
        // items, the date cell from secondFlag and dateText, and the rows populated, so the first
        // frame already shows the stored state.
        AutofillViews.styleButtons(items, topMiddleButton, topLeftButton, topRightButton, buttonHeight, buttonStyler);
        AutofillViews.styleByContent(secondFlag, dateButton, dateText, dateColumnWidth, headerHeight);
        AutofillViews.populate(rows, items, mainActivity, buttonStyler, dateColumnWidth, lastColumnWidth, rowTextSize, rowHeight);
        AlertDialog create = new AlertDialog.Builder(mainActivity).setView(root).create();
        mainDialog[0] = create;
        create.show();
        // Changing the window after show replaces the default dialog frame with a white box,
        // scale(3) corners and a grey outline.
        Window window = create.getWindow();
        if (window != null) {
            GradientDrawable gradientDrawable2 = new GradientDrawable();
            gradientDrawable2.setShape(0);
            gradientDrawable2.setCornerRadius(((Number) buttonStyler.scale(3)).intValue());
            gradientDrawable2.setColor(Color.parseColor("#FFFFFF"));
            gradientDrawable2.setStroke(((Number) buttonStyler.scale(1)).intValue(),
                    Color.parseColor("#90A4AE"));
            window.setBackgroundDrawable(gradientDrawable2);
        }
        Window window2 = create.getWindow();
        if (window2 != null) {
            // Width is 92% of the screen but leaves at least scale(16) free; on a 1080-pixel
            // screen with scale(16) returning 48, 993 is below 1032 and is kept. -2 is
            // WRAP_CONTENT, so the height follows the content.
            int dialogWidth = (int) (widthPixels * 0.92f);
            int maxWidth = widthPixels - ((Number) buttonStyler.scale(16)).intValue();
            window2.setLayout(dialogWidth > maxWidth ? maxWidth : dialogWidth, -2);
        }
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Each branch returns as soon as it is done, and holder.activity is read inside the branch
        // that needs it.
        int i = this.action;
        ActivityHolder activityHolder = this.holder;
        switch (i) {
            case 0: {
                MainActivity mainActivity = activityHolder.activity;
                // callDispatcher only provides scale for every size in this branch.
                CallDispatcher callDispatcher = new CallDispatcher(1, mainActivity, MainActivity.class, "", "", 29);
                Strings.decrypt(new byte[0], new byte[0]);
                Strings.decrypt(new byte[0], new byte[0]);
                DisplayMetrics displayMetrics = mainActivity.getResources().getDisplayMetrics();
                int widthPixels = displayMetrics.widthPixels;
                int heightPixels = displayMetrics.heightPixels;
                // Width is 92% of the screen width capped at the width minus scale(16); height is
                // a fixed three fifths of the screen height, 1200 on a 2000-pixel-high screen.
                int dialogWidth = (int) (widthPixels * 0.92f);
                int maxWidth = widthPixels - ((Number) callDispatcher.scale(16)).intValue();
                if (dialogWidth > maxWidth) {
                    dialogWidth = maxWidth;
                }
                int dialogHeight = (int) ((heightPixels * 3.0f) / 5.0f);
                // Height taken by the title, divider and button row.
                int reserved = ((Number) callDispatcher.scale(10)).intValue() * 2;
                reserved = ((Number) callDispatcher.scale(36)).intValue() + reserved;
                reserved = ((Number) callDispatcher.scale(40)).intValue() + reserved;
                reserved = ((Number) callDispatcher.scale(1)).intValue() + reserved;
                // The scroll area gets what remains after reserved and another scale(8), but never
                // less than scale(200). If scale multiplies by 3, reserved is 60+108+120+3 = 291,
                // so a 1200-pixel dialog leaves 1200-(24+291) = 885.
                int listHeight = dialogHeight - (((Number) callDispatcher.scale(8)).intValue() + reserved);
                int minListHeight = ((Number) callDispatcher.scale(200)).intValue();
                if (listHeight < minListHeight) {
                    listHeight = minListHeight;
                }
                LinearLayout createLayout = AppUtils.createLayout(mainActivity, 1);
                createLayout.setPadding(((Number) callDispatcher.scale(10)).intValue(),
                        ((Number) callDispatcher.scale(10)).intValue(), ((Number) callDispatcher.scale(10)).intValue(),
                        ((Number) callDispatcher.scale(10)).intValue());
                StringFogImpl stringFogImpl = Strings.fog;
                createLayout.setBackgroundColor(Color.parseColor("#F7F9FC"));
                int parseColor = Color.parseColor("#B0BEC5");
                int parseColor2 = Color.parseColor("#1565C0");
                // createLayout2 is the white rounded card holding the title band, a divider and
                // the scrolling text; createLayout around it adds padding and the close row.
                LinearLayout createLayout2 = AppUtils.createLayout(mainActivity, 1);
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(0);
                gradientDrawable.setCornerRadius(((Number) callDispatcher.scale(4)).intValue());
                gradientDrawable.setColor(-1);
                gradientDrawable.setStroke(((Number) callDispatcher.scale(1)).intValue(), parseColor);
                createLayout2.setBackground(gradientDrawable);
                TextView textView = new TextView(mainActivity);
                textView.setText("生肖对照");
                textView.setTextSize(17.0f);
                textView.setTypeface(Typeface.DEFAULT_BOLD);
                textView.setTextColor(Color.parseColor("#FFFFFF"));
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(((Number) callDispatcher.scale(8)).intValue(), ((Number) callDispatcher.scale(8)).intValue(),
                        ((Number) callDispatcher.scale(8)).intValue(), ((Number) callDispatcher.scale(8)).intValue());
                GradientDrawable gradientDrawable2 = new GradientDrawable();
                gradientDrawable2.setShape(0);
                // setCornerRadii takes x/y pairs for top-left, top-right, bottom-right and
                // bottom-left, so only the top corners are rounded and the band sits flush on the
                // divider below it.
                gradientDrawable2.setCornerRadii(new float[]{((Number) callDispatcher.scale(4)).intValue(),
                        ((Number) callDispatcher.scale(4)).intValue(), ((Number) callDispatcher.scale(4)).intValue(),
                        ((Number) callDispatcher.scale(4)).intValue(), 0.0f, 0.0f, 0.0f, 0.0f});
                gradientDrawable2.setColor(parseColor2);
                textView.setBackground(gradientDrawable2);
                // textView2 has no text; with the outline colour and a height of scale(1) it is
                // the divider line.
                TextView textView2 = new TextView(mainActivity);
                textView2.setBackgroundColor(parseColor);
                TextView textView3 = new TextView(mainActivity);
                List entries = new ArrayList(CollectionUtil.initialCapacity(ZodiacNumerals.entries, 10));
                // Each zodiac with its numbers of the current year, then the waves, 五行, heads and tails: "name=[n, ...]".
                for (Object name : ZodiacNumerals.entries) {
                    entries.add(name + "=" + ZodiacNumerals.animalNumbers.get(name));
                }
                // The four maps are walked in this order and each key gets the suffix at the same
                // index in groupSuffixes, so both arrays must keep matching length and order; the
                // element groups get no suffix.
                java.util.Map[] groups = {ZodiacNumerals.colorGroups, ZodiacNumerals.elementGroups, ZodiacNumerals.byHeadDigit, ZodiacNumerals.byTailDigit};
                String[] groupSuffixes = {"波", "", "头", "尾"};
                for (int g = 0; g < groups.length; g++) {
                    for (Object group : groups[g].entrySet()) {
                        java.util.Map.Entry groupEntry = (java.util.Map.Entry) group;
                        entries.add(groupEntry.getKey() + groupSuffixes[g] + "=" + groupEntry.getValue());
                    }
                }
                // Empty entries are dropped; if none remain, lines is the shared empty list and
                // the card falls back to the no-data text.
                List nonBlank = new ArrayList();
                for (Object entry : entries) {
                    if (!StringUtils.isEmpty((String) entry)) {
                        nonBlank.add(entry);
                    }
                }
                List lines;
                if (nonBlank.isEmpty()) {
                    lines = EmptyLists.empty;
                } else {
                    // Each entry is trimmed, its square brackets and commas are removed, = becomes
                    // a full-width colon, and a 1-based number is prefixed. An entry printed as
                    // X=[1, 13, 25] becomes 1. X：1 13 25.
                    Pattern compile = Pattern.compile("[\\[\\],]");
                    List numbered = new ArrayList(CollectionUtil.initialCapacity(nonBlank, 10));
                    int index = 0;
                    for (Object entry : nonBlank) {
                        int position = index + 1;
                        // index is an int counter; the negative check catches it wrapping past
                        // Integer.MAX_VALUE, in which case throwIndexOverflow throws.
                        if (index < 0) {
                            ListUtils.throwIndexOverflow();
                            throw null;
                        }
                        String replaceAll = compile.matcher(StringUtils.trimmed((String) entry).toString()).replaceAll("");
                        StringFogImpl lineFog = Strings.fog;
                        numbered.add(position + ". " + StringReplacer.replaceAll(replaceAll,
                                "=",
                                "："));
                        index = position;
                    }
                    lines = numbered;
                }
                String str;
                // A non-empty list is joined with newlines, one numbered entry per line; otherwise
                // the card shows 暂无数据 (no data yet).
                if (lines.isEmpty()) {
                    str = "暂无数据";
                } else {
                    str = CollectionUtils2.joinToString$default(lines, "\n", null, 62);
                }
                textView3.setText(str);
                textView3.setTextSize(16.0f);
                textView3.setTypeface(Typeface.DEFAULT, 0);
                StringFogImpl textFog = Strings.fog;
                textView3.setTextColor(Color.parseColor("#263238"));
                // Lines get scale(4) extra spacing plus a 1.12 multiplier.
                textView3.setLineSpacing(((Number) callDispatcher.scale(4)).intValue(), 1.12f);
                textView3.setPadding(((Number) callDispatcher.scale(10)).intValue(), ((Number) callDispatcher.scale(10)).intValue(),
                        ((Number) callDispatcher.scale(10)).intValue(), ((Number) callDispatcher.scale(10)).intValue());
                textView3.setBackgroundColor(-1);
                ScrollView scrollView = new ScrollView(mainActivity);
                scrollView.setFillViewport(true);
                scrollView.setMinimumHeight(listHeight);
                scrollView.setBackgroundColor(0);
                scrollView.addView(textView3, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                createLayout2.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                createLayout2.addView(textView2, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ((Number) callDispatcher.scale(1)).intValue()));
                createLayout2.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, listHeight));
                createLayout.addView(createLayout2, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                // The zero-height spacer with weight 1 takes the leftover height, pushing the
                // close row to the bottom once the content is stretched to the window below.
                View space = new View(mainActivity);
                space.setBackgroundColor(0);
                createLayout.addView(space, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
                LinearLayout linearLayout = new LinearLayout(mainActivity);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
                linearLayout.setPadding(0, ((Number) callDispatcher.scale(8)).intValue(), 0, 0);
                TextView textView4 = new TextView(mainActivity);
                textView4.setText("关闭");
                textView4.setTextSize(16.0f);
                textView4.setTextColor(Color.parseColor("#FFFFFF"));
                textView4.setTypeface(Typeface.DEFAULT_BOLD);
                textView4.setGravity(Gravity.CENTER);
                textView4.setPadding(((Number) callDispatcher.scale(14)).intValue(), ((Number) callDispatcher.scale(8)).intValue(),
                        ((Number) callDispatcher.scale(14)).intValue(), ((Number) callDispatcher.scale(8)).intValue());
                GradientDrawable gradientDrawable3 = new GradientDrawable();
                gradientDrawable3.setShape(0);
                gradientDrawable3.setCornerRadius(((Number) callDispatcher.scale(4)).intValue());
                gradientDrawable3.setColor(Color.parseColor("#1565C0"));
                gradientDrawable3.setStroke(((Number) callDispatcher.scale(1)).intValue(),
                        Color.parseColor("#0D47A1"));
                textView4.setBackground(gradientDrawable3);
                // The close control is a styled TextView whose listener receives the view itself;
                // the dialog is stored as its tag before show, so the tag is in place before any
                // click.
                textView4.setOnClickListener(new ClearTextClickListener(1, textView4));
                linearLayout.addView(textView4, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                createLayout.addView(linearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                Dialog create = new AlertDialog.Builder(mainActivity).setView(createLayout).create();
                textView4.setTag(create);
                create.show();
                Window window = create.getWindow();
                if (window != null) {
                    GradientDrawable gradientDrawable4 = new GradientDrawable();
                    gradientDrawable4.setShape(0);
                    gradientDrawable4.setCornerRadius(((Number) callDispatcher.scale(4)).intValue());
                    gradientDrawable4.setColor(SystemServices.getColor(mainActivity, R.color.auto_entry_list_bg));
                    window.setBackgroundDrawable(gradientDrawable4);
                }
                // Unlike the list dialog, this window gets a fixed height, exactly dialogWidth by
                // dialogHeight.
                Window window2 = create.getWindow();
                if (window2 != null) {
                    window2.setLayout(dialogWidth, dialogHeight);
                }
                // The window's content child and createLayout are both set to MATCH_PARENT so the
                // fixed window height reaches the card and the spacer; at wrapped sizes the spacer
                // would have no leftover height to take.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                Window window3 = create.getWindow();
                View findViewById = window3 != null ? window3.findViewById(android.R.id.content) : null;
                ViewGroup viewGroup = findViewById instanceof ViewGroup ? (ViewGroup) findViewById : null;
                if (viewGroup != null) {
                    View childAt = viewGroup.getChildAt(0);
                    if (childAt != null) {
                        childAt.setLayoutParams(layoutParams);
                    }
                }
                createLayout.setLayoutParams(layoutParams);
                return;
            }
            case 1:
                // Branch 1 only delegates to showSelectionDialog.
                showSelectionDialog(view);
                return;
            case 2: {
                MainActivity mainActivity2 = activityHolder.activity;
                // While cancelFlag is set, the message 正在录入，请稍候 (entering, please wait) is shown
                // and submitFlow is not called.
                if (mainActivity2.cancelFlag.get()) {
                    mainActivity2.showMessageDialog("正在录入，请稍候");
                } else {
                    mainActivity2.submitFlow("SUBMIT_RAW");
                }
                return;
            }
            case 3: {
                MainActivity mainActivity3 = activityHolder.activity;
                // contentInput is late-initialised like prefs; the thrown error names etContent.
                EditText editText = mainActivity3.contentInput;
                if (editText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("etContent");
                    throw null;
                }
                Strings.decrypt(new byte[0], new byte[0]);
                Strings.decrypt(new byte[0], new byte[0]);
                StringFogImpl stringFogImpl2 = Strings.fog;
                // A missing clipboard service gives a failed result with 无法访问剪贴板 (cannot access
                // clipboard). Otherwise clipText ends as null or non-empty text, and null is
                // reported as 剪贴板没有文字 (no text on the clipboard).
                Object systemService = mainActivity3.getSystemService("clipboard");
                ClipboardManager clipboardManager = systemService instanceof ClipboardManager ? (ClipboardManager) systemService : null;
                ClipResult result;
                if (clipboardManager == null) {
                    result = new ClipResult(false, "无法访问剪贴板", 0, 4);
                } else {
                    ClipData primaryClip = clipboardManager.getPrimaryClip();
                    Strings.decrypt(new byte[0], new byte[0]);
                    String clipText;
                    if (primaryClip != null && primaryClip.getItemCount() > 0) {
                        // With several clip items, each is coerced to text, empty ones are
                        // skipped, and each kept item is replaced by its normalizeClipText form
                        // when that is non-null and non-empty; the items are joined by newlines,
                        // and an empty join counts as no text.
                        if (primaryClip.getItemCount() > 1) {
                            ArrayList itemTexts = new ArrayList();
                            int itemCount = primaryClip.getItemCount();
                            for (int itemIndex = 0; itemIndex < itemCount; itemIndex++) {
                                CharSequence coerceToText = primaryClip.getItemAt(itemIndex).coerceToText(mainActivity3);
                                String itemText = coerceToText != null ? coerceToText.toString() : null;
                                if (itemText == null) {
                                    itemText = "";
                                }
                                if (itemText.length() != 0) {
                                    Strings.decrypt(new byte[0], new byte[0]);
                                    String normalizeClipText = ListUtils.normalizeClipText(itemText);
                                    if (normalizeClipText != null && !StringUtils.isEmpty(normalizeClipText)) {
                                        itemText = normalizeClipText;
                                    }
                                    itemTexts.add(itemText);
                                }
                            }
                            clipText = CollectionUtils2.joinToString$default(itemTexts, "\n", null, 62);
                            if (clipText.length() <= 0) {
                                clipText = null;
                            }
                        } else {
                            // A single item has CRLF turned into LF and is then split at blank
                            // lines: a newline, optional whitespace and another newline.
                            CharSequence coerceToText2 = primaryClip.getItemAt(0).coerceToText(mainActivity3);
                            String rawText = coerceToText2 != null ? coerceToText2.toString() : null;
                            if (rawText == null) {
                                rawText = "";
                            }
                            Strings.decrypt(new byte[0], new byte[0]);
                            if (rawText.length() != 0) {
                                String replaceAll2 = StringReplacer.replaceAll(rawText, "\r\n", "\n");
                                if (!StringUtils.isEmpty(replaceAll2)) {
                                    Strings.decrypt(new byte[0], new byte[0]);
                                    Pattern compile2 = Pattern.compile("\\n\\s*\\n");
                                    Matcher matcher2 = compile2.matcher(replaceAll2);
                                    Iterable parts;
                                    // Without a blank line the whole text is one part, which then
                                    // fails the more-than-one test and goes to the whole-text
                                    // fallback.
                                    if (!matcher2.find()) {
                                        parts = ListUtils.toList(replaceAll2.toString());
                                    } else {
                                        // Split on the pattern, keeping the text between matches.
                                        ArrayList pieces = new ArrayList(10);
                                        int start = 0;
                                        do {
                                            pieces.add(replaceAll2.subSequence(start, matcher2.start()).toString());
                                            start = matcher2.end();
                                        } while (matcher2.find());
                                        pieces.add(replaceAll2.subSequence(start, replaceAll2.length()).toString());
                                        parts = pieces;
                                    }
                                    // Parts pass through addTrimmed into trimmedParts and empty
                                    // ones are dropped, which also removes the empty piece
                                    // produced when the text starts or ends with a blank line.
                                    ArrayList trimmedParts = new ArrayList(CollectionUtil.initialCapacity(parts, 10));
                                    for (String part : (Iterable<String>) parts) {
                                        AppUtils.addTrimmed(part, trimmedParts);
                                    }
                                    ArrayList nonEmptyParts = new ArrayList();
                                    for (Object part : trimmedParts) {
                                        if (((String) part).length() > 0) {
                                            nonEmptyParts.add(part);
                                        }
                                    }
                                    // Two or more parts are normalized one by one, parts that are
                                    // blank afterwards are dropped, and the rest are joined with
                                    // newlines. For a\r\n\r\nb the text becomes a\n\nb with parts
                                    // a and b, giving a\nb when normalizeClipText returns null for
                                    // both.
                                    if (nonEmptyParts.size() > 1) {
                                        ArrayList normalizedParts = new ArrayList(CollectionUtil.initialCapacity(nonEmptyParts, 10));
                                        for (Object part : nonEmptyParts) {
                                            String partText = (String) part;
                                            String normalizeClipText2 = ListUtils.normalizeClipText(partText);
                                            if (normalizeClipText2 != null && !StringUtils.isEmpty(normalizeClipText2)) {
                                                partText = normalizeClipText2;
                                            }
                                            normalizedParts.add(partText);
                                        }
                                        ArrayList keptParts = new ArrayList();
                                        for (Object part : normalizedParts) {
                                            if (AppUtils.trimmedLength((String) part) > 0) {
                                                keptParts.add(part);
                                            }
                                        }
                                        clipText = !keptParts.isEmpty() ? CollectionUtils2.joinToString$default(keptParts, "\n", null, 62) : null;
                                    } else {
                                        clipText = null;
                                    }
                                    // Fallback for a single part or for nothing kept: first the
                                    // normalized whole text, then the trimmed whole text, with an
                                    // empty result at either step treated as null.
                                    if (clipText == null) {
                                        clipText = ListUtils.normalizeClipText(replaceAll2);
                                        if (clipText == null || clipText.length() <= 0) {
                                            clipText = null;
                                        }
                                        if (clipText == null) {
                                            clipText = StringUtils.trimmed(replaceAll2).toString();
                                            if (clipText.length() <= 0) {
                                                clipText = null;
                                            }
                                        }
                                    }
                                } else {
                                    clipText = null;
                                }
                            } else {
                                clipText = null;
                            }
                        }
                    } else {
                        clipText = null;
                    }
                    if (clipText == null) {
                        result = new ClipResult(false, "剪贴板没有文字", 0, 4);
                    } else {
                        // On success the text replaces the field's content, the cursor moves to
                        // its end, and the count is shown as 已粘贴 N 个字符 (pasted N characters).
                        editText.setText(clipText);
                        editText.setSelection(clipText.length());
                        result = new ClipResult(true, null, clipText.length(), 2);
                    }
                }
                if (result.success) {
                    mainActivity3.showMessageDialog("已粘贴 " + result.length + " 个字符");
                } else {
                    // A failure is shown only when its message is non-empty.
                    String message = result.message;
                    if (!StringUtils.isEmpty(message)) {
                        mainActivity3.showMessageDialog(message);
                    }
                }
                return;
            }
            case 4:
                // Branch 4 only asks the activity to refresh its today button; every other code,
                // negatives included, clears the input.
                activityHolder.activity.refreshTodayButton();
                return;
            default:
                activityHolder.activity.clearInput();
                return;
        }
    }
}
