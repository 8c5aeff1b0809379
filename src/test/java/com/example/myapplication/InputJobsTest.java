package com.example.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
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

    /**
     * Jobs 5-8: the reference, auto-entry (and so its settings) and preset-token dialogs colour their views from
     * colour texts that are erased in this build; Color.parseColor("") throws, so each button stops there.
     */
    @Test
    public void theDialogButtonsStopAtTheirErasedColours() {
        MainActivity activity = start();
        for (int id : new int[]{R.id.btnInputReference, R.id.btnAutoEntry, R.id.btnInputTokens}) {
            assertThrows(StringIndexOutOfBoundsException.class, () -> activity.findViewById(id).performClick());
        }
    }
}
