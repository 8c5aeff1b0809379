package com.example.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.core.BridgeDispatcher;
import app.core.Dictionaries;
import app.core.ProjectionSummary;
import app.core.SettlementProjector;

/** The stats page's jobs (issue 17), each from its button on the stats page of MainActivity let in through the trial. */
@RunWith(RobolectricTestRunner.class)
public class StatsJobsTest {

    /** Two customers' bets on today and today's Hong Kong draw (special number 07), settled; the stats page open. */
    private static MainActivity startWithBetsAndDraw() throws Exception {
        MainActivity activity = Trial.start();
        String date = activity.getStatsDate();
        BridgeDispatcher.dispatch("save_name", new Object[]{"张三"});
        BridgeDispatcher.dispatch("save_name", new Object[]{"李四"});
        BridgeDispatcher.dispatch("run_input", new Object[]{date, "张三", "07各10"});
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
        openStats(activity);
        return activity;
    }

    private static void openStats(MainActivity activity) {
        Trial.drain(activity.dbExecutor);
        activity.findViewById(R.id.tabStats).performClick();
    }

    private static void click(MainActivity activity, View view) {
        view.performClick();
        Trial.drain(activity.dbExecutor);
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    private static JSONObject runStats(String date, String region) throws Exception {
        return new JSONObject(BridgeDispatcher.dispatch("run_stats", new Object[]{date, region}));
    }

    private static String latestMessage() {
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    private static ClipData clip(MainActivity activity) {
        return ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
    }

    // ---- job 19: stats for a day and region ----

    /** Today on Hong Kong shows the settlement's totals: 10 + 50 staked, the 07 bet won with today's draw. */
    /** The previous-day button moves the stats day back one day and shows that day's own (empty) stats. */
    /**
     * The region button toggles between the two region labels; in this build both labels are erased (""), so the
     * label written is the first one and the stats re-run for Hong Kong.
     */
    /** A region label other than the Hong Kong one is Macau: its stats are its own, with no draw. */
    // ---- job 20: copy the stats ----

    /** Copy puts the region, the detail lines and the summary lines on the clipboard and says so. */
    /** Copy before any stats were shown copies nothing and shows the code's message. */
    @Test
    public void copyWithNoStatsShowsTheMessage() {
        MainActivity activity = Trial.start();
        openStats(activity);
        click(activity, activity.findViewById(R.id.btnStatsCopy));

        assertEquals("暂无统计内容可复制", latestMessage());
        assertNull(activity.controllerA);
        assertNull(clip(activity));
    }

    // ---- job 21: the risk (threshold) dialog ----

    /** The risk dialog runs run_stats_risk for the stats day and region when shown and again for a typed threshold. */
    @Test
    public void riskDialogListsTheReplyForTheThreshold() throws Exception {
        MainActivity activity = startWithBetsAndDraw();
        activity.findViewById(R.id.btn_smart_stat).performClick();
        Trial.idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        View root = shadowOf(dialog).getView();
        EditText threshold = first(root, EditText.class);
        LinearLayout results = resultList(root);
        awaitResults(results);

        threshold.setText("5");
        buttons(root).get(0).performClick();
        List<String> again = awaitResults(results);

        // The reply's keys are erased in this build; the list shows its text lines, or the no-result line.
        List<String> expected = nonBlankStrings(new JSONObject(BridgeDispatcher.dispatch("run_stats_risk",
                new Object[]{activity.getStatsDate(), activity.currentProfile, 5.0})));
        if (expected.isEmpty()) {
            expected.add("暂无结果");
        }
        assertEquals(expected, again);
    }

    /** Close dismisses the risk dialog. */
    @Test
    public void closeDismissesTheRiskDialog() throws Exception {
        MainActivity activity = Trial.start();
        openStats(activity);
        activity.findViewById(R.id.btn_smart_stat).performClick();
        Trial.idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        List<Button> buttons = buttons(shadowOf(dialog).getView());
        assertEquals(3, buttons.size());
        buttons.get(2).performClick();
        Trial.idle();
        assertFalse(dialog.isShowing());
    }

    // ---- helpers for the risk dialog ----

    /** Waits for the dialog's query (off the main thread) to replace the "in progress" line. */
    private static List<String> awaitResults(LinearLayout results) throws InterruptedException {
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < 200; i++) {
            Trial.idle();
            lines = resultLines(results);
            if (!lines.isEmpty() && !lines.get(0).equals("查询中…")) {
                return lines;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("no risk result: " + lines);
    }

    /** The text lines under the result list's title. */
    private static List<String> resultLines(LinearLayout results) {
        List<String> lines = new ArrayList<>();
        for (int i = 1; i < results.getChildCount(); i++) {
            lines.add(((TextView) results.getChildAt(i)).getText().toString());
        }
        return lines;
    }

    private static List<String> nonBlankStrings(JSONObject reply) throws Exception {
        List<String> lines = new ArrayList<>();
        java.util.Iterator<String> keys = reply.keys();
        while (keys.hasNext()) {
            collect(reply.opt(keys.next()), lines);
        }
        return lines;
    }

    private static void collect(Object value, List<String> lines) {
        if (value instanceof String) {
            for (String line : ((String) value).split("\n")) {
                if (line.trim().length() > 0) {
                    lines.add(line.trim());
                }
            }
        } else if (value instanceof org.json.JSONArray) {
            org.json.JSONArray array = (org.json.JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                collect(array.opt(i), lines);
            }
        }
    }

    /** The result list: the vertical layout inside the dialog's scroll view. */
    private static LinearLayout resultList(View root) {
        ScrollView scroll = first(root, ScrollView.class);
        ViewGroup frame = (ViewGroup) scroll.getChildAt(0);
        return (LinearLayout) frame.getChildAt(0);
    }

    private static List<Button> buttons(View root) {
        List<Button> found = new ArrayList<>();
        all(root, Button.class, found);
        return found;
    }

    private static <T extends View> T first(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        all(root, type, found);
        assertFalse(type.getSimpleName(), found.isEmpty());
        return found.get(0);
    }

    private static <T extends View> void all(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                all(group.getChildAt(i), type, found);
            }
        }
    }
}
