package com.example.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.core.BridgeDispatcher;

/** The input page's jobs as MainActivity joins them: submit, paste, clear, today, the dialogs, tokens. */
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
     * Job 1: a customer's bet text goes from the submit button through the check and input_flow. The normaliser
     * now brings it through (NormaliserTest); the segmenter after it stops at a lost-key separator (TextAnalyzer,
     * see README), which ends the submission on the database thread without a reply: the page stays busy, the text
     * stays in the box and nothing is stored.
     */
    @Test
    public void aCustomersBetTextPassesTheNormaliserAndStopsAtTheSegmenter() throws Exception {
        MainActivity activity = start();
        String date = activity.inputDate;

        submit(activity, "张三", "07各10");
        assertEquals("07各10", activity.contentInput.getText().toString());
        assertTrue(activity.cancelFlag.get());
        assertEquals("录入中…", activity.btnInputSubmit.getText().toString());
        assertFalse(hasEntries(date, "张三"));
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
        assertEquals("正在录入，请稍候", message(latestDialog()));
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

    /** Job 1 rule: "enter anyway" at a differing total sends the text on to input_flow, which stops at the segmenter in this build. */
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
        assertTrue(activity.cancelFlag.get());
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
        assertEquals("已粘贴 19 个字符", message(latestDialog()));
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

    /** The shown view (a TextView or one of its kinds) with this text. */
    private static TextView textView(AlertDialog dialog, String text) {
        TextView found = withText(dialog.getWindow().getDecorView(), text);
        if (found == null) {
            throw new AssertionError("no text " + text);
        }
        return found;
    }

    private static TextView withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Job 5: the reference dialog shows, under its title, the zodiacs' numbers of the current year, then the waves,
     * 五行, heads and tails, one numbered line each; its colours are its colour texts (no fallback colour).
     */
    @Test
    public void theReferenceDialogListsTheTablesOfTheYear() {
        MainActivity activity = start();
        activity.findViewById(R.id.btnInputReference).performClick();
        AlertDialog dialog = latestDialog();
        TextView title = textView(dialog, "生肖对照");
        assertEquals(0xFFFFFFFF, title.getCurrentTextColor());
        assertEquals(0xFFF7F9FC, ((android.graphics.drawable.ColorDrawable) shadowOf(dialog).getView().getBackground()).getColor());
        String body = "";
        for (TextView view : views(dialog, TextView.class)) {
            body = view.getText().length() > body.length() ? view.getText().toString() : body;
        }
        String[] lines = body.split("\n");
        assertEquals(12 + 3 + 5 + 5 + 10, lines.length);
        // the twelve zodiacs in order, together holding each of 1..49 once
        java.util.List<String> numbers = new ArrayList<>();
        String zodiacs = "鼠牛虎兔龙蛇马羊猴鸡狗猪";
        for (int i = 0; i < 12; i++) {
            assertTrue(lines[i], lines[i].startsWith((i + 1) + ". " + zodiacs.charAt(i) + "："));
            numbers.addAll(java.util.Arrays.asList(lines[i].substring(lines[i].indexOf('：') + 1).split(" ")));
        }
        java.util.Collections.sort(numbers, java.util.Comparator.comparingInt(Integer::parseInt));
        assertEquals(49, numbers.size());
        assertEquals("49", numbers.get(48));
        assertEquals(49, new java.util.HashSet<>(numbers).size());
        assertEquals("13. 红波：1 2 7 8 12 13 18 19 23 24 29 30 34 35 40 45 46", lines[12]);
        assertTrue(body, body.contains(". 0头：1 2 3 4 5 6 7 8 9\n"));
        assertTrue(body, body.endsWith("35. 9尾：9 19 29 39 49"));
        textView(dialog, "关闭").performClick();
        assertFalse(dialog.isShowing());
    }

    /**
     * Jobs 6 and 7: the auto-entry dialog opens with its bars; its settings show the options, keep the chosen ones in
     * prefs and show them again when the dialog is opened anew.
     */
    @Test
    public void autoEntrySettingsAreShownSavedAndShownAgain() {
        MainActivity activity = start();
        activity.findViewById(R.id.btnAutoEntry).performClick();
        AlertDialog entry = latestDialog();
        for (String text : new String[]{"全选", "清空", "导入", "新增", "保存"}) {
            button(entry, text);
        }
        button(entry, "今日").performClick();
        assertEquals("当前按今日录入，可在设置中改为指定日期", ShadowToast.getTextOfLatestToast());
        button(entry, "设置").performClick();
        AlertDialog settings = latestDialog();
        textView(settings, "自动录入设置");
        assertTrue(((android.widget.RadioButton) textView(settings, "按今日录入")).isChecked());
        textView(settings, "指定日期录入").performClick();
        textView(settings, "加上").performClick();
        textView(settings, "导入时跳过已录入的行").performClick();
        views(settings, android.widget.EditText.class).get(0).setText("澳门");
        button(settings, "确定").performClick();
        assertFalse(settings.isShowing());
        assertTrue(activity.prefs.getBoolean(app.core.AutofillViews.flagKey, false));
        assertTrue(activity.prefs.getBoolean(app.core.AutofillViews.saveKey, false));
        assertTrue(activity.prefs.getBoolean(app.core.AutofillViews.titleColor, false));
        assertEquals("澳门", activity.prefs.getString(app.core.AutofillViews.prefsKey, ""));
        button(entry, "选日期").performClick();
        button(latestDialog(), "确定");
        latestDialog().dismiss();
        button(entry, "新增").performClick();
        textView(latestDialog(), "新增客户");
        latestDialog().dismiss();
        entry.dismiss();

        activity.findViewById(R.id.btnAutoEntry).performClick();
        button(latestDialog(), "设置").performClick();
        AlertDialog again = latestDialog();
        assertTrue(((android.widget.RadioButton) textView(again, "指定日期录入")).isChecked());
        assertTrue(((android.widget.RadioButton) textView(again, "加上")).isChecked());
        assertTrue(((android.widget.CheckBox) textView(again, "导入时跳过已录入的行")).isChecked());
        assertEquals("澳门", views(again, android.widget.EditText.class).get(0).getText().toString());
    }

    /** Job 8: the quick-input panel opens with its title, token buttons and its two buttons. */
    @Test
    public void theTokenPanelOpensWithItsButtons() {
        MainActivity activity = start();
        activity.findViewById(R.id.btnInputTokens).performClick();
        AlertDialog panel = latestDialog();
        textView(panel, "快捷输入");
        button(panel, "红波");
        button(panel, "取消").performClick();
        assertFalse(panel.isShowing());
    }
}
