package com.example.myapplication;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import app.core.BridgeDispatcher;
import app.core.ContextHolder;
import app.core.DeviceContextBinding;
import app.core.LicenseVerifier;
import app.core.MainResultHandler;
import app.core.NamedThreadFactory;
import app.core.UnlockDialogFragment;
import kotlin.jvm.internal.Intrinsics;

/**
 * The app's start: the licence gate, then the four pages (input, query, stats, reserved) and the
 * views and members the code reaches.
 */
public class MainActivity extends FragmentActivity {
    public static int defaultFlags;
    public static int stateCode;
    public static int uiState;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Each executor has one thread, so the tasks on it run one at a time in the order they were
     * queued.
     */
    public final ExecutorService dbExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory(0));
    public final ExecutorService ioExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory(1));
    public final ExecutorService networkExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory(3));
    public final BridgeDispatcher bridge = new BridgeDispatcher();
    public final AtomicBoolean cancelFlag = new AtomicBoolean();
    public final AtomicBoolean exitFlag = new AtomicBoolean();
    /** Key in the reserved_data prefs: when the trial was last entered. */
    public final String statsKey = "trial_entered_at";
    public SharedPreferences prefs;
    public View content;
    private boolean started;
    public View pageInput;
    public View pageQuery;
    public View panelStats;
    public View panelReserved;
    public EditText contentInput;
    public EditText etHkDraw;
    public EditText etMacauDraw;
    public EditText macauDrawInput;
    public EditText nameQueryInput;
    public TextView tvQueryTotal;
    public TextView tvQueryWin;
    public TextView tvQueryRebate;
    public TextView tvQueryProfit;
    public TextView queryTotalText;
    public TextView queryWinText;
    public TextView queryRebateText;
    public TextView queryProfitText;
    public LinearLayout llQueryDetailStream;
    public LinearLayout container;
    public TextView actionButton2;
    public TextView btnSettings;
    public TextView statsTotalText;
    public TextView statsWinText;
    public TextView statsRebateText;
    public TextView statsProfitText;
    public TextView statsResultText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        content = findViewById(R.id.content_root);
        prefs = getSharedPreferences("prefs", MODE_PRIVATE);
        ContextHolder.bindContext(this);
        DeviceContextBinding.holder.set(getApplicationContext());
        pageInput = findViewById(R.id.pageInput);
        pageQuery = findViewById(R.id.pageQuery);
        panelStats = findViewById(R.id.panelStats);
        panelReserved = findViewById(R.id.panelReserved);
        contentInput = findViewById(R.id.etContent);
        etHkDraw = findViewById(R.id.etHkDraw);
        etMacauDraw = findViewById(R.id.etMacauDraw);
        // This is the same view as etMacauDraw under a second name.
        macauDrawInput = etMacauDraw;
        nameQueryInput = findViewById(R.id.etNameQuery);
        // Each pair of fields points to the same view.
        tvQueryTotal = queryTotalText = findViewById(R.id.tvQueryTotal);
        tvQueryWin = queryWinText = findViewById(R.id.tvQueryWin);
        tvQueryRebate = queryRebateText = findViewById(R.id.tvQueryRebate);
        tvQueryProfit = queryProfitText = findViewById(R.id.tvQueryProfit);
        llQueryDetailStream = container = findViewById(R.id.llQueryDetailStream);
        actionButton2 = findViewById(R.id.btnStatsToday);
        btnSettings = findViewById(R.id.btnStatsRegion);
        statsTotalText = findViewById(R.id.tvStatsTotal);
        statsWinText = findViewById(R.id.tvStatsWin);
        statsRebateText = findViewById(R.id.tvStatsRebate);
        statsProfitText = findViewById(R.id.tvStatsProfit);
        statsResultText = findViewById(R.id.tvStatsResult);
        View[] pages = {pageInput, pageQuery, panelStats, panelReserved};
        int[] tabs = {R.id.tabInput, R.id.tabQuery, R.id.tabStats, R.id.tabReserved};
        for (int i = 0; i < tabs.length; i++) {
            View page = pages[i];
            // Each pass copies its page into a local because the lambda may capture only
            // effectively final values. The listeners set in setUpQueryPage later replace these.
            findViewById(tabs[i]).setOnClickListener(v -> showPage(pages, page));
        }
        FragmentManager fm = getSupportFragmentManager();
        // The results of both licence dialogs are delivered only while this activity is at least
        // started.
        fm.setFragmentResultListener(UnlockDialogFragment.RESULT_KEY, this, new MainResultHandler(this, 2));
        fm.setFragmentResultListener("license_dialog_result", this, new MainResultHandler(this, 1));
        // onCreate: input page
        setUpInputPage();
        // onCreate: draw results
        setUpDrawPage();
        // onCreate: query page
        setUpQueryPage();
        // onCreate: stats page
        setUpStatsPage();
        // onCreate: settings and reserved panel
        initReservedPanel();
        // The pages stay hidden until the licence gate lets the user in. checkTrialAndStart is the
        // only place here that makes them visible again.
        content.setVisibility(View.GONE);
        runLicenseGate();
    }

    // ---- licence gate ----

    /** Asks the bridge for the start plan: the unlock dialog, or straight in when licensed. */
    private void runLicenseGate() {
        boolean allowTrialEntry = getIntent().getBooleanExtra("extra_allow_trial_entry", false);
        JSONObject plan = new JSONObject();
        try {
            plan = new JSONObject(BridgeDispatcher.dispatch("auth_startup_signal", new Object[]{allowTrialEntry}));
        } catch (Exception e) {
            plan = new JSONObject();
        }
        if (plan.optBoolean("show_unlock_dialog")) {
            showUnlockDialog(plan.optBoolean("trial_button_enabled"), plan.optBoolean("unlock_from_reinstall"));
        } else {
            checkTrialAndStart();
        }
    }

    private void showUnlockDialog(boolean trialButton, boolean fromReinstall) {
        FragmentManager fm = getSupportFragmentManager();
        // The unlock dialog is not added after onSaveInstanceState, and not added while either
        // licence dialog is already showing. This keeps repeated checks from stacking dialogs.
        if (fm.isStateSaved() || fm.findFragmentByTag("UnlockDialog") != null || fm.findFragmentByTag("LicenseDialog") != null) {
            return;
        }
        UnlockDialogFragment dialog = new UnlockDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean("arg_show_trial_button", trialButton);
        args.putBoolean("arg_from_reinstall", fromReinstall);
        dialog.setArguments(args);
        fm.beginTransaction().add(dialog, "UnlockDialog").commitAllowingStateLoss();
    }

    /** Lets a licensed or trial user in; anyone else gets the unlock dialog again. */
    public void checkTrialAndStart() {
        if (!LicenseVerifier.INSTANCE.isLicensed(this)) {
            JSONObject plan;
            try {
                // This asks for the plan again with trial entry off. An unlicensed user who gets
                // here only gets the trial button if the bridge enables it for that case.
                plan = new JSONObject(BridgeDispatcher.dispatch("auth_startup_signal", new Object[]{false}));
            } catch (Exception e) {
                plan = new JSONObject();
            }
            showUnlockDialog(plan.optBoolean("trial_button_enabled"), plan.optBoolean("unlock_from_reinstall"));
            return;
        }
        // Open licence dialogs are closed on every successful check, even when the app has already
        // started.
        closeLicenseDialogs();
        // The start steps run at most once per activity instance. A later successful check only
        // closes the dialogs.
        if (started) {
            return;
        }
        started = true;
        content.setVisibility(View.VISIBLE);
        // start: input page
        // start: draw results
        // start: query page
        engineLoad.getValue();
        // start: stats page
        // start: settings and reserved panel
        startReservedPanel();
    }

    public void closeLicenseDialogs() {
        FragmentManager fm = getSupportFragmentManager();
        for (String tag : new String[]{"LicenseDialog", "UnlockDialog"}) {
            Fragment fragment = fm.findFragmentByTag(tag);
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).dismissAllowingStateLoss();
            }
        }
    }

    public FragmentManager getSessionState() {
        return getSupportFragmentManager();
    }

    public boolean isStarted() {
        return started;
    }

    // ---- shared members ----

    public BridgeDispatcher getConfig() {
        return bridge;
    }

    public void showMessageDialog(String message) {
        // An AlertDialog shown on a finishing or destroyed activity has no valid window, so the
        // message is dropped instead.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton("确定", null).show();
    }

    public void showCenterHint(String message) {
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public int dpToPx(int dp) {
        // Math.round rounds half up. For example, 6 dp at density 2.75 is 16.5 px, which becomes
        // 17 px.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    private static void showPage(View[] pages, View shown) {
        for (View page : pages) {
            // Exactly the tapped page stays visible and the other three are hidden.
            page.setVisibility(page == shown ? View.VISIBLE : View.GONE);
        }
    }

    // ---- input page ----
    /** The customer the bet text of the input page is entered for. */
    public EditText etInputName;
    public android.widget.Button btnInputSubmit;
    public android.widget.Button btnInputToday;
    /** The input page's entry date (yyyy-MM-dd), today's date as refreshTodayButton sets it. */
    public String inputDate = "";
    /** A submission waiting for the user to confirm a hand-written total that differs (null when none). */
    private JSONObject pendingSubmission;

    /** Preset tokens of the quick-input panel (job 8). */
    public static final String[] INPUT_TOKENS = {"特", "平特", "各", "共", "澳门", "鼠", "牛", "虎", "兔", "龙",
            "蛇", "马", "羊", "猴", "鸡", "狗", "猪", "单", "双", "大", "小", "红波", "蓝波", "绿波", "香港"};

    /**
     * The input page's buttons (InputPageClickListener: reference dialog 0, auto-entry 1, submit 2, paste 3,
     * today 4, clear 5 = default), the quick-input panel, and the layout watcher of the detail blocks.
     */
    private void setUpInputPage() {
        etInputName = findViewById(R.id.etInputName);
        btnInputSubmit = findViewById(R.id.btnInputSubmit);
        btnInputToday = findViewById(R.id.btnInputToday);
        app.core.ActivityHolder holder = new app.core.ActivityHolder(this);
        findViewById(R.id.btnInputReference).setOnClickListener(new app.core.InputPageClickListener(holder, 0));
        findViewById(R.id.btnAutoEntry).setOnClickListener(new app.core.InputPageClickListener(holder, 1));
        btnInputSubmit.setOnClickListener(new app.core.InputPageClickListener(holder, 2));
        findViewById(R.id.btnInputPaste).setOnClickListener(new app.core.InputPageClickListener(holder, 3));
        btnInputToday.setOnClickListener(new app.core.InputPageClickListener(holder, 4));
        findViewById(R.id.btnInputClear).setOnClickListener(new app.core.InputPageClickListener(holder, 5));
        findViewById(R.id.btnInputTokens).setOnClickListener(v -> showTokenPanel());
        content.addOnLayoutChangeListener(new app.core.InputLayoutWatcher(this));
        refreshTodayButton();
        updateQueryButton2();
    }

    /** Today as yyyy-MM-dd (the auto-entry dialog's date source, CharRule kind 3). */
    public String nowIsoDateString() {
        return java.time.LocalDate.now().toString();
    }

    /** dp -> px, boxed (the dimension references of the dialogs). */
    public Object itemAt(int dp) {
        return Integer.valueOf(dpToPx(dp));
    }

    /** The today button: the entry date becomes today and the button shows it. */
    public void refreshTodayButton() {
        inputDate = nowIsoDateString();
        // substring(5) drops the "yyyy-" part, so the button shows "MM-dd" after the label.
        btnInputToday.setText("今日 " + inputDate.substring(5));
    }

    public void clearInput() {
        contentInput.setText("");
        contentInput.requestFocus();
    }

    /** The submit button waits while a submission runs (cancelFlag). */
    public void updateQueryButton2() {
        // The submit button's state follows cancelFlag. It must be called again whenever the flag
        // changes.
        boolean busy = cancelFlag.get();
        btnInputSubmit.setEnabled(!busy);
        btnInputSubmit.setText(busy ? "录入中…" : "提交");
    }

    /** The name selected on the query page ("" when none). */
    public String getSelectedQuery() {
        // This returns the first selected name button, trimmed. With nothing selected it returns
        // "".
        for (android.widget.Button item : drawItems) {
            if (item.isSelected()) {
                return item.getText().toString().trim();
            }
        }
        return "";
    }

    /** The query page's detail blocks drawn again (after a width change). */
    public void refreshContentBlocks() {
        if (controllerB != null) {
            refreshQueryViews();
        }
    }

    /** Whether the data engine is open; if not (and asked) the not-ready message is shown. */
    public boolean isEngineReady(boolean showMessage) {
        // ensureInitialized is only called when the engine is not ready yet. ready is read again
        // afterwards because initialising alone does not set the result.
        boolean ready = app.core.CandidateStore.ready
                || (app.core.CandidateStore.ensureInitialized(getApplicationContext()) && app.core.CandidateStore.ready);
        if (!ready && showMessage) {
            showMessageDialog("数据引擎未就绪，请完全退出后重新打开应用");
        }
        return ready;
    }

    /** The $default bridge of the query refresh: bit 2 of mask leaves the name to the current selection. */
    public static void updateWithDefaults(MainActivity activity, boolean force, String name, int mask) {
        // A mask with the value 2 set, or a null name, uses the current selection. The force flag
        // becomes scheduleFetch's resetMode, and the names are not reloaded.
        String target = (mask & 2) != 0 || name == null ? activity.getSelectedQuery() : name;
        activity.scheduleFetch(force, false, false, target);
    }

    /**
     * Submits the bet text for the customer: the text is checked first on dbExecutor (its total and a
     * hand-written total), then processTask decides; cancelFlag keeps a second submission out meanwhile.
     */
    public void submitFlow(String action) {
        if ("FLOW_CANCEL".equals(action)) {
            handleFlowState(action);
            return;
        }
        String name = etInputName.getText().toString().trim();
        String text = contentInput.getText().toString().trim();
        if (name.isEmpty()) {
            showMessageDialog("请输入客户姓名");
            return;
        }
        if (text.isEmpty()) {
            showMessageDialog("请输入下注内容");
            return;
        }
        cancelFlag.set(true);
        // cancelFlag acts as the busy flag here. It is set before any work is queued, so the
        // submit button is disabled for the whole check and entry.
        updateQueryButton2();
        // The date is captured now, so tapping the today button during the check cannot move the
        // entry to another day.
        String date = inputDate;
        // The check and the later entry both run on the single dbExecutor thread. An entry
        // therefore always runs after its own check, and queries queue behind it.
        dbExecutor.execute(() -> {
            String envelope = precheckEnvelope(action, date, name, text);
            mainHandler.post(new app.core.ActivityActionTask(this, envelope, 2));
        });
    }

    /** The check of a submission: the total of the text's bets (its region marks aside) and the total it states, if any. */
    static String precheckEnvelope(String action, String date, String name, String text) {
        JSONObject json = new JSONObject();
        try {
            json.put("step", "PRECHECK").put("action", action).put("date", date).put("name", name).put("text", text);
            try {
                app.core.PipelineResult pipeline = app.core.PipelineSupport.parsePipeline(text);
                app.core.Status status = app.core.ResultStore.analyze(pipeline.inputText).core.status;
                // A total written in the text itself wins over the one the analysis found. Without
                // either, no manual_total is sent and no mismatch can arise.
                Integer manual = pipeline.manualTotal != null ? pipeline.manualTotal : status.manualTotal;
                json.put("total", status.total);
                if (manual != null) {
                    json.put("manual_total", manual.intValue());
                }
            } catch (RuntimeException e) {
                json.put("total", 0);
            }
        } catch (org.json.JSONException e) {
            // org.json's put throws only for a null key or a non-finite double. Neither occurs
            // here, since every value is a string or an int.
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    /**
     * A step of the submission on the main thread (ActivityActionTask case 2). PRECHECK: a differing hand-written
     * total asks first (InputDialogPlan MANUAL), otherwise the entry goes to the bridge. COMMIT: the outcome is
     * shown. Returns whether the submission goes on (cancelFlag stays set).
     */
    public boolean processTask(String envelope) {
        JSONObject step;
        try {
            step = new JSONObject(envelope);
        } catch (org.json.JSONException e) {
            // An envelope that is not JSON is shown to the user as it stands.
            showMessageDialog(envelope);
            return false;
        }
        if ("PRECHECK".equals(step.optString("step"))) {
            app.core.Precheck precheck = new app.core.Precheck(envelope);
            int total = step.optInt("total", 0);
            // A mismatch needs a manual_total that differs from the computed one. For example,
            // manual 500 against total 480 asks first, while manual 480 against 480 commits at
            // once.
            app.core.TotalMismatch mismatch = step.has("manual_total") && step.optInt("manual_total") != total
                    ? new app.core.TotalMismatch(step.optInt("manual_total"), total, null, null, null) : null;
            app.core.InputDialogPlan plan = new app.core.InputDialogPlan(
                    mismatch == null ? app.core.ResultLevel.NONE : app.core.ResultLevel.MANUAL, mismatch != null, false, false);
            if (plan.isManualGate) {
                // The step is parked here and read back by the dialog's confirm button. Cancelling
                // through FLOW_CANCEL drops it.
                pendingSubmission = step;
                showManualTotalGate(precheck, mismatch);
                return true;
            }
            commitSubmission(step);
            return true;
        }
        if ("COMMIT".equals(step.optString("step"))) {
            String name = step.optString("name");
            if (step.optBoolean("ok")) {
                contentInput.setText("");
                showMessageDialog("已录入 " + name + "（" + step.optString("date") + "）总额 " + step.optInt("total"));
                // The customer's name is posted to ActivityActionTask case 0 only after a
                // successful entry.
                mainHandler.post(new app.core.ActivityActionTask(this, name, 0));
            } else {
                app.core.FailurePlan plan = new app.core.FailurePlan("录入失败：" + step.optString("error"), null, null, null, 28);
                if (plan.shouldShowDialog) {
                    showMessageDialog(plan.toastHint);
                } else {
                    showCenterHint(plan.toastHint);
                }
            }
            // Both COMMIT outcomes return false, which ends the submission.
            return false;
        }
        return false;
    }

    /** Asks whether to enter a text whose hand-written total differs; cancel ends the flow (FlowCancelListener). */
    private void showManualTotalGate(app.core.Precheck precheck, app.core.TotalMismatch mismatch) {
        LinearLayout root = app.core.AppUtils.createLayout(this, LinearLayout.VERTICAL);
        int pad = dpToPx(16);
        root.setPadding(pad, pad, pad, pad);
        TextView message = new TextView(this);
        message.setText("手写总额 " + mismatch.manualTotal + " 与计算总额 " + mismatch.calculatedTotal
                + " 不符（相差 " + mismatch.getDifference() + "），仍要录入吗？");
        message.setTextSize(16.0f);
        root.addView(message, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout bar = new LinearLayout(this);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        android.widget.Button cancel = new android.widget.Button(this);
        cancel.setText("取消");
        android.widget.Button confirm = new android.widget.Button(this);
        confirm.setText("仍要录入");
        bar.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        bar.addView(confirm, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        root.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The gate cannot be dismissed by back or an outside tap, so the flow always ends through
        // one of its two buttons.
        AlertDialog dialog = new AlertDialog.Builder(this).setView(root).setCancelable(false).create();
        cancel.setOnClickListener(new app.core.FlowCancelListener(dialog, true, this));
        confirm.setOnClickListener(v -> {
            dialog.dismiss();
            // The pending step is taken and cleared before committing. A second tap after the
            // dismiss finds null and cannot enter the text twice.
            JSONObject step = pendingSubmission;
            pendingSubmission = null;
            if (step != null) {
                commitSubmission(step);
            }
        });
        dialog.show();
    }

    /** The entry goes to the bridge (input_flow) on dbExecutor; its outcome comes back as a COMMIT step. */
    private void commitSubmission(JSONObject step) {
        String date = step.optString("date");
        String name = step.optString("name");
        String text = step.optString("text");
        // The total shown in the COMMIT message is the one from the check. It is not computed
        // again.
        int total = step.optInt("total", 0);
        dbExecutor.execute(() -> {
            JSONObject result = new JSONObject();
            try {
                result.put("step", "COMMIT").put("name", name).put("date", date).put("total", total);
                try {
                    String reply = runInputFlow(date, name, text);
                    boolean ok = replyOk(reply);
                    result.put("ok", ok);
                    if (!ok) {
                        result.put("error", replyMessage(reply));
                    }
                } catch (RuntimeException e) {
                    // A thrown bridge call still yields a COMMIT step with ok false, so the main
                    // thread always hears back.
                    result.put("ok", false).put("error", String.valueOf(e.getMessage()));
                }
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
            // The outcome returns through the same ActivityActionTask case 2 as the check, and
            // processTask tells the two apart by "step".
            mainHandler.post(new app.core.ActivityActionTask(this, result.toString(), 2));
        });
    }

    /** FLOW_CANCEL (FlowCancelListener): the waiting submission is dropped and the submit button comes back. */
    public void handleFlowState(String state) {
        // Only FLOW_CANCEL is acted on. Any other state leaves the flow and cancelFlag unchanged.
        if ("FLOW_CANCEL".equals(state)) {
            pendingSubmission = null;
            cancelFlag.set(false);
            updateQueryButton2();
            showCenterHint("已取消录入");
        }
    }

    /** Bridge input_flow(payload, action, text, edited text, record date, customer): enters a bet text. */
    public String runInputFlow(String date, String name, String text) {
        if (!app.core.CandidateStore.ready) {
            // The result of ensureInitialized is not checked. The bridge call is made even if the
            // engine still is not ready.
            app.core.CandidateStore.ensureInitialized(getApplicationContext());
        }
        // The argument order is payload, action, text, edited text, record date, customer. The
        // payload is an empty JSON object and the edited text is empty.
        return BridgeDispatcher.dispatch("input_flow", new Object[]{"{}", "SUBMIT_RAW", text, "", date, name});
    }

    static boolean replyOk(String reply) {
        try {
            // A reply that is not JSON, is null, or has no "ok" field counts as a failure.
            return new JSONObject(reply).optBoolean("ok", false);
        } catch (org.json.JSONException | RuntimeException e) {
            return false;
        }
    }

    /** The message of a refused reply (its title when it has none) and the lines it diagnoses, or the reply itself. */
    static String replyMessage(String reply) {
        try {
            JSONObject json = new JSONObject(reply);
            String message = json.optString("message", "").trim();
            if (message.isEmpty()) {
                message = json.optString("title", "");
            }
            JSONObject data = json.optJSONObject("data");
            JSONObject diagnosis = data == null ? null : data.optJSONObject("diagnosis");
            String lines = diagnosis == null ? "" : diagnosis.optString("lines", "").trim();
            // Worked example: message "" with title "T" and diagnosis lines "L" gives "T\nL". If
            // the message already contains the lines, they are not added again.
            return lines.isEmpty() || message.contains(lines) ? message : message + "\n" + lines;
        } catch (org.json.JSONException | RuntimeException e) {
            // A reply that cannot be parsed is returned as it is. A null reply becomes the text
            // "null".
            return String.valueOf(reply);
        }
    }

    /**
     * One auto-entry row (Context2 kind 3): commit false checks the bet text (its total), commit true enters it
     * for the customer on the date through input_flow.
     */
    public app.core.RunRowOutcome runAutoEntryRow(String date, String name, String text, boolean commit) {
        // Null name or text counts as empty and is refused before anything is analysed.
        String customer = name == null ? "" : name.trim();
        String bet = text == null ? "" : text.trim();
        if (customer.isEmpty()) {
            return new app.core.RunRowOutcome(false, "客户姓名为空", 0);
        }
        if (bet.isEmpty()) {
            return new app.core.RunRowOutcome(false, "下注内容为空", 0);
        }
        int total;
        try {
            total = app.core.ResultStore.analyze(app.core.PipelineSupport.parsePipeline(bet).inputText).core.status.total;
        } catch (RuntimeException e) {
            return new app.core.RunRowOutcome(false, "无法识别：" + e.getMessage(), 0);
        }
        if (!commit) {
            // Check mode accepts a row only when its total is positive. Commit mode carries the
            // total along in the outcome.
            return total > 0 ? new app.core.RunRowOutcome(true, "总额 " + total, total)
                    : new app.core.RunRowOutcome(false, "没有识别到下注金额", 0);
        }
        try {
            String reply = runInputFlow(date, customer, bet);
            if (replyOk(reply)) {
                return new app.core.RunRowOutcome(true, customer + " 已录入，总额 " + total, total);
            }
            return new app.core.RunRowOutcome(false, "录入失败：" + replyMessage(reply), total);
        } catch (RuntimeException e) {
            return new app.core.RunRowOutcome(false, "录入失败：" + e.getMessage(), total);
        }
    }

    /**
     * The quick-input panel: an editor with the bet text and preset token buttons (ViewFactory
     * makeActionButton -> ConfirmClickListener2 case 1 puts the token at the cursor); OK puts the text back.
     */
    public AlertDialog showTokenPanel() {
        app.core.ButtonStyler dimens = new app.core.ButtonStyler(1, this, MainActivity.class, "itemAt", "itemAt(I)Ljava/lang/Object;", 10);
        LinearLayout root = app.core.AppUtils.createLayout(this, LinearLayout.VERTICAL);
        int gap = dpToPx(6);
        root.setPadding(gap * 2, gap * 2, gap * 2, gap * 2);
        TextView title = new TextView(this);
        title.setText("快捷输入");
        title.setTextSize(17.0f);
        title.setGravity(Gravity.CENTER);
        int titleHeight = dpToPx(36);
        root.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, titleHeight));
        EditText editor = new EditText(this);
        editor.setGravity(Gravity.TOP | Gravity.START);
        editor.setText(contentInput.getText());
        // The editor starts with the current bet text and the cursor at its end. Cancel discards
        // its edits and OK copies them back.
        editor.setSelection(editor.length());
        LinearLayout.LayoutParams editorParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(160));
        root.addView(editor, editorParams);
        int perRow = 5;
        int buttonHeight = dpToPx(40);
        LinearLayout tokenRows = app.core.AppUtils.createLayout(this, LinearLayout.VERTICAL);
        LinearLayout row = null;
        for (int i = 0; i < INPUT_TOKENS.length; i++) {
            // i = 0 always opens a row, so row is never null when a token is added. 25 tokens at 5
            // per row give 5 rows.
            if (i % perRow == 0) {
                row = new LinearLayout(this);
                row.setOrientation(LinearLayout.HORIZONTAL);
                tokenRows.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, buttonHeight));
            }
            android.widget.Button token = app.core.ViewFactory.makeActionButton(this, dimens, editor, INPUT_TOKENS[i],
                    "#1565C0", INPUT_TOKENS[i]);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
            params.setMargins(gap / 2, gap / 2, gap / 2, gap / 2);
            row.addView(token, params);
        }
        root.addView(tokenRows, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout bar = new LinearLayout(this);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        android.widget.Button cancel = app.core.ViewFactory.makeSimpleButton(this, dimens, "取消", "#90A4AE");
        android.widget.Button ok = app.core.ViewFactory.makeSimpleButton(this, dimens, "确定", "#1565C0");
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        cancelParams.setMarginEnd(gap);
        bar.addView(cancel, cancelParams);
        bar.addView(ok, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        barParams.topMargin = gap;
        root.addView(bar, barParams);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(root).create();
        cancel.setOnClickListener(v -> dialog.dismiss());
        ok.setOnClickListener(v -> {
            contentInput.setText(editor.getText());
            contentInput.setSelection(contentInput.length());
            dialog.dismiss();
        });
        dialog.show();
        // The rows are rounded up. Worked example: 25 tokens and 5 per row give (25 + 4) / 5 = 5
        // rows. At 80 px buttons and a 12 px gap that is 5 × 92 = 460 px.
        int tokenHeight = (INPUT_TOKENS.length + perRow - 1) / perRow * (buttonHeight + gap);
        app.core.ViewFactory.sizeDialog(dialog, this, new app.core.DialogLayout(root, editor, editorParams,
                gap * 2, titleHeight, tokenHeight, buttonHeight, gap, gap * 2, gap));
        return dialog;
    }

    // ---- draw results ----
    /** The draw regions as the draw page's classes compare them (ActivityTask, RegionChoiceClickListener,
     * UpdateDialogRunnable): "hk" and "macau", the prefixes of their prefs keys. */
    public static final String REGION_HK = "hk";
    public static final String REGION_MACAU = "macau";
    /** Each region's period button: the draw date its input is saved for (and the period it shows). */
    public TextView hkPeriodButton;
    public TextView macauPeriodButton;
    public String hkPeriod = "";
    public String macauPeriod = "";
    /** The query page's page-load token and its debounce (ActivityAction case 1, ActivityShowTask). */
    public long lastRequestTime;
    public long lastTimestamp;
    public long debounceMillis = 500L;
    /** A message's fade-out waiting to run (ShowDialogRunnable kind 3, DelayedRunnable kind 1); null when none. */
    public Runnable pendingDismissTask;
    /** The region whose recent-draw list is open: selectOption picks one of its dates. */
    private String optionRegion = REGION_HK;
    /** Function refs the fetched draws go through (DispatchTask 9, 10, 12; ActivityAction 6, 7; CallDispatcher 27). */
    private final app.core.Listener periodRef = new app.core.DispatchTask(2, this, MainActivity.class,
            "updatePeriodButton", "updatePeriodButton(Ljava/lang/String;Ljava/lang/String;)V", 9);
    private final app.core.Listener storeRef = new app.core.DispatchTask(2, this, MainActivity.class,
            "setStoredValue", "setStoredValue(Ljava/lang/String;Ljava/lang/String;)V", 10);
    private final app.core.Listener queryRef = new app.core.DispatchTask(2, this, MainActivity.class,
            "queryDraw", "queryDraw(Ljava/lang/String;Z)V", 12);
    private final app.core.Transform hkDrawRef = new app.core.ActivityAction(this, 6);
    private final app.core.Transform macauDrawRef = new app.core.ActivityAction(this, 7);
    private final app.core.Transform optionRef = new app.core.CallDispatcher(1, this, MainActivity.class,
            "selectOption", "selectOption(Ljava/lang/String;)V", 27);

    /** The draw rows: each region's period button (recent draws, today, latest) and save button. */
    private void setUpDrawPage() {
        hkPeriodButton = findViewById(R.id.btnHkPeriod);
        macauPeriodButton = findViewById(R.id.btnMacauPeriod);
        String today = todayDrawDate();
        String hkStored = prefs.getString("hk_period", "");
        String macauStored = prefs.getString("macau_period", "");
        // A region with no stored period starts on today's date.
        updatePeriodButton(REGION_HK, app.core.StringUtils.isBlank(hkStored) ? today : hkStored);
        updatePeriodButton(REGION_MACAU, app.core.StringUtils.isBlank(macauStored) ? today : macauStored);
        etHkDraw.setText(prefs.getString("hk_draw", ""));
        etMacauDraw.setText(prefs.getString("macau_draw", ""));
        hkPeriodButton.setOnClickListener(v -> showRecentDraws(REGION_HK));
        macauPeriodButton.setOnClickListener(v -> showRecentDraws(REGION_MACAU));
        findViewById(R.id.btnHkSave).setOnClickListener(v -> saveDraw(REGION_HK));
        findViewById(R.id.btnMacauSave).setOnClickListener(v -> saveDraw(REGION_MACAU));
    }

    private static String todayDrawDate() {
        return isoDate(java.util.Calendar.getInstance());
    }

    /** A calendar's day as yyyy-MM-dd. */
    private static String isoDate(java.util.Calendar day) {
        // Calendar.MONTH counts from 0, hence the + 1. Locale.ROOT keeps the digits ASCII, so the
        // result always has the form yyyy-MM-dd.
        return String.format(java.util.Locale.ROOT, "%04d-%02d-%02d", day.get(java.util.Calendar.YEAR),
                day.get(java.util.Calendar.MONTH) + 1, day.get(java.util.Calendar.DAY_OF_MONTH));
    }

    /**
     * A region's save button: save_draw's check (commit false, ScoreUtils.requestCheckResult) on ioExecutor with the
     * region's input, its period and the other region's input. A changed draw on a saved date asks to confirm
     * (UpdateDialogRunnable); otherwise ActivityTask shows the saved draw or the refusal. exitFlag is set while a
     * save runs.
     */
    public void saveDraw(final String region) {
        boolean hk = region.equals(REGION_HK);
        EditText field = hk ? etHkDraw : etMacauDraw;
        // The inputs and the period are read on the main thread before the task is queued. Edits
        // made while the check runs do not change what is checked.
        final String drawText = field.getText().toString();
        final String otherText = (hk ? etMacauDraw : etHkDraw).getText().toString();
        final String period = hk ? hkPeriod : macauPeriod;
        // A single flag covers both regions. While either save runs, a tap on either save button
        // only shows the hint and starts nothing.
        if (!exitFlag.compareAndSet(false, true)) {
            showCenterHint("正在保存开奖结果");
            return;
        }
        // With an empty set this only removes the repeat marks left by an earlier check.
        highlightDuplicates(field, java.util.Collections.emptySet());
        ioExecutor.execute(() -> {
            app.core.SaveDrawCheckResult result;
            try {
                result = app.core.ScoreUtils.requestCheckResult(region, period, drawText, getConfig(), otherText, "", "");
            } catch (RuntimeException | Error e) {
                exitFlag.set(false);
                throw e;
            }
            // A draw that needs confirming returns without clearing exitFlag. UpdateDialogRunnable
            // receives the same inputs, the other region's text and the period.
            if (result.needsConfirm) {
                mainHandler.post(new app.core.UpdateDialogRunnable(result, this, region, period, drawText, otherText,
                        "", "", period));
                return;
            }
            exitFlag.set(false);
            mainHandler.post(result.ok ? new app.core.ActivityTask(this, region, result)
                    : new app.core.ActivityTask(result, this, region));
        });
    }

    /**
     * A draw was saved: the region's period, input and stored draw (prefs hk_/macau_period and _draw) show it, and
     * so does the other region's when the same date's other draw was saved with it; the stats of that day and
     * those regions are refreshed (the settlement ran in save_draw).
     */
    public void saveAndRefresh(String region, String date, String draw, String otherDraw) {
        boolean hk = region.equals(REGION_HK);
        java.util.List<String> regions = new java.util.ArrayList<>();
        showSavedDraw(region, date, draw);
        // The stats use the region codes "HONGKONG" and "MACAU", not the "hk" and "macau" keys of
        // the draw rows.
        regions.add(hk ? "HONGKONG" : "MACAU");
        // The other region's draw is shown, and its stats are refreshed, only when one was saved
        // with this one.
        if (!app.core.StringUtils.isBlank(otherDraw)) {
            showSavedDraw(hk ? REGION_MACAU : REGION_HK, date, otherDraw);
            regions.add(hk ? "MACAU" : "HONGKONG");
        }
        // Without a date there is no day to rebuild, so the stats refresh is skipped.
        if (!app.core.StringUtils.isBlank(date)) {
            scheduleStatsRefresh(date, regions);
        }
    }

    private void showSavedDraw(String region, String date, String draw) {
        boolean hk = region.equals(REGION_HK);
        // A blank date leaves the period untouched, and a blank draw leaves the input and the
        // stored draw untouched.
        if (!app.core.StringUtils.isBlank(date)) {
            setStoredValue(hk ? "hk_period" : "macau_period", date);
            updatePeriodButton(region, date);
        }
        if (!app.core.StringUtils.isBlank(draw)) {
            setStoredValue(hk ? "hk_draw" : "macau_draw", draw);
            (hk ? etHkDraw : etMacauDraw).setText(draw);
        }
    }

    /** Shows a period (draw date) on the region's button; it is the date the region's input is saved for. */
    public void updatePeriodButton(String region, String period) {
        String shown = period == null ? "" : period;
        TextView button;
        // Any region other than "hk" is treated as Macau. A null period is shown as the
        // placeholder text and stored as "".
        if (region.equals(REGION_HK)) {
            hkPeriod = shown;
            button = hkPeriodButton;
        } else {
            macauPeriod = shown;
            button = macauPeriodButton;
        }
        button.setText(shown.isEmpty() ? "选择日期" : shown);
    }

    public void setStoredValue(String key, String value) {
        // apply() writes in the background. restoreDraw and setUpDrawPage read the same keys back.
        prefs.edit().putString(key, value).apply();
    }

    /**
     * Fetches a region's draw on ioExecutor: the latest one (fetch_latest_draw) or the one of its period
     * (fetch_draw_by_date); the draw goes into the input (ActivityAction 6/7), its date onto the period button and
     * both into prefs.
     */
    public void queryDraw(final String region, final boolean latest) {
        // The period is read when the fetch is asked for. A later change of the period button does
        // not change this request.
        final String period = region.equals(REGION_HK) ? hkPeriod : macauPeriod;
        ioExecutor.execute(() -> {
            String reply = dispatchDraw(latest ? "fetch_latest_draw" : "fetch_draw_by_date",
                    latest ? new Object[]{region} : new Object[]{region, period});
            mainHandler.post(() -> showFetchedDraw(region, latest, period, reply));
        });
    }

    private static String dispatchDraw(String method, Object[] args) {
        try {
            return BridgeDispatcher.dispatch(method, args);
        } catch (RuntimeException e) {
            app.core.JsonObject failure = new app.core.JsonObject();
            failure.putBoolean("ok", false);
            // app.core.JsonObject's put takes the value first and the key second, as every call in
            // this class does.
            failure.put("获取开奖结果失败: " + e.getMessage(), "message");
            return failure.toString();
        }
    }

    private static app.core.JsonObject readReply(String reply) {
        try {
            // A null or unparsable reply becomes an empty object. Its ok reads false, so the
            // generic failure message is shown.
            return new app.core.JsonObject(reply == null ? "{}" : reply);
        } catch (RuntimeException e) {
            return new app.core.JsonObject();
        }
    }

    private void showFetchedDraw(String region, boolean latest, String period, String reply) {
        // The reply arrives through mainHandler after the io task. By then the activity may be
        // gone, and then nothing is shown.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        app.core.JsonObject json = readReply(reply);
        if (!json.optBoolean("ok", false)) {
            String message = json.optString("message", "");
            showMessageDialog(app.core.StringUtils.isBlank(message) ? "获取开奖结果失败" : message);
            return;
        }
        boolean hk = region.equals(REGION_HK);
        String draw = json.optString("result", "");
        String date = json.optString("date", "");
        if (app.core.StringUtils.isBlank(date)) {
            // A by-date reply without a date keeps the requested period. A latest reply without a
            // date leaves the period button as it is.
            date = latest ? "" : period;
        }
        if (latest && app.core.StringUtils.isBlank(draw)) {
            showMessageDialog("暂无开奖记录");
            return;
        }
        (hk ? hkDrawRef : macauDrawRef).apply(draw);
        if (!app.core.StringUtils.isBlank(date)) {
            periodRef.apply(region, date);
        }
        if (app.core.StringUtils.isBlank(draw)) {
            return;
        }
        storeRef.apply(hk ? "hk_period" : "macau_period", date);
        storeRef.apply(hk ? "hk_draw" : "macau_draw", draw);
    }

    /** A period button: the region's recent draws (list_recent_draws) to pick from, today, or the latest draw. */
    public void showRecentDraws(final String region) {
        ioExecutor.execute(() -> {
            // This asks the bridge for the region's 8 most recent draws.
            String reply = dispatchDraw("list_recent_draws", new Object[]{region, 8});
            mainHandler.post(() -> showDrawOptions(region, reply));
        });
    }

    private void showDrawOptions(final String region, String reply) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        app.core.JsonObject json = readReply(reply);
        if (!json.optBoolean("ok", false)) {
            String message = json.optString("message", "");
            showMessageDialog(app.core.StringUtils.isBlank(message) ? "获取开奖结果失败" : message);
            return;
        }
        final java.util.List<String> dates = new java.util.ArrayList<>();
        java.util.List<String> labels = new java.util.ArrayList<>();
        org.json.JSONArray items = json.optJSONArray("items");
        for (int i = 0; items != null && i < items.length(); i++) {
            org.json.JSONObject row = items.optJSONObject(i);
            // Rows without a date are skipped in both lists. This keeps dates and labels aligned,
            // so the tapped index finds the right date.
            if (row == null || app.core.StringUtils.isBlank(row.optString("date", ""))) {
                continue;
            }
            dates.add(row.optString("date", ""));
            labels.add(row.optString("date", "") + "  " + row.optString("result", ""));
        }
        // The region is stored before the list opens because selectOption, reached through
        // optionRef, reads it instead of taking a parameter.
        optionRegion = region;
        new AlertDialog.Builder(this)
                .setTitle(region.equals(REGION_HK) ? "香港开奖" : "澳门开奖")
                .setItems(labels.toArray(new String[0]), (dialog, which) -> optionRef.apply(dates.get(which)))
                .setNeutralButton("今天", (dialog, which) -> {
                    // "Today" moves the period to today first, so the by-date fetch asks for
                    // today's draw.
                    updatePeriodButton(region, todayDrawDate());
                    queryDraw(region, false);
                })
                .setPositiveButton("最新", (dialog, which) -> queryRef.apply(region, Boolean.TRUE))
                .setNegativeButton("取消", null)
                .show();
    }

    /** A date picked in the recent-draw list: it becomes the region's period and its draw is fetched. */
    public void selectOption(String option) {
        updatePeriodButton(optionRegion, option);
        queryDraw(optionRegion, false);
    }

    /** The query page's day changed: Macau draws every day, so its period follows that day with that day's draw. */
    public void refreshMacauPeriod() {
        updatePeriodButton(REGION_MACAU, formatQueryDate());
        queryDraw(REGION_MACAU, false);
    }

    /** Marks the repeated numbers of a draw input (any way they are written, 7 or 07) and puts the cursor on the
     * first; the marks of an earlier check go. */
    public static void highlightDuplicates(EditText field, java.util.Set numbers) {
        android.text.Editable text = field.getText();
        for (DuplicateMark mark : text.getSpans(0, text.length(), DuplicateMark.class)) {
            text.removeSpan(mark);
        }
        java.util.Set<Integer> wanted = new java.util.HashSet<>();
        for (Object number : numbers) {
            // Numbers are compared as integers, so "7" and "07" both match 7. Entries that do not
            // parse as integers are ignored.
            Integer value = app.core.IntParser.parseOrNull(String.valueOf(number).trim());
            if (value != null) {
                wanted.add(value);
            }
        }
        if (wanted.isEmpty()) {
            return;
        }
        // Worked example: with {7} wanted, the text "07 12 7" marks "07" and "7", and the cursor
        // goes to position 0.
        java.util.regex.Matcher digits = java.util.regex.Pattern.compile("\\d+").matcher(text);
        int first = -1;
        while (digits.find()) {
            Integer value = app.core.IntParser.parseOrNull(digits.group());
            if (value != null && wanted.contains(value)) {
                text.setSpan(new DuplicateMark(), digits.start(), digits.end(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (first < 0) {
                    first = digits.start();
                }
            }
        }
        if (first >= 0) {
            field.requestFocus();
            field.setSelection(first);
        }
    }

    /** The background of a repeated draw number. */
    public static final class DuplicateMark extends android.text.style.BackgroundColorSpan {
        public DuplicateMark() {
            // Its own span type lets highlightDuplicates remove only its marks and leave other
            // background spans alone. Alpha 0x66 is about 40 % opacity, so the digits stay
            // readable.
            super(0x66FF1744);
        }
    }

    /** A message with an extra line under it (the settlement hint); a blank line adds nothing. */
    public static String appendLine(String message, String line) {
        String head = message == null ? "" : message;
        if (line == null || app.core.StringUtils.isBlank(line)) {
            return head;
        }
        // Examples: ("A", "B") gives "A\nB", ("", "B") gives "B", and ("A", " ") gives "A".
        return app.core.StringUtils.isBlank(head) ? line : head + "\n" + line;
    }

    /** Three values in the columns of a TextView: first, second and third at thirds of its width. */
    public android.text.SpannableStringBuilder buildTabbedSpan(TextView view, String first, String second, String third) {
        android.text.SpannableStringBuilder text = new android.text.SpannableStringBuilder();
        text.append(first == null ? "" : first).append('\t').append(second == null ? "" : second).append('\t')
                .append(third == null ? "" : third);
        int width = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        // Before layout getWidth() is 0. The screen width less 32 dp then stands in for the view's
        // width.
        if (width <= 0) {
            width = getResources().getDisplayMetrics().widthPixels - dpToPx(32);
        }
        // Worked example: a 900 px width gives tab stops at 300 and 600. The value is at least 1,
        // so the stop is never 0.
        int column = Math.max(1, width / 3);
        text.setSpan(new android.text.style.TabStopSpan.Standard(column), 0, text.length(),
                android.text.Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        text.setSpan(new android.text.style.TabStopSpan.Standard(column * 2), 0, text.length(),
                android.text.Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return text;
    }

    // ---- query page, page switcher, ApiResponse lazies ----
    /** "queryDateCal": the day the query page shows (midnight). */
    public java.util.Calendar queryCalendar;
    /** The day's names (query_page_snapshot's query rows) and every customer's name (its input rows), as buttons. */
    public final java.util.ArrayList<android.widget.Button> drawItems = new java.util.ArrayList<>();
    public final java.util.ArrayList<android.widget.Button> inputNameItems = new java.util.ArrayList<>();
    /** Each customer's rebate percent (the snapshot's input rows; the rebate dialog starts from it). */
    public final java.util.Map<String, Double> drawNameMap = new java.util.LinkedHashMap<>();
    /** The shown customer's bet text (run_query's detail; the segment dialog splits it). */
    public String currentKey = "";
    /** The detail filter (all / won / not won) and the name-list sort. */
    public app.core.DisplayMode currentFilter = app.core.DisplayMode.FIRST;
    public app.core.QuerySortMode currentMode = app.core.QuerySortMode.FIRST;
    /** The shown result's score rows and its segments' counts. */
    public java.util.List displayedRows = app.core.EmptyLists.EMPTY;
    public java.util.List counts = app.core.EmptyLists.EMPTY;
    /** The shown query result (run_query's JSON); null while none is shown. */
    public app.core.JsonObject controllerB;
    public Object activeController;
    /** The latest query's id: older answers are dropped (QueryUpdateTask). */
    public long queryRequestId;
    public app.core.QueryMode queryMode = app.core.QueryMode.DEFAULT;
    public app.core.QueryMode shownQueryMode = app.core.QueryMode.DEFAULT;
    public String queryFilter = "";
    public Object querySelection;
    /** True while the code itself writes etNameQuery (the watchers keep the selection); dataReady likewise for the input names. */
    public boolean isBusy;
    public boolean dataReady;
    /** The day has names to sort. */
    public boolean hasInputNames;
    public int highlightColor = 0xFFC62828;
    /** The last delete's message from the bridge (shown after it). */
    public String lastNote = "";
    /** The open segment dialog. */
    public AlertDialog confirmDialog;
    /** The engine load's id: only the latest shows the not-ready message (EngineNotReadyNotifier). */
    public long lastSyncTime;
    /** The page switch, the query page's renderer, the copy rows' checks, the UI scale and the engine load (ApiResponse 9, 3, 5, 7, 1). */
    public final app.core.LazyValue tabController = new app.core.LazyValue(new app.core.ApiResponse(9, this));
    public final app.core.LazyValue queryController = new app.core.LazyValue(new app.core.ApiResponse(3, this));
    public final app.core.LazyValue resultFormatter = new app.core.LazyValue(new app.core.ApiResponse(5, this));
    private final app.core.LazyValue uiScale = new app.core.LazyValue(new app.core.ApiResponse(7, this));
    private final app.core.LazyValue engineLoad = new app.core.LazyValue(new app.core.ApiResponse(1, this));
    /** What the EventBus's data events update (MainActivityConsumer): the page switch. */
    public app.core.PageSwitcher activityComponent;
    private final app.core.MainActivityConsumer scoresConsumer = new app.core.MainActivityConsumer(this, 0);
    private final app.core.MainActivityConsumer historyConsumer = new app.core.MainActivityConsumer(this, 1);
    public TextView tvQueryDate;
    public TextView tvQueryStat;
    public android.widget.Button btnQueryFilter;
    public android.widget.Button btnQuerySort;
    public LinearLayout llQueryNames;
    public LinearLayout llQueryInputNames;

    /** The query page's buttons (ButtonActionListener: previous day 0, filter 1, today 2, rebate 3, copy 4,
     * segments 5, sort 6 = default), the name field's watcher, the tabs through the page switch, the events. */
    private void setUpQueryPage() {
        // The copy is cut to midnight, so day steps and the yyyy-MM-dd text never depend on the
        // time of day.
        queryCalendar = truncateToDay(java.util.Calendar.getInstance());
        tvQueryDate = findViewById(R.id.tvQueryDate);
        tvQueryStat = findViewById(R.id.tvQueryStat);
        btnQueryFilter = findViewById(R.id.btnQueryFilter);
        btnQuerySort = findViewById(R.id.btnQuerySort);
        llQueryNames = findViewById(R.id.llQueryNames);
        llQueryInputNames = findViewById(R.id.llQueryInputNames);
        app.core.ActivityHolder holder = new app.core.ActivityHolder(this);
        int[] buttons = {R.id.btnQueryPrevDay, R.id.btnQueryFilter, R.id.btnQueryToday, R.id.btnQueryRebate,
                R.id.btnQueryCopy, R.id.btnQuerySegments, R.id.btnQuerySort};
        for (int i = 0; i < buttons.length; i++) {
            findViewById(buttons[i]).setOnClickListener(new app.core.ButtonActionListener(holder, i));
        }
        findViewById(R.id.btnQueryRun).setOnClickListener(v -> {
            for (android.widget.Button item : drawItems) {
                item.setSelected(false);
            }
            showQueryResults(true);
        });
        nameQueryInput.addTextChangedListener(new app.core.SelectionClearingWatcher(this, 1));
        int[] tabs = {R.id.tabInput, R.id.tabQuery, R.id.tabStats, R.id.tabReserved};
        for (int i = 0; i < tabs.length; i++) {
            final int page = i;
            // setOnClickListener keeps only one listener per view. These replace the showPage
            // listeners that onCreate put on the same four tabs, so tab taps go through the page
            // switch.
            findViewById(tabs[i]).setOnClickListener(v -> getTabController().show(page));
        }
        activityComponent = getTabController();
        // These subscriptions hold this activity. onDestroy removes them, and the two calls must
        // stay paired.
        app.core.EventBus.subscribe(app.core.ScoresChangedEvent.class, scoresConsumer);
        app.core.EventBus.subscribe(app.core.HistoryChangedEvent.class, historyConsumer);
        updateQueryDateButton();
        updateQueryButton();
        resetQueryResults();
    }

    @Override
    protected void onDestroy() {
        app.core.EventBus.unsubscribe(scoresConsumer);
        app.core.EventBus.unsubscribe(historyConsumer);
        super.onDestroy();
    }

    /** A JSON object as a JsonNode (the type the query page's binders take). */
    public static app.core.JsonNode toNode(org.json.JSONObject json) {
        app.core.JsonNode holder = new app.core.JsonNode();
        // The object is stored under "node" and read back as a JsonNode.
        holder.put(json, "node");
        return holder.getObject("node");
    }

    public app.core.PageSwitcher getTabController() {
        return (app.core.PageSwitcher) tabController.getValue();
    }

    public app.core.CommandBridge getCommandBridge() {
        return app.core.CommandBridge.INSTANCE;
    }

    /** The UI scale by the smallest screen width (ApiResponse case 7). */
    public float getUiScale() {
        return ((Number) uiScale.getValue()).floatValue();
    }

    /** The engine is opened on dbExecutor; the callback gets READY, or IDLE with the not-ready message. */
    public void loadData(boolean force, app.core.ActivityCallback callback) {
        final long id = ++lastSyncTime;
        final android.content.Context context = getApplicationContext();
        // LOADING is set before the task is queued. The callback always runs later on the main
        // thread with READY or IDLE.
        getTabController().state = app.core.LoadState.LOADING;
        dbExecutor.execute(() -> {
            boolean ready;
            try {
                // Any Throwable during initialisation counts as not ready, so the callback still
                // runs.
                ready = app.core.CandidateStore.ensureInitialized(context) && app.core.CandidateStore.ready;
            } catch (Throwable e) {
                ready = false;
            }
            final boolean ok = ready;
            mainHandler.post(() -> {
                if (!ok) {
                    // The notifier gets this load's id. Only the newest load shows the not-ready
                    // message.
                    new app.core.EngineNotReadyNotifier(this, id).run();
                }
                callback.apply(ok ? app.core.LoadState.READY : app.core.LoadState.IDLE);
            });
        });
    }

    /** The engine loaded again (ApiResponse 11/15): the shown page refreshes. */
    public void refreshPages() {
        getTabController().handleUpdate();
    }

    /** The query day as yyyy-MM-dd. */
    public String formatQueryDate() {
        java.util.Calendar day = queryCalendar;
        if (day == null) {
            // This throws when setUpQueryPage has not run yet, with the error naming queryDateCal.
            Intrinsics.throwUninitializedPropertyAccessException("queryDateCal");
            // This line is never reached. It ends the path so Java accepts the method without a
            // return value here.
            throw null;
        }
        return isoDate(day);
    }

    public void updateQueryDateButton() {
        tvQueryDate.setText(formatQueryDate());
    }

    /** The day changed: the shown result goes, the day's names load, a typed name is queried on the new day. */
    public void initPageState() {
        // Order: drop the shown result, reset the mode, reload the day's names, then query a typed
        // name on the new day.
        resetQueryResults();
        resetQueryMode(this);
        refreshDrawList();
        if (hasNameFilter()) {
            showQueryResults(true);
        }
    }

    /** The day's names (query_page_snapshot) on dbExecutor, shown by ActivityShowTask if still the latest. */
    public void refreshDrawList() {
        // The counter is raised before the task is queued. PageLoadTask carries the value so an
        // older snapshot can be told from a newer one.
        lastRequestTime++;
        dbExecutor.execute(new app.core.PageLoadTask(formatQueryDate(), currentMode, this, lastRequestTime));
    }

    public boolean hasNameFilter() {
        return nameQueryInput != null && !app.core.StringUtils.isBlank(nameQueryInput.getText().toString());
    }

    /** The day's names as buttons (query rows: the day's customers; input rows: every customer with its rebate). */
    public void renderState(app.core.QueryPageSnapshot snapshot) {
        // The selection is read before the buttons are rebuilt, so the same name stays selected
        // after the reload.
        String selected = selectedItemName();
        drawNameMap.clear();
        for (Object row : snapshot.inputRows) {
            app.core.WeightedNumber input = (app.core.WeightedNumber) row;
            // drawNameMap keeps the snapshot's order. A repeated name keeps its first position but
            // takes the last weight.
            drawNameMap.put(input.name, input.weight);
        }
        drawItems.clear();
        llQueryNames.removeAllViews();
        for (Object row : snapshot.queryRows) {
            app.core.DrawRecord record = (app.core.DrawRecord) row;
            // A "win" row is drawn red, a "lose" row green, and any other row black.
            android.widget.Button button = nameButton(record.name, "win".equals(record.codes) ? 0xFFC62828
                    : "lose".equals(record.codes) ? 0xFF2E7D32 : 0xFF000000);
            button.setSelected(record.name.equals(selected));
            drawItems.add(button);
            llQueryNames.addView(button);
        }
        inputNameItems.clear();
        llQueryInputNames.removeAllViews();
        for (String name : drawNameMap.keySet()) {
            android.widget.Button button = nameButton(name, 0xFF616161);
            inputNameItems.add(button);
            llQueryInputNames.addView(button);
        }
        // Sorting is enabled only when the day has query-row buttons. Input names alone do not
        // count.
        hasInputNames = !drawItems.isEmpty();
        btnQuerySort.setEnabled(hasInputNames);
        btnQuerySort.setText(snapshot.sortUi.enabled ? snapshot.sortUi.label : "排序");
        updateQueryStatText();
    }

    private android.widget.Button nameButton(String name, int color) {
        android.widget.Button button = new android.widget.Button(this);
        button.setText(name);
        button.setAllCaps(false);
        button.setTextColor(color);
        button.setOnClickListener(v -> selectName(name));
        return button;
    }

    /** A name button: it is the selection, its name goes into etNameQuery and its bets are queried. */
    public void selectName(String name) {
        for (android.widget.Button item : drawItems) {
            item.setSelected(item.getText().toString().equals(name));
        }
        // setText calls the text watchers synchronously. These flags tell SelectionClearingWatcher
        // that the change comes from code, and they must be cleared right after.
        isBusy = true;
        dataReady = true;
        nameQueryInput.setText(name);
        dataReady = false;
        isBusy = false;
        showQueryResults(true);
    }

    private String selectedItemName() {
        for (android.widget.Button item : drawItems) {
            if (item.isSelected()) {
                return item.getText().toString();
            }
        }
        return "";
    }

    /** The filter button's label: all rows, won rows, rows not won. */
    public void updateQueryButton() {
        app.core.DisplayMode mode = currentFilter;
        btnQueryFilter.setText(mode == app.core.DisplayMode.SECOND ? "中奖" : mode == app.core.DisplayMode.THIRD ? "未中" : "全部");
    }

    public void updateQueryModeButtons() {
        btnQueryFilter.setEnabled(shownQueryMode == app.core.QueryMode.DEFAULT);
        updateQueryButton();
    }

    /** The selected customer's rebate under the totals. */
    public void updateQueryStatText() {
        String name = getSelectedQuery();
        Double rebate = drawNameMap.get(name);
        // A customer with no rebate entry shows 0.
        tvQueryStat.setText(name.length() == 0 ? "" : name + "  回水 " + app.core.ScoreUtils.formatNumber(rebate == null ? 0.0 : rebate) + "%");
    }

    /** After a rebate change: the customer's query again (if still selected) and, when asked, the day's names. */
    public void scheduleFetch(boolean resetMode, boolean quiet, boolean reloadNames, String name) {
        // The work is posted, so it runs after the current main-thread message. It is skipped once
        // the activity is finishing.
        mainHandler.post(() -> {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            // The query runs again only if this customer is still the selected one.
            if (name != null && name.equals(getSelectedQuery())) {
                showQueryResults(resetMode);
            }
            if (reloadNames) {
                refreshDrawList();
            }
        });
    }

    /** The shown result goes: totals, detail stream, bet text and rows. */
    public void resetQueryResults() {
        controllerB = null;
        activeController = null;
        currentKey = "";
        displayedRows = app.core.EmptyLists.EMPTY;
        counts = app.core.EmptyLists.EMPTY;
        bindQuerySummary(null, "", "", "", "", "none", "", tvQueryTotal, tvQueryWin, tvQueryRebate, tvQueryProfit);
        llQueryDetailStream.removeAllViews();
        llQueryDetailStream.setVisibility(View.GONE);
        if (tvQueryStat != null) {
            updateQueryStatText();
        }
    }

    /**
     * The selected (else the typed) customer's bets on the query day: query_guard (the customer has live entries that day), then
     * run_query, on dbExecutor; QueryUpdateTask shows the newest answer.
     */
    public void showQueryResults(boolean resetMode) {
        String selected = getSelectedQuery();
        // A selected name button wins over the typed name.
        final String name = selected.length() > 0 ? selected : nameQueryInput.getText().toString().trim();
        final String date = formatQueryDate();
        // Each query gets a new id. QueryUpdateTask drops answers whose id is no longer the
        // newest.
        final long id = ++queryRequestId;
        dbExecutor.execute(() -> {
            app.core.RunQueryResult result = runQuery(date, name);
            mainHandler.post(new app.core.QueryUpdateTask(this, id, result, resetMode));
        });
    }

    /** The query's steps as RunQueryResult: an error, no entries (a hint shown in the detail), or the result. */
    public static app.core.RunQueryResult runQuery(String date, String name) {
        // A blank name is refused before any bridge call.
        if (name.trim().length() == 0) {
            return new app.core.RunQueryResult(false, "请先选择姓名", null, "", false, 28);
        }
        try {
            app.core.JsonObject guard = new app.core.JsonObject(BridgeDispatcher.dispatch("query_guard", new Object[]{date, name, "ok"}));
            if (!guard.optBoolean("ok", false)) {
                // A customer with no live entries that day is not an error. The result carries a
                // hint text and no data.
                return new app.core.RunQueryResult(true, "", null, name + " " + date + " 没有下注记录", true, 0);
            }
            app.core.JsonNode data = toNode(new org.json.JSONObject(BridgeDispatcher.dispatch("run_query", new Object[]{date, name})));
            return new app.core.RunQueryResult(true, "", data, "", false, 24);
        } catch (Throwable e) {
            return new app.core.RunQueryResult(false, "查询失败: " + e.getMessage(), null, "", false, 28);
        }
    }

    /** A query result becomes the shown one: its JSON, bet text, score rows and segment counts. */
    public void showQueryData(app.core.QueryData data) {
        app.core.JsonNode json = (app.core.JsonNode) data;
        controllerB = json;
        currentKey = json.optString("detail", "");
        displayedRows = app.core.ScoreUtils.buildScoreRows(json);
        java.util.List<Integer> segmentCounts = new java.util.ArrayList<>();
        org.json.JSONArray totals = json.optJSONArray("detail_segment_totals");
        // A result without detail_segment_totals leaves the counts empty.
        for (int i = 0; totals != null && i < totals.length(); i++) {
            segmentCounts.add(totals.optInt(i));
        }
        counts = segmentCounts;
        // A new result always starts in the default mode, which enables the filter button again.
        queryMode = app.core.QueryMode.DEFAULT;
        shownQueryMode = app.core.QueryMode.DEFAULT;
        updateQueryModeButtons();
        updateQueryStatText();
    }

    /** The shown result's totals and its detail lines, filtered by currentFilter when it has score rows. */
    public void refreshQueryViews() {
        app.core.JsonObject result = controllerB;
        llQueryDetailStream.removeAllViews();
        if (result == null) {
            llQueryDetailStream.setVisibility(View.GONE);
            return;
        }
        app.core.JsonObject grid = result.getJsonObject("summary_grid");
        app.core.JsonNode gridNode = grid == null ? null : toNode(grid);
        bindQuerySummary(gridNode, result.optString("summary_total", ""), result.optString("summary_win", ""),
                result.optString("summary_rebate", ""), result.optString("summary_profit", ""),
                result.optString("summary_profit_status", "none"), result.optString("summary_profit_suffix", ""),
                tvQueryTotal, tvQueryWin, tvQueryRebate, tvQueryProfit);
        StringBuilder lines = new StringBuilder();
        for (Object row : app.core.ScoreUtils.filterBySort(displayedRows, currentFilter)) {
            app.core.Entry entry = (app.core.Entry) row;
            if (!app.core.CodeNormalizer.isSpecialCode(entry.code)) {
                continue; // a deleted segment
            }
            lines.append(entry.label).append(' ').append(entry.text).append('\n');
        }
        // If the filter leaves no lines, the unfiltered detail_display_text is shown. After that
        // the fallbacks are display_text, then the bet text.
        String text = lines.length() > 0 ? lines.toString() : result.optString("detail_display_text", "");
        if (app.core.StringUtils.isBlank(text)) {
            text = result.optString("display_text", "");
        }
        if (app.core.StringUtils.isBlank(text)) {
            text = currentKey;
        }
        appendDetailLines(llQueryDetailStream, text, 15.0f, 4);
        llQueryDetailStream.setVisibility(View.VISIBLE);
    }

    /** A failed query: nothing is shown and the reason is. */
    public void showQueryError(String message) {
        resetQueryResults();
        showMessageDialog(message == null ? "" : message);
    }

    public void bindQuerySummary(app.core.JsonNode grid, String total, String win, String rebate, String profit,
                                 String profitStatus, String profitSuffix, TextView totalView, TextView winView,
                                 TextView rebateView, TextView profitView) {
        ((app.core.QueryController) queryController.getValue()).bindSummary(grid, total, win, rebate, profit,
                profitStatus, profitSuffix, totalView, winView, rebateView, profitView);
    }

    public void bindResultRows(app.core.JsonNode grid, String total, String win, String rebate, String profit,
                               String profitStatus, String profitSuffix, TextView totalView, TextView winView,
                               TextView rebateView, TextView profitView) {
        bindQuerySummary(grid, total, win, rebate, profit, profitStatus, profitSuffix, totalView, winView, rebateView, profitView);
    }

    public void appendDetailLines(android.view.ViewGroup container, String text, float sizeSp, int spacingDp) {
        ((app.core.QueryController) queryController.getValue()).appendDetailLines(container, text, sizeSp, spacingDp);
    }

    /** A refreshed result from an edit: shown like a query's. */
    public void bindQueryResult(app.core.JsonNode detail) {
        showQueryData(detail);
        refreshQueryViews();
    }

    /** A check's answer: its message in the detail stream, then the follow-up (ApiResponse 1: reload the engine). */
    public void showCheckResult(app.core.JsonNode data, app.core.ApiResponse next) {
        String message = data.optString("message", "");
        if (!app.core.StringUtils.isBlank(message)) {
            appendDetailLines(llQueryDetailStream, message, 15.0f, 4);
        }
        next.call();
    }

    public void clearInputFocus() {
        nameQueryInput.clearFocus();
        Object service = getSystemService(INPUT_METHOD_SERVICE);
        if (service instanceof android.view.inputmethod.InputMethodManager) {
            ((android.view.inputmethod.InputMethodManager) service).hideSoftInputFromWindow(nameQueryInput.getWindowToken(), 0);
        }
    }

    /** The open segment dialog is on screen. */
    public boolean isEditorVisible() {
        return confirmDialog != null && confirmDialog.isShowing();
    }

    /** The open segment dialog's edits become the shown bet text (before it is split again). */
    public void collectSegmentText() {
        if (confirmDialog == null || confirmDialog.getWindow() == null) {
            return;
        }
        java.util.List<String> texts = new java.util.ArrayList<>();
        // The views are walked depth first, so the texts keep the dialog's on-screen order. Empty
        // editors are left out.
        collectEditTexts(confirmDialog.getWindow().getDecorView(), texts);
        // If every editor is empty, the earlier bet text stays.
        if (!texts.isEmpty()) {
            currentKey = app.core.ScoreUtils.joinLines(texts);
        }
    }

    private static void collectEditTexts(View view, java.util.List<String> texts) {
        if (view instanceof EditText) {
            String text = ((EditText) view).getText().toString().trim();
            if (text.length() > 0) {
                texts.add(text);
            }
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectEditTexts(group.getChildAt(i), texts);
            }
        }
    }

    /** A new query for another customer: the filter starts at all rows. */
    public static void resetQueryInputs(MainActivity activity) {
        activity.currentFilter = app.core.DisplayMode.FIRST;
        resetQueryMode(activity);
    }

    public static void resetQueryMode(MainActivity activity) {
        activity.queryFilter = "";
        activity.queryMode = app.core.QueryMode.DEFAULT;
        activity.querySelection = null;
        activity.shownQueryMode = app.core.QueryMode.DEFAULT;
        activity.updateQueryModeButtons();
    }

    /** After a segment was deleted or saved: the day's names (their win/loss) reload once settlement has run. */
    public static void scheduleDeferredMessage(MainActivity activity) {
        // The names reload after 300 ms, and only if the activity is still alive then.
        activity.mainHandler.postDelayed(() -> {
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                activity.refreshDrawList();
            }
        }, 300L);
    }

    /** The segment dialog's editors: the selected one is marked. */
    public static void updateFocusableFields(java.util.List<EditText> editors, app.core.SelectionState selection) {
        for (int i = 0; i < editors.size(); i++) {
            EditText editor = editors.get(i);
            // selection.index counts from 1. Index 1 marks the first editor, and 0 marks none.
            boolean selected = i + 1 == selection.index;
            editor.setBackgroundColor(selected ? 0x332196F3 : 0x00000000);
            editor.setSelected(selected);
        }
    }

    /** A framed block of the query dialogs: white, rounded, grey border. */
    public static LinearLayout createBorderedLayout(MainActivity activity) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        android.graphics.drawable.GradientDrawable frame = new android.graphics.drawable.GradientDrawable();
        frame.setCornerRadius(activity.dpToPx(8));
        frame.setColor(0xFFFFFFFF);
        frame.setStroke(activity.dpToPx(1), 0xFFBDBDBD);
        layout.setBackground(frame);
        return layout;
    }

    public static void styleButtonWithColor(MainActivity activity, android.widget.Button button, int color) {
        android.graphics.drawable.GradientDrawable bg = new android.graphics.drawable.GradientDrawable();
        bg.setCornerRadius(activity.dpToPx(8));
        bg.setColor(color);
        button.setBackground(bg);
        button.setTextColor(0xFFFFFFFF);
    }

    /** A dialog button in a colour given as text (#RRGGBB). */
    public static void applyButtonStyle(MainActivity activity, android.widget.Button button, String color) {
        // Color.parseColor throws IllegalArgumentException for text that is not a colour, such as
        // a name without '#'.
        styleButtonWithColor(activity, button, android.graphics.Color.parseColor(color));
        button.setAllCaps(false);
    }

    /** A summary grid (rows of {label, value, status}) as styled lines, the win/loss value coloured; null without rows. */
    public android.text.SpannableStringBuilder buildStyledText(TextView view, app.core.DisplayGrid grid) {
        // Only a JSONObject grid can hold rows. Anything else, null included, gives null.
        if (!(grid instanceof org.json.JSONObject)) {
            return null;
        }
        org.json.JSONArray rows = ((org.json.JSONObject) grid).optJSONArray("rows");
        if (rows == null || rows.length() == 0) {
            return null;
        }
        android.text.SpannableStringBuilder text = new android.text.SpannableStringBuilder();
        for (int r = 0; r < rows.length(); r++) {
            org.json.JSONArray row = rows.optJSONArray(r);
            if (text.length() > 0) {
                text.append('\n');
            }
            for (int c = 0; row != null && c < row.length(); c++) {
                org.json.JSONObject cell = row.optJSONObject(c);
                if (cell == null) {
                    continue;
                }
                if (c > 0) {
                    text.append("    ");
                }
                text.append(cell.optString("label", "")).append(' ');
                // Only the value and its suffix are coloured. The label and the four-space gaps
                // between cells are not.
                int start = text.length();
                text.append(cell.optString("value", "")).append(cell.optString("suffix", ""));
                String status = cell.optString("status", "");
                int color = "win".equals(status) ? 0xFFC62828
                        : "lose".equals(status) ? 0xFF2E7D32 : 0;
                if (color != 0) {
                    text.setSpan(new android.text.style.ForegroundColorSpan(color), start, text.length(),
                            android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return text;
    }

    // ---- stats page ----
    /** "statsDateCal": the day the stats page shows (midnight). */
    public java.util.Calendar calStart;
    /** The stats region's label: the first region label is Hong Kong, the other Macau (Dictionaries.pairList). */
    public String currentProfile;
    /** The last run_stats reply that was ok, for the copy job; null while none is shown. */
    public app.core.JsonObject controllerA;
    /** The win mark in the stats detail lines (the settlement's win_mark_token) and the section lines. */
    public final String winMarker = app.core.CandidateStore.keyPrefix;
    public final String hkSectionMarker = app.core.CandidateStore.secondaryPrefix;
    public final String otherSectionMarker = "[[OTHER_SECTION]]";
    public final String posSectionMarker = "[[POS_SECTION]]";
    /** Other spellings of the Hong Kong, other and position section lines; their texts are erased in this build. */
    public final java.util.Set<String> hkSectionAliases = new java.util.HashSet<>();
    public final java.util.Set<String> otherSectionAliases = new java.util.HashSet<>();
    public final java.util.Set<String> posSectionAliases = new java.util.HashSet<>();
    /** The stats page's controller (ApiResponse case 4) and the risk dialog's button (ApiResponse case 6). */
    public final app.core.LazyValue statsController = new app.core.LazyValue(new app.core.ApiResponse(4, this));
    public final app.core.LazyValue smartStatButton = new app.core.LazyValue(new app.core.ApiResponse(6, this));
    private final app.core.LazyValue statsTextScale = new app.core.LazyValue(new app.core.ApiResponse(7, this));
    public TextView tvStatsDate;
    private long statsRequestId;

    /** The stats page's buttons: previous day (case 0), today (1), copy (2), region (3), the risk dialog (default). */
    private void setUpStatsPage() {
        calStart = truncateToDay(java.util.Calendar.getInstance());
        currentProfile = (String) app.core.Dictionaries.pairList.get(0);
        tvStatsDate = findViewById(R.id.tvStatsDate);
        app.core.ActivityHolder holder = new app.core.ActivityHolder(this);
        findViewById(R.id.btnStatsPrevDay).setOnClickListener(new app.core.StatsActionListener(holder, 0));
        actionButton2.setOnClickListener(new app.core.StatsActionListener(holder, 1));
        findViewById(R.id.btnStatsCopy).setOnClickListener(new app.core.StatsActionListener(holder, 2));
        btnSettings.setOnClickListener(new app.core.StatsActionListener(holder, 3));
        ((android.widget.Button) smartStatButton.getValue()).setOnClickListener(new app.core.StatsActionListener(holder, 4));
        tvStatsDate.setText(getStatsDate());
    }

    public static java.util.Calendar truncateToDay(java.util.Calendar calendar) {
        // The caller's calendar is cloned and left unchanged.
        java.util.Calendar day = (java.util.Calendar) calendar.clone();
        day.set(java.util.Calendar.HOUR_OF_DAY, 0);
        day.set(java.util.Calendar.MINUTE, 0);
        day.set(java.util.Calendar.SECOND, 0);
        day.set(java.util.Calendar.MILLISECOND, 0);
        return day;
    }

    /** The stats day as yyyy-MM-dd. */
    public String getStatsDate() {
        java.util.Calendar day = calStart;
        if (day == null) {
            Intrinsics.throwUninitializedPropertyAccessException("statsDateCal");
            throw null;
        }
        return isoDate(day);
    }

    /** The region code of the stats label, as ShowDialogRunnable case 5 reads it. */
    public String getStatsRegion() {
        // areEqual is null-safe. Only a label equal to the first quoteMarks entry gives HONGKONG,
        // and everything else gives MACAU.
        return Intrinsics.areEqual(currentProfile, app.core.Dictionaries.quoteMarks.get(0)) ? "HONGKONG" : "MACAU";
    }

    /** run_stats for the stats day and region on dbExecutor; the newest reply is shown and kept in controllerA. */
    public void runStatsQuery() {
        final String date = getStatsDate();
        final String region = getStatsRegion();
        // The id is raised before the task is queued. showStats drops any reply that is not the
        // newest.
        final long request = ++statsRequestId;
        tvStatsDate.setText(date);
        dbExecutor.execute(() -> {
            String reply;
            try {
                reply = BridgeDispatcher.dispatch("run_stats", new Object[]{date, region});
            } catch (RuntimeException e) {
                // A failed call passes null, and StatsController.read turns that into a failure
                // result with the given message.
                reply = null;
            }
            app.core.RunStatsResult result = app.core.StatsController.read(reply, "统计失败");
            mainHandler.post(() -> showStats(request, result));
        });
    }

    private void showStats(long request, app.core.RunStatsResult result) {
        if (request != statsRequestId || isFinishing() || isDestroyed()) {
            return;
        }
        // Only an ok reply is kept for copying. A failure clears the earlier one.
        controllerA = result.ok ? (app.core.JsonObject) result.resultObj : null;
        ((app.core.StatsController) statsController.getValue()).show(result);
    }

    /** After a region switch: the shown stats are the other region's until the new reply comes; mark the region. */
    public void updateRegionState() {
        // The previous region's stats are dropped, so a copy made before the new reply arrives
        // finds nothing.
        controllerA = null;
        btnSettings.setTextColor("HONGKONG".equals(getStatsRegion()) ? 0xFFC62828 : 0xFF2E7D32);
    }

    /** The stats reply as the copy job reads it; a reply without a detail stream gets one from its summary text. */
    public app.core.StatsReport buildQueryPayload(app.core.JsonObject controller) {
        // A reply that already has a detail stream is used as it stands.
        if (controller.getArray("detail_stream") != null) {
            return new app.core.StatsReport(controller);
        }
        app.core.JsonObject payload = new app.core.JsonObject(controller.toString());
        // The payload is a reparsed copy, so adding detail_stream does not change the shown reply.
        app.core.JsonObject detail = app.core.AppUtils.removeTokens(controller.optString("summary_text", ""), winMarker);
        payload.put(detail.getArray("detail_stream"), "detail_stream");
        return new app.core.StatsReport(payload);
    }

    /**
     * After a draw is saved or entries change: rebuild the stats of those regions on that day on dbExecutor
     * (run_stats settles them on demand), then refresh the page if it still shows that day and region.
     */
    public void scheduleStatsRefresh(String date, java.util.Collection<String> regions) {
        // Duplicates are dropped and order is kept. For example, [HONGKONG, MACAU, HONGKONG]
        // becomes [HONGKONG, MACAU].
        java.util.List<String> snapshot = new java.util.ArrayList<>(new java.util.LinkedHashSet<>(regions));
        app.core.SchedulePlan plan = new app.core.SchedulePlan(snapshot, !snapshot.isEmpty() && !isFinishing());
        if (plan.shouldRunNow) {
            // run_stats runs on dbExecutor behind any entry or query already queued there.
            dbExecutor.execute(new app.core.ShowDialogRunnable(this, date, plan, 4));
        }
    }

    public void loadUsageStats(String date, java.util.List regions) {
        for (Object item : regions) {
            String region = (String) item;
            try {
                BridgeDispatcher.dispatch("run_stats", new Object[]{date, region});
            } finally {
                // The main thread is told about every region, even when run_stats throws. A throw
                // still ends the loop, so later regions are skipped.
                mainHandler.post(new app.core.ShowDialogRunnable(this, date, region, 5));
            }
        }
    }

    /** The text scale of dialogs (by the smallest screen width, ApiResponse case 7). */
    public float getTextSize() {
        // This shares the ApiResponse case with getUiScale but is held in its own LazyValue.
        return ((Number) statsTextScale.getValue()).floatValue();
    }

    // ---- settings, data, reserved panel ----
    /** The backup file's format mark (buildSettingsJson / saveQueryParams). */
    static final String BACKUP_FORMAT = "mark_six_settings_backup";
    /** prefs key: when the trial reminder was last shown (auth_trial_reminder_signal's lastShownAt). */
    static final String TRIAL_REMINDER_KEY = "trial_reminder_last_shown_ms";
    /**
     * 30 × 60 × 1000 = 1,800,000 ms, which is 30 minutes.
     */
    static final long TRIAL_REMINDER_INTERVAL_MS = 30 * 60 * 1000L;
    static final String TRIAL_REMINDER_TEXT = "当前为试用期，请尽快完成授权";
    public androidx.activity.result.ActivityResultLauncher<String> exportLauncher;
    public androidx.activity.result.ActivityResultLauncher<String[]> importLauncher;
    public TextView reservedBanner;
    public EditText reservedCountInput;
    public EditText reservedRebateInput;
    private final Runnable bannerTick = new Runnable() {
        @Override
        public void run() {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            refreshReservedBanner();
            // The banner refreshes every 60 s. The chain stops only at the liveness check above,
            // once the activity is finishing or destroyed.
            mainHandler.postDelayed(this, 60_000L);
        }
    };

    /** onCreate: the export/import launchers (they feed MainResultHandler.accept) and the reserved panel's controls. */
    private void initReservedPanel() {
        // registerForActivityResult must be called before the activity is started, which is why
        // this runs from onCreate.
        exportLauncher = registerForActivityResult(
                new androidx.activity.result.contract.ActivityResultContracts.CreateDocument("application/json"),
                new MainResultHandler(this, 0)::accept);
        importLauncher = registerForActivityResult(
                new androidx.activity.result.contract.ActivityResultContracts.OpenDocument(),
                new MainResultHandler(this, 1)::accept);
        reservedBanner = findViewById(R.id.tvReservedBanner);
        reservedCountInput = findViewById(R.id.etReservedCount);
        reservedRebateInput = findViewById(R.id.etReservedRebate);
        findViewById(R.id.btnReservedSave).setOnClickListener(v -> saveReservedSettings());
        findViewById(R.id.btnOddsSettings).setOnClickListener(v -> showOddsSettings());
        findViewById(R.id.btnCustomers).setOnClickListener(v -> showCustomersDialog());
        findViewById(R.id.btnDeleteCustomer).setOnClickListener(v -> showDeleteCustomerDialog());
        findViewById(R.id.btnExport).setOnClickListener(v -> exportLauncher.launch(backupFileName()));
        findViewById(R.id.btnImport).setOnClickListener(
                v -> importLauncher.launch(new String[]{"application/json", "text/plain", "application/octet-stream"}));
        findViewById(R.id.btnClearData).setOnClickListener(v -> showClearDataDialog());
    }

    /** When the user is let in: the engine, the reserved values, the licence banner and the trial reminder. */
    private void startReservedPanel() {
        app.core.CandidateStore.ensureInitialized(this);
        loadReservedSettings();
        // Pending ticks are removed first, so running the tick again never starts a second 60 s
        // chain.
        mainHandler.removeCallbacks(bannerTick);
        bannerTick.run();
        remindTrial();
    }

    /**
     * A bridge call's reply as JSON. save_name keeps its erased key ("" at run time), so the name it saved stands
     * under the key "".
     */
    static JSONObject bridgeReply(String method, Object... args) {
        try {
            // Any failure gives an empty object. Callers then read ok and show as false and
            // messages as "".
            return new JSONObject(BridgeDispatcher.dispatch(method, args));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    static String formatNumber(double value) {
        // Worked examples: 1.50 gives "1.5", 2.0 gives "2", and 100.0 gives "100". toPlainString
        // avoids the "1E+2" form that stripTrailingZeros would otherwise print.
        return java.math.BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    // Reserved panel (job 28): get_reserved_settings / save_reserved_settings and the licence banner.

    public void loadReservedSettings() {
        JSONObject reply = bridgeReply("get_reserved_settings");
        // A refused reply leaves the fields as they are.
        if (!reply.optBoolean("ok")) {
            return;
        }
        reservedCountInput.setText(String.valueOf(reply.optInt(app.core.SettingDefaults.COUNT_KEY)));
        reservedRebateInput.setText(formatNumber(reply.optDouble(app.core.SettingDefaults.ODDS_KEY, 0.0)));
    }

    public void saveReservedSettings() {
        String count = reservedCountInput.getText().toString().trim();
        String rebate = reservedRebateInput.getText().toString().trim();
        JSONObject reply = bridgeReply("save_reserved_settings", count, rebate);
        if (!reply.optBoolean("ok")) {
            showMessageDialog(reply.optString("message"));
            return;
        }
        // After a successful save the fields are read back, so they show the values the bridge
        // kept.
        loadReservedSettings();
        showMessageDialog(reply.optString("message"));
    }

    public void refreshReservedBanner() {
        JSONObject reply = bridgeReply("auth_reserved_banner_signal");
        String text = reply.optString("text", "");
        // An empty text leaves the banner as it was.
        if (text.isEmpty()) {
            return;
        }
        app.core.ReservedAuthBannerUi banner = new app.core.ReservedAuthBannerUi(text, reply.optInt("color_argb"));
        reservedBanner.setText(banner.text);
        reservedBanner.setTextColor(banner.colorArgb);
    }

    /** Trial reminder (job 32): at most once per interval while the trial runs. */
    public void remindTrial() {
        long lastShown = prefs.getLong(TRIAL_REMINDER_KEY, 0L);
        JSONObject reply = bridgeReply("auth_trial_reminder_signal", lastShown, TRIAL_REMINDER_INTERVAL_MS);
        if (!reply.optBoolean("show")) {
            return;
        }
        // The bridge's "now" is stored, or the local clock when it sends none. The next reminder
        // is judged from that moment.
        prefs.edit().putLong(TRIAL_REMINDER_KEY, reply.optLong("now", System.currentTimeMillis())).apply();
        showCenterHint(TRIAL_REMINDER_TEXT);
    }

    // Odds and options (job 22): LicensePrefs.showBetDialog → get_settings_bundle; its confirm button is
    // ConfirmSelectionListener case 1 → save_settings_bundle.

    public void showOddsSettings() {
        app.core.LicensePrefs.showBetDialog(this, getConfig(),
                new app.core.ButtonStyler(1, this, MainActivity.class, "itemAt", "itemAt(I)Ljava/lang/Object;", 10),
                new app.core.ButtonStyler(1, this, MainActivity.class, "", "", 12),
                new app.core.ButtonStyler(1, this, MainActivity.class, "showCenterHint", "showCenterHint(Ljava/lang/String;)V", 11));
    }

    // Customers (jobs 25, 26): save_name, list_names, delete_name.

    /** list_names(100): the names of the customer directory and the candidates. */
    public java.util.List<String> customerNames() {
        java.util.List<String> names = new java.util.ArrayList<>();
        // The list holds at most the 100 names asked for. Blank entries are dropped.
        org.json.JSONArray list = bridgeReply("list_names", 100).optJSONArray("data");
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                String name = list.optString(i, "").trim();
                if (!name.isEmpty()) {
                    names.add(name);
                }
            }
        }
        return names;
    }

    /** save_name: its reply holds the saved name (or "" when refused). */
    public boolean saveCustomer(String name) {
        String trimmed = name.trim();
        if (trimmed.isEmpty()) {
            showMessageDialog("姓名不能为空");
            return false;
        }
        String saved = bridgeReply("save_name", trimmed).optString("");
        // Success is only a reply whose "" key equals the trimmed name. An empty or failed reply
        // counts as refused.
        if (!trimmed.equals(saved)) {
            showMessageDialog("保存失败：" + trimmed);
            return false;
        }
        return true;
    }

    public void showCustomersDialog() {
        EditText input = new EditText(this);
        input.setSingleLine(true);
        input.setHint("客户姓名");
        TextView list = new TextView(this);
        list.setTextSize(15f);
        list.setPadding(0, dpToPx(8), 0, 0);
        list.setText(customerListText());
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(dpToPx(16), dpToPx(8), dpToPx(16), 0);
        box.addView(input);
        box.addView(list);
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("客户名单")
                .setView(box)
                .setPositiveButton("添加", null)
                .setNegativeButton("关闭", null)
                .show();
        // The positive button's listener is replaced after show(), when getButton no longer
        // returns null. Without this the dialog would close on every tap, and this way it stays
        // open to add more names.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (saveCustomer(input.getText().toString())) {
                input.setText("");
                list.setText(customerListText());
            }
        });
    }

    private String customerListText() {
        java.util.List<String> names = customerNames();
        if (names.isEmpty()) {
            return "暂无客户";
        }
        StringBuilder text = new StringBuilder("共 " + names.size() + " 位客户：");
        for (String name : names) {
            text.append('\n').append(name);
        }
        return text.toString();
    }

    public void showDeleteCustomerDialog() {
        EditText input = new EditText(this);
        input.setSingleLine(true);
        input.setHint("客户姓名");
        new AlertDialog.Builder(this)
                .setTitle("删除客户")
                .setView(input)
                .setPositiveButton("删除", (dialog, which) -> confirmDeleteCustomer(input.getText().toString()))
                .setNegativeButton("取消", null)
                .show();
    }

    public void confirmDeleteCustomer(String name) {
        String trimmed = name.trim();
        if (trimmed.isEmpty()) {
            showMessageDialog("姓名不能为空");
            return;
        }
        // The name must match a listed customer exactly after trimming, and the list comes from
        // list_names(100).
        if (!customerNames().contains(trimmed)) {
            showMessageDialog("未找到客户：" + trimmed);
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle("删除客户")
                .setMessage("确定删除「" + trimmed + "」及其全部下注记录？此操作无法恢复。")
                .setPositiveButton("删除", (dialog, which) -> deleteCustomer(trimmed))
                .setNegativeButton("取消", null)
                .show();
    }

    /** delete_name: the cascade delete of a customer's entries, details, projections and directory row. */
    public void deleteCustomer(String name) {
        // The bridge's message is shown whether the delete succeeded or not.
        showMessageDialog(bridgeReply("delete_name", name).optString("message"));
    }

    // Clear business data (job 27): clear_business_data(clearAll).

    public void showClearDataDialog() {
        android.widget.CheckBox alsoNames = new android.widget.CheckBox(this);
        alsoNames.setText("同时清空客户名单");
        LinearLayout box = new LinearLayout(this);
        box.setPadding(dpToPx(16), dpToPx(8), dpToPx(16), 0);
        box.addView(alsoNames);
        new AlertDialog.Builder(this)
                .setTitle("清空业务数据")
                .setMessage("将删除全部下注、开奖、结算与统计记录，无法恢复。")
                .setView(box)
                .setPositiveButton("清空", (dialog, which) -> clearBusinessData(alsoNames.isChecked()))
                .setNegativeButton("取消", null)
                .show();
    }

    public void clearBusinessData(boolean clearAll) {
        showMessageDialog(bridgeReply("clear_business_data", clearAll).optString("message"));
    }

    // Export and import (jobs 23, 24): MainResultHandler.accept mode 0 writes buildSettingsJson() to the picked
    // document; the other mode reads one back through saveQueryParams and restoreDraws(false).

    static String backupFileName() {
        // Locale.US keeps the digits ASCII. The name has the form
        // settings_backup_yyyyMMdd_HHmmss.json.
        return "settings_backup_" + new java.text.SimpleDateFormat("yyyyMMdd_HHmmss", java.util.Locale.US)
                .format(new java.util.Date()) + ".json";
    }

    /** The backup: this activity's prefs (typed), the odds settings and options, the reserved values, the customers. */
    public String buildSettingsJson() throws org.json.JSONException {
        JSONObject root = new JSONObject();
        root.put("format", BACKUP_FORMAT);
        root.put("version", 1);
        root.put("exported_at", System.currentTimeMillis());
        JSONObject savedPrefs = new JSONObject();
        // Only this activity's "prefs" file is backed up. The reserved values come from the bridge
        // instead.
        for (java.util.Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            Object value = entry.getValue();
            String type;
            if (value instanceof String) {
                type = "string";
            } else if (value instanceof Boolean) {
                type = "boolean";
            } else if (value instanceof Integer) {
                type = "int";
            } else if (value instanceof Long) {
                type = "long";
            } else if (value instanceof Float) {
                type = "float";
                // JSON holds no float, so a float is written as a double and cast back to float on
                // import.
                value = ((Float) value).doubleValue();
            } else if (value instanceof java.util.Set) {
                type = "set";
                value = new org.json.JSONArray((java.util.Set<?>) value);
            } else {
                // Values of other types are left out of the backup.
                continue;
            }
            savedPrefs.put(entry.getKey(), new JSONObject().put("type", type).put("value", value));
        }
        root.put("prefs", savedPrefs);
        JSONObject bundle = bridgeReply("get_settings_bundle");
        // Settings and options are included only when the bridge answers ok. Otherwise both keys
        // are absent and import skips that step.
        if (bundle.optBoolean("ok")) {
            root.put("settings", bundle.optJSONObject("fields"));
            root.put("options", bundle.optJSONObject("options"));
        }
        JSONObject reserved = bridgeReply("get_reserved_settings");
        if (reserved.optBoolean("ok")) {
            root.put("reserved", new JSONObject()
                    .put(app.core.SettingDefaults.COUNT_KEY, reserved.optInt(app.core.SettingDefaults.COUNT_KEY))
                    .put(app.core.SettingDefaults.ODDS_KEY, reserved.optDouble(app.core.SettingDefaults.ODDS_KEY, 0.0)));
        }
        root.put("names", new org.json.JSONArray(customerNames()));
        return root.toString(2);
    }

    /**
     * Applies a backup of buildSettingsJson: the settings the bridge may refuse go first, then the customers, then the
     * prefs. Throws (and MainResultHandler reports "导入失败") when the text is no backup or the bridge refuses it.
     */
    public void saveQueryParams(String text) throws org.json.JSONException {
        JSONObject root = new JSONObject(text);
        // A file without this format mark is refused before anything is changed.
        if (!BACKUP_FORMAT.equals(root.optString("format"))) {
            throw new org.json.JSONException("not a settings backup");
        }
        JSONObject settings = root.optJSONObject("settings");
        JSONObject options = root.optJSONObject("options");
        if (settings != null || options != null) {
            JSONObject request = new JSONObject()
                    .put("fields", settings != null ? settings : new JSONObject())
                    .put("options", options != null ? options : new JSONObject());
            JSONObject reply = bridgeReply("save_settings_bundle", request.toString());
            // A refusal throws before the customers and prefs are written. Steps already taken are
            // not undone.
            if (!reply.optBoolean("ok")) {
                throw new IllegalStateException(reply.optString("message"));
            }
        }
        JSONObject reserved = root.optJSONObject("reserved");
        if (reserved != null) {
            JSONObject saved = bridgeReply("save_reserved_settings",
                    String.valueOf(reserved.optInt(app.core.SettingDefaults.COUNT_KEY)),
                    formatNumber(reserved.optDouble(app.core.SettingDefaults.ODDS_KEY, 0.0)));
            if (!saved.optBoolean("ok")) {
                throw new IllegalStateException(saved.optString("message"));
            }
        }
        org.json.JSONArray names = root.optJSONArray("names");
        if (names != null) {
            for (int i = 0; i < names.length(); i++) {
                String name = names.optString(i, "").trim();
                // A blank name is skipped. Any name the bridge does not save back unchanged stops
                // the import.
                if (!name.isEmpty() && !name.equals(bridgeReply("save_name", name).optString(""))) {
                    throw new IllegalStateException("save_name " + name);
                }
            }
        }
        JSONObject savedPrefs = root.optJSONObject("prefs");
        if (savedPrefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            for (java.util.Iterator<String> keys = savedPrefs.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // An item that is not an object throws, which ends the import before commit, so
                // none of the prefs are written.
                JSONObject item = savedPrefs.getJSONObject(key);
                switch (item.getString("type")) {
                    case "string":
                        editor.putString(key, item.getString("value"));
                        break;
                    case "boolean":
                        editor.putBoolean(key, item.getBoolean("value"));
                        break;
                    case "int":
                        editor.putInt(key, item.getInt("value"));
                        break;
                    case "long":
                        editor.putLong(key, item.getLong("value"));
                        break;
                    case "float":
                        editor.putFloat(key, (float) item.getDouble("value"));
                        break;
                    case "set": {
                        org.json.JSONArray values = item.getJSONArray("value");
                        java.util.Set<String> set = new java.util.LinkedHashSet<>();
                        for (int i = 0; i < values.length(); i++) {
                            set.add(values.getString(i));
                        }
                        editor.putStringSet(key, set);
                        break;
                    }
                    // An unknown type is skipped, so its key keeps its current value.
                    default:
                        break;
                }
            }
            // commit() writes synchronously, so the prefs are on disk before loadReservedSettings
            // and any restoreDraws that follows.
            editor.commit();
        }
        loadReservedSettings();
    }

    /**
     * Puts the draws kept in prefs (hk_period/hk_draw, macau_period/macau_draw) back into the draw inputs and period
     * buttons; keepTyped leaves an input that already holds text alone.
     */
    public void restoreDraws(boolean keepTyped) {
        restoreDraw(REGION_HK, "hk", etHkDraw, keepTyped);
        // "macau" is the same text as REGION_MACAU, so updatePeriodButton takes the Macau branch.
        restoreDraw("macau", "macau", etMacauDraw, keepTyped);
    }

    private void restoreDraw(String region, String prefix, EditText input, boolean keepTyped) {
        // With keepTyped, an input that already holds text keeps both its text and its period
        // button.
        if (keepTyped && input.getText().length() > 0) {
            return;
        }
        input.setText(prefs.getString(prefix + "_draw", ""));
        String period = prefs.getString(prefix + "_period", "");
        // An empty stored period leaves the period button as it is.
        if (!period.isEmpty()) {
            updatePeriodButton(region, period);
        }
    }
}
