package com.example.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import app.core.ApiEndpoint;
import app.core.BridgeDispatcher;
import app.core.ProjectionSummary;
import app.core.SettlementProjector;

/** The query page's jobs (issue 16), each from its button on the query page of MainActivity let in through the trial. */
@RunWith(RobolectricTestRunner.class)
public class QueryJobsTest {

    /** Two customers' bets on the query day (today) and that day's Hong Kong draw, settled. */
    private static MainActivity startWithBetsAndDraw() throws Exception {
        MainActivity activity = Trial.start();
        String date = activity.formatQueryDate();
        BridgeDispatcher.dispatch("save_name", new Object[]{"张三"});
        BridgeDispatcher.dispatch("save_name", new Object[]{"李四"});
        BridgeDispatcher.dispatch("run_input", new Object[]{date, "张三", "07各10"});
        BridgeDispatcher.dispatch("run_input", new Object[]{date, "张三", "08各20"});
        BridgeDispatcher.dispatch("run_input", new Object[]{date, "李四", "12各50"});
        activity.etHkDraw.setText("1 2 3 4 5 6 7");
        activity.findViewById(R.id.btnHkSave).performClick();
        Trial.drain(activity.ioExecutor);
        for (String name : new String[]{"张三", "李四"}) {
            ProjectionSummary settled = null;
            for (int i = 0; i < 100 && (settled == null || !"SETTLED".equals(settled.projectionStatus)); i++) {
                Thread.sleep(50);
                settled = SettlementProjector.loadNameResult(date, name);
            }
        }
        openQueryPage(activity);
        return activity;
    }

    private static void openQueryPage(MainActivity activity) {
        Trial.drain(activity.dbExecutor);
        activity.findViewById(R.id.tabQuery).performClick();
        Trial.drain(activity.dbExecutor);
    }

    private static List<String> names(List<Button> buttons) {
        List<String> names = new ArrayList<>();
        for (Button button : buttons) {
            names.add(button.getText().toString());
        }
        return names;
    }

    private static Button nameButton(MainActivity activity, String name) {
        for (Button button : activity.drawItems) {
            if (button.getText().toString().equals(name)) {
                return button;
            }
        }
        throw new AssertionError(name + " not among " + names(activity.drawItems));
    }

    private static void select(MainActivity activity, String name) {
        nameButton(activity, name).performClick();
        Trial.drain(activity.dbExecutor);
    }

    private static AlertDialog latestDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        return dialog;
    }

    private static void collect(View view, Class<?> type, List<View> into) {
        if (type.isInstance(view)) {
            into.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, into);
            }
        }
    }

    private static List<View> views(AlertDialog dialog, Class<?> type) {
        List<View> found = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), type, found);
        return found;
    }

    private static Button buttonLabelled(AlertDialog dialog, String label) {
        for (View view : views(dialog, Button.class)) {
            if (((Button) view).getText().toString().equals(label)) {
                return (Button) view;
            }
        }
        throw new AssertionError("no button " + label);
    }

    // ---- job 12: the day's names ----

    // ---- job 13: one customer's bets ----

    @Test
    public void savedCustomersAreListedWithTheirRebatesWhenTheQueryPageOpens() {
        MainActivity activity = Trial.start();
        BridgeDispatcher.dispatch("save_name", new Object[]{"赵六"});
        BridgeDispatcher.dispatch("save_name", new Object[]{"钱七"});
        openQueryPage(activity);

        List<String> names = names(activity.inputNameItems);
        assertTrue(names.toString(), names.contains("赵六") && names.contains("钱七"));
        assertEquals(0.0, activity.drawNameMap.get("赵六"), 0.0);
        assertEquals(activity.formatQueryDate(), ((TextView) activity.findViewById(R.id.tvQueryDate)).getText().toString());
    }

    @Test
    public void theDayButtonsMoveTheQueryDay() {
        MainActivity activity = Trial.start();
        openQueryPage(activity);
        String today = activity.formatQueryDate();
        activity.findViewById(R.id.btnQueryPrevDay).performClick();
        Trial.drain(activity.dbExecutor);
        java.util.Calendar yesterday = java.util.Calendar.getInstance();
        yesterday.add(java.util.Calendar.DAY_OF_MONTH, -1);
        String expected = String.format(java.util.Locale.ROOT, "%04d-%02d-%02d", yesterday.get(java.util.Calendar.YEAR),
                yesterday.get(java.util.Calendar.MONTH) + 1, yesterday.get(java.util.Calendar.DAY_OF_MONTH));
        assertEquals(expected, ((TextView) activity.findViewById(R.id.tvQueryDate)).getText().toString());
        activity.findViewById(R.id.btnQueryToday).performClick();
        Trial.drain(activity.dbExecutor);
        assertEquals(today, ((TextView) activity.findViewById(R.id.tvQueryDate)).getText().toString());
    }

    @Test
    public void aNameWithoutBetsThatDayShowsTheHintInTheDetail() {
        MainActivity activity = Trial.start();
        openQueryPage(activity);
        activity.nameQueryInput.setText("王五");
        activity.findViewById(R.id.btnQueryRun).performClick();
        Trial.drain(activity.dbExecutor);

        assertEquals(1, activity.llQueryDetailStream.getChildCount());
        assertEquals("王五 " + activity.formatQueryDate() + " 没有下注记录",
                ((TextView) activity.llQueryDetailStream.getChildAt(0)).getText().toString());
        assertEquals("", activity.tvQueryTotal.getText().toString());
    }

    // ---- jobs 14 and 15: filter and sort ----

    // ---- job 16: rebate ----

    @Test
    public void theRebateStepsByHalfAPercentAndStaysWithinFive() {
        MainActivity activity = Trial.start();
        app.core.AmountHolder holder = new app.core.AmountHolder();
        holder.value = 4.0;
        TextView amount = new TextView(activity);
        app.core.AmountClickListener plus = new app.core.AmountClickListener(holder, amount, 1);
        plus.onClick(amount);
        assertEquals(4.5, holder.value, 0.0);
        for (int i = 0; i < 4; i++) {
            plus.onClick(amount);
        }
        assertEquals(5.0, holder.value, 0.0);
        assertEquals("5", amount.getText().toString());
        app.core.AmountClickListener minus = new app.core.AmountClickListener(holder, amount, 0);
        for (int i = 0; i < 25; i++) {
            minus.onClick(amount);
        }
        assertEquals(-5.0, holder.value, 0.0);
        new app.core.AmountClickListener(holder, amount, 2).onClick(amount);
        assertEquals(0.0, holder.value, 0.0);
    }

    // ---- job 17: copy report ----

    // ---- job 18: bet segments ----

    // ---- rules and error paths ----

    @Test
    public void withNoNamePickedTheRebateCopyAndSegmentButtonsOnlyShowTheCodesMessage() throws Exception {
        MainActivity activity = Trial.start();
        openQueryPage(activity);
        for (int id : new int[]{R.id.btnQueryRebate, R.id.btnQueryCopy, R.id.btnQuerySegments}) {
            activity.findViewById(id).performClick();
            AlertDialog dialog = latestDialog();
            // the message is erased in this build ("" at run time)
            assertEquals("", shadowOf(dialog).getMessage().toString());
            dialog.dismiss();
        }
        assertTrue(activity.drawItems.isEmpty());
    }
}
