package com.example.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.core.AutofillViews;
import app.core.BridgeDispatcher;

/** The input page's jobs (issue 14) as MainActivity joins them: submit, paste, clear, today, the dialogs, tokens. */
@RunWith(RobolectricTestRunner.class)
public class InputJobsTest {

    /** MainActivity let in through the trial, with no business data left from an earlier test of this sandbox. */
    private static MainActivity start() {
        MainActivity activity = Trial.start();
        app.core.DbExecutors.await(new app.core.ResetTask(true));
        return activity;
    }

    private static AlertDialog latestDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        return dialog;
    }

    private static String message(AlertDialog dialog) {
        return String.valueOf(shadowOf(dialog).getMessage());
    }

    /** The views of a type (exactly that class) in a dialog, depth first, shown ones only. */
    private static <T extends View> List<T> views(AlertDialog dialog, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), type, found);
        return found;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getClass() == type) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), type, found);
            }
        }
    }

    private static Button button(AlertDialog dialog, String text) {
        for (Button button : views(dialog, Button.class)) {
            if (button.getText().toString().equals(text)) {
                return button;
            }
        }
        throw new AssertionError("no button " + text);
    }

    private static void submit(MainActivity activity, String name, String text) {
        activity.etInputName.setText(name);
        activity.contentInput.setText(text);
        activity.findViewById(R.id.btnInputSubmit).performClick();
        Trial.drain(activity.dbExecutor);
        Trial.drain(activity.dbExecutor);
    }

    private static boolean hasEntries(String date, String name) throws Exception {
        return new JSONObject(BridgeDispatcher.dispatch("query_guard", new Object[]{date, name, "ok"})).optBoolean("ok", false);
    }

    /**
     * Job 1: two customers' bet texts go from the submit button through the check and input_flow to the
     * message. In this build the bet text is refused (the normaliser's erased regexes, see README), so each
     * submission ends with the refusal message, keeps the text in the box, stores nothing and frees the button.
     */
    @Test
    public void twoCustomersBetTextsAreSubmittedAndRefused() throws Exception {
        MainActivity activity = start();
        String date = activity.inputDate;

        submit(activity, "张三", "07各10");
        // the normaliser's Replacer asks for group 1 of an erased (empty) regex
        assertEquals("录入失败：No group 1", message(latestDialog()));
        assertEquals("07各10", activity.contentInput.getText().toString());
        assertFalse(activity.cancelFlag.get());
        assertTrue(activity.btnInputSubmit.isEnabled());

        submit(activity, "李四", "08各20");
        assertEquals("录入失败：No group 1", message(latestDialog()));

        assertFalse(hasEntries(date, "张三"));
        assertFalse(hasEntries(date, "李四"));
        assertEquals("提交", activity.btnInputSubmit.getText().toString());
    }

    /** Job 1 rule: an empty name or bet text is refused before the bridge, with the page's own message, and nothing waits. */
    @Test
    public void emptyNameOrBetTextIsRefusedWithItsMessage() throws Exception {
        MainActivity activity = start();
        submit(activity, " ", "07各10");
        assertEquals("请输入客户姓名", message(latestDialog()));
        submit(activity, "张三", "   ");
        assertEquals("请输入下注内容", message(latestDialog()));
        assertFalse(activity.cancelFlag.get());
        assertFalse(hasEntries(activity.inputDate, "张三"));
    }

    /** Job 1 rule: while a submission runs (cancelFlag) the submit button starts no second one. */
    @Test
    public void busySubmissionStartsNoSecondOne() {
        MainActivity activity = start();
        activity.etInputName.setText("张三");
        activity.contentInput.setText("07各10");
        activity.cancelFlag.set(true);
        activity.findViewById(R.id.btnInputSubmit).performClick();
        Trial.drain(activity.dbExecutor);
        assertEquals("07各10", activity.contentInput.getText().toString());
        assertTrue(activity.cancelFlag.get());
    }

    /** Job 1 rule: a hand-written total that differs asks first; cancel (FlowCancelListener) ends the flow. */
    @Test
    public void differingHandWrittenTotalAsksAndCancelEndsTheFlow() {
        MainActivity activity = start();
        activity.cancelFlag.set(true);
        activity.updateQueryButton2();
        String precheck = "{\"step\":\"PRECHECK\",\"date\":\"2026-01-02\",\"name\":\"张三\",\"text\":\"07各10\","
                + "\"total\":30,\"manual_total\":20}";
        activity.mainHandler.post(new app.core.ActivityActionTask(activity, precheck, 2));
        Trial.idle();

        AlertDialog gate = latestDialog();
        List<TextView> texts = views(gate, TextView.class);
        assertTrue(texts.get(0).getText().toString().startsWith("手写总额 20 与计算总额 30 不符（相差 10）"));
        assertTrue(activity.cancelFlag.get());
        button(gate, "取消").performClick();
        Trial.idle();
        assertFalse(gate.isShowing());
        assertFalse(activity.cancelFlag.get());
        assertTrue(activity.btnInputSubmit.isEnabled());
        assertEquals("已取消录入", ShadowToast.getTextOfLatestToast());
    }

    /** Job 1 rule: "enter anyway" at a differing total sends the text on to input_flow, which refuses it in this build. */
    @Test
    public void enterAnywayAtADifferingTotalGoesOnToTheBridge() throws Exception {
        MainActivity activity = start();
        activity.cancelFlag.set(true);
        String precheck = "{\"step\":\"PRECHECK\",\"date\":\"2026-01-02\",\"name\":\"张三\",\"text\":\"07各10\","
                + "\"total\":30,\"manual_total\":20}";
        activity.mainHandler.post(new app.core.ActivityActionTask(activity, precheck, 2));
        Trial.idle();
        AlertDialog gate = latestDialog();
        button(gate, "仍要录入").performClick();
        Trial.drain(activity.dbExecutor);

        assertFalse(gate.isShowing());
        assertEquals("录入失败：No group 1", message(latestDialog()));
        assertFalse(activity.cancelFlag.get());
        assertFalse(hasEntries("2026-01-02", "张三"));
    }

    /**
     * Job 2: a clip goes into the bet box with its length shown. The pattern that splits it into messages is erased,
     * so it splits at every character: each one is kept on its own line, the blanks dropped.
     */
    @Test
    public void pasteSetsTheClipIntoTheBetBox() {
        MainActivity activity = start();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("bets", "  07各10 \r\n\r\n  08各20  "));
        activity.findViewById(R.id.btnInputPaste).performClick();
        Trial.idle();
        assertEquals("0\n7\n各\n1\n0\n0\n8\n各\n2\n0", activity.contentInput.getText().toString());
        assertEquals(19, activity.contentInput.getSelectionStart());
        assertEquals("19", message(latestDialog()));
    }

    /** Job 3: clear empties the bet box. */
    @Test
    public void clearEmptiesTheBetBox() {
        MainActivity activity = start();
        activity.contentInput.setText("07各10");
        activity.findViewById(R.id.btnInputClear).performClick();
        assertEquals("", activity.contentInput.getText().toString());
    }

    /** Job 4: today sets the entry date to today and shows it. */
    @Test
    public void todayButtonSetsTodaysDate() {
        MainActivity activity = start();
        activity.inputDate = "2000-01-01";
        activity.findViewById(R.id.btnInputToday).performClick();
        String today = java.time.LocalDate.now().toString();
        assertEquals(today, activity.inputDate);
        assertEquals("今日 " + today.substring(5), activity.btnInputToday.getText().toString());
    }

    /** Job 5: the reference dialog opens and its close view dismisses it. */
    @Test
    public void referenceDialogOpensAndCloses() {
        MainActivity activity = start();
        activity.findViewById(R.id.btnInputReference).performClick();
        Trial.idle();
        AlertDialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        TextView close = null;
        for (TextView view : views(dialog, TextView.class)) {
            if (view.getTag() == dialog) {
                close = view;
            }
        }
        assertNotNull(close);
        close.performClick();
        Trial.idle();
        assertFalse(dialog.isShowing());
    }

    /** Opens the auto-entry dialog; its plain buttons: 0-2 the top bar, 3 the date, 4-6 the bottom bar. */
    private static AlertDialog openAutoEntry(MainActivity activity) {
        activity.findViewById(R.id.btnAutoEntry).performClick();
        Trial.idle();
        return latestDialog();
    }

    private static void addRow(MainActivity activity, AlertDialog list, String name, String text) {
        views(list, Button.class).get(5).performClick();
        Trial.idle();
        AlertDialog editor = latestDialog();
        assertNotSame(list, editor);
        List<EditText> inputs = views(editor, EditText.class);
        Button save = button(editor, "保存");
        assertFalse(save.isEnabled());
        inputs.get(0).setText(name);
        inputs.get(1).setText(text);
        assertTrue(save.isEnabled());
        save.performClick();
        Trial.drain(activity.ioExecutor);
    }

    /** Job 6: a row added through the editor is listed, checked, and saved to prefs; a new dialog reads it back. */
    @Test
    public void autoEntryAddsARowAndSavesItToPrefs() throws Exception {
        MainActivity activity = start();
        AlertDialog list = openAutoEntry(activity);
        addRow(activity, list, "  王五 ", "07各10");
        AlertDialog outcome = latestDialog();
        assertEquals("王五", String.valueOf(shadowOf(outcome).getTitle()));
        // the row's check analyses the bet text, which stops at a fogged string whose key is lost (TextSegmenter2);
        // the exception's text is the JVM's (none once the throw is compiled), so only the page's own prefix is fixed
        assertTrue(message(outcome), message(outcome).startsWith("无法识别："));

        views(list, Button.class).get(6).performClick();
        Trial.idle();
        assertFalse(list.isShowing());
        JSONObject saved = new JSONObject(activity.prefs.getString(AutofillViews.itemsKey, ""));
        assertEquals(1, saved.getJSONArray("items").length());
        JSONObject row = saved.getJSONArray("items").getJSONObject(0);
        assertEquals("王五", row.getString("name"));
        assertEquals("07各10", row.getString("text"));
        assertTrue(row.getBoolean("checked"));

        AlertDialog again = openAutoEntry(activity);
        boolean listed = false;
        for (TextView view : views(again, TextView.class)) {
            listed |= view.getText().toString().equals("王五");
        }
        assertTrue(listed);
    }

    /** Job 6: the import enters each checked row through input_flow; in this build the row fails and nothing is stored. */
    @Test
    public void importOfACheckedRowReportsItsOutcome() throws Exception {
        MainActivity activity = start();
        AlertDialog list = openAutoEntry(activity);
        addRow(activity, list, "王五", "07各10");
        views(list, Button.class).get(4).performClick();
        Trial.drain(activity.ioExecutor);
        assertEquals(activity.nowIsoDateString() + " 导入完成：成功 0 条，失败 1 条", message(latestDialog()));
        List<String> texts = new ArrayList<>();
        for (TextView view : views(list, TextView.class)) {
            texts.add(view.getText().toString());
        }
        assertTrue(texts.toString(), texts.contains("失败"));
        assertFalse(hasEntries(activity.nowIsoDateString(), "王五"));
    }

    /**
     * Job 6: the toggle takes every row out of the import, which then refuses to start; reset, once confirmed,
     * empties the list and its saved copy.
     */
    @Test
    public void toggleUnchecksTheRowsAndResetEmptiesTheList() throws Exception {
        MainActivity activity = start();
        AlertDialog list = openAutoEntry(activity);
        addRow(activity, list, "王五", "07各10");
        views(list, Button.class).get(6).performClick();
        list = openAutoEntry(activity);
        Button toggle = views(list, Button.class).get(1);
        assertEquals("全不选", toggle.getText().toString());
        toggle.performClick();
        assertEquals("全选", toggle.getText().toString());
        views(list, Button.class).get(4).performClick();
        assertEquals("没有要导入的行", ShadowToast.getTextOfLatestToast());

        views(list, Button.class).get(2).performClick();
        AlertDialog confirm = latestDialog();
        assertEquals("清空自动录入列表？", message(confirm));
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Trial.idle();
        assertEquals("已清空", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.prefs.contains(AutofillViews.itemsKey));
        assertFalse(views(list, Button.class).get(2).isEnabled());
    }

    /** Job 6 rule: the date button asks for a date only when set to a chosen date, and takes yyyy-MM-dd only. */
    @Test
    public void dateButtonTakesAChosenDateInItsFormat() {
        MainActivity activity = start();
        AlertDialog list = openAutoEntry(activity);
        Button date = views(list, Button.class).get(3);
        date.performClick();
        assertEquals("当前按今日录入，可在设置中改为指定日期", ShadowToast.getTextOfLatestToast());

        views(list, Button.class).get(0).performClick();
        Trial.idle();
        AlertDialog settings = latestDialog();
        views(settings, RadioButton.class).get(1).performClick();
        List<Button> buttons = views(settings, Button.class);
        buttons.get(buttons.size() - 1).performClick();
        date.performClick();
        AlertDialog ask = latestDialog();
        EditText input = views(ask, EditText.class).get(0);
        assertEquals(activity.nowIsoDateString(), input.getText().toString());
        input.setText("3月1日");
        button(ask, "确定").performClick();
        assertEquals("日期格式应为 yyyy-MM-dd", ShadowToast.getTextOfLatestToast());
        assertTrue(ask.isShowing());
        input.setText(" 2025-03-01 ");
        button(ask, "确定").performClick();
        assertFalse(ask.isShowing());
        assertEquals("2025-03-01", date.getText().toString());
    }

    /** Job 7: the settings sub-dialog keeps the check box, the custom date and the prefix text in prefs. */
    @Test
    public void settingsSubDialogKeepsTheChoicesInPrefs() {
        MainActivity activity = start();
        AlertDialog list = openAutoEntry(activity);
        Button dateButton = views(list, Button.class).get(3);
        assertEquals("今日", dateButton.getText().toString());
        views(list, Button.class).get(0).performClick();
        Trial.idle();
        AlertDialog settings = latestDialog();
        List<RadioButton> radios = views(settings, RadioButton.class);
        radios.get(1).performClick();
        views(settings, CheckBox.class).get(0).setChecked(true);
        views(settings, EditText.class).get(0).setText(" 澳门 ");
        List<Button> buttons = views(settings, Button.class);
        buttons.get(buttons.size() - 1).performClick();
        Trial.idle();

        assertFalse(settings.isShowing());
        assertTrue(activity.prefs.getBoolean(AutofillViews.flagKey, false));
        assertTrue(activity.prefs.getBoolean(AutofillViews.titleColor, false));
        assertFalse(activity.prefs.getBoolean(AutofillViews.saveKey, false));
        assertEquals("澳门", activity.prefs.getString(AutofillViews.prefsKey, ""));
        assertEquals("选日期", dateButton.getText().toString());
    }

    /** Job 8: a preset token goes in at the cursor of the panel's editor, and OK puts the text in the bet box. */
    @Test
    public void presetTokenIsInsertedAtTheCursor() {
        MainActivity activity = start();
        activity.contentInput.setText("07各10");
        activity.findViewById(R.id.btnInputTokens).performClick();
        Trial.idle();
        AlertDialog panel = latestDialog();
        EditText editor = views(panel, EditText.class).get(0);
        assertEquals("07各10", editor.getText().toString());
        editor.setSelection(2);
        button(panel, "澳门").performClick();
        assertEquals("07澳门各10", editor.getText().toString());
        button(panel, "确定").performClick();
        Trial.idle();
        assertEquals("07澳门各10", activity.contentInput.getText().toString());
        assertFalse(panel.isShowing());
    }
}
