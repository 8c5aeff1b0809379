package com.example.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;


/** The stats page's jobs, each from its button on the stats page of MainActivity let in through the trial. */
@RunWith(RobolectricTestRunner.class)
public class StatsJobsTest {
    @After
    public void finish() {
        // Ends the activity's and the engine's background work so it cannot spill into the next
        // test.
        Trial.finish();
    }

    private static void openStats(MainActivity activity) {
        // Lets the start-up database work finish first, so the tab opens on loaded data.
        Trial.drain(activity.dbExecutor);
        activity.findViewById(R.id.tabStats).performClick();
    }

    private static void click(MainActivity activity, View view) {
        view.performClick();
        // The click queues database work; draining runs it and the UI updates it posts before any
        // assertion.
        Trial.drain(activity.dbExecutor);
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    private static String latestMessage() {
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    private static ClipData clip(MainActivity activity) {
        // getPrimaryClip gives null while nothing was copied, which the no-stats test relies on.
        return ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
    }

    // ---- job 19: stats for a day and region ----

    /** Today runs run_stats for today (yyyy-MM-dd); a day without bets or a draw shows dashes and 未开奖. */
    @Test
    public void todayRunsTheStatsOfToday() {
        MainActivity activity = Trial.start();
        openStats(activity);
        String today = activity.getStatsDate();
        // Moves the stats day away from today, so the check shows that Today resets it rather than
        // keeping the current day.
        activity.calStart.add(Calendar.DAY_OF_MONTH, -3);
        click(activity, activity.actionButton2);

        assertEquals(today, activity.getStatsDate());
        assertEquals(today, text(activity.tvStatsDate));
        assertEquals("总收：-", text(activity.statsTotalText));
        assertEquals("总中：-", text(activity.statsWinText));
        assertEquals("输赢：-", text(activity.statsProfitText));
        assertEquals("未开奖", text(activity.statsResultText));
        // controllerA holds the last report run; its record_date shows which day was queried.
        assertEquals(today, activity.controllerA.optString("record_date"));
    }

    /** The previous-day button moves the stats day back one day and runs its stats. */
    @Test
    public void previousDayMovesTheStatsDayBack() {
        MainActivity activity = Trial.start();
        openStats(activity);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Locale.ROOT keeps the digits ASCII in any default locale; Calendar.MONTH is zero-based,
        // hence the +1.
        String expectedDay = String.format(java.util.Locale.ROOT, "%04d-%02d-%02d", yesterday.get(Calendar.YEAR),
                yesterday.get(Calendar.MONTH) + 1, yesterday.get(Calendar.DAY_OF_MONTH));

        click(activity, activity.findViewById(R.id.btnStatsPrevDay));

        assertEquals(expectedDay, activity.getStatsDate());
        assertEquals(expectedDay, text(activity.tvStatsDate));
        assertEquals("未开奖", text(activity.statsResultText));
    }

    /** The region button toggles between the two region marks, 港 and 澳, and re-runs the stats for that region. */
    @Test
    public void regionButtonTogglesBetweenHongKongAndMacau() {
        MainActivity activity = Trial.start();
        openStats(activity);
        // The region starts on 港.
        assertEquals("港", text(activity.btnSettings));
        click(activity, activity.btnSettings);
        assertEquals("澳", activity.currentProfile);
        assertEquals("澳", text(activity.btnSettings));
        assertEquals("MACAU", activity.getStatsRegion());
        assertEquals("未开奖", text(activity.statsResultText));

        click(activity, activity.btnSettings);
        assertEquals("港", text(activity.btnSettings));
        assertEquals("HONGKONG", activity.getStatsRegion());
    }

    // ---- job 20: copy the stats ----

    /**
     * Jobs 19 and 20: after the day's draw, Today shows the region's sums and the draw; copy puts the region, the report's
     * bet lines and the shown sums on the clipboard.
     */
    @Test
    public void theStatsOfADrawnDayShowTheSumsAndCopyThem() {
        // The day's bets are 07 = 200, 08 = 400 and 12 = 50, a total of 650.
        MainActivity activity = QueryJobsTest.startWithBets();
        QueryJobsTest.saveDraw(activity, "01 02 03 04 05 06 07");
        openStats(activity);
        click(activity, activity.actionButton2);
        assertEquals("总收：650", text(activity.statsTotalText));
        // The draw's last number, 07, is the special one; 200 x 47 = 9400 won.
        assertEquals("总中：9400", text(activity.statsWinText));
        assertEquals("返水：0", text(activity.statsRebateText));
        // 650 taken - 9400 paid - 0 rebate = -8750.
        assertEquals("输赢：-8750", text(activity.statsProfitText));
        assertEquals("开奖：01 02 03 04 05 06 07", text(activity.statsResultText));
        // the report's won line carries the win mark (a hit, the lost one's not); the copy shows it as 中 without the mark
        org.json.JSONArray rows = activity.controllerA.optJSONArray("detail_number_rows");
        // Rows keep the report's order: 07, the hit, is first.
        assertTrue(rows.optJSONObject(0).optBoolean("hit"));
        assertFalse(rows.optJSONObject(1).optBoolean("hit"));

        click(activity, activity.findViewById(R.id.btnStatsCopy));
        assertEquals("已复制统计内容", latestMessage());
        ClipData clip = clip(activity);
        assertEquals("stats_copy", String.valueOf(clip.getDescription().getLabel()));
        // The copy is the region, one line per bet, a blank line, then the shown sums in their
        // display order.
        assertEquals("港\n07 = 200  中\n08 = 400\n12 = 50\n\n总收：650\n总中：9400\n返水：0\n输赢：-8750\n开奖：01 02 03 04 05 06 07",
                clip.getItemAt(0).getText().toString());
    }

    /** Copy before any stats were shown copies nothing and shows the code's message. */
    @Test
    public void copyWithNoStatsShowsTheMessage() {
        MainActivity activity = Trial.start();
        openStats(activity);
        click(activity, activity.findViewById(R.id.btnStatsCopy));

        assertEquals("暂无统计内容可复制", latestMessage());
        // With no stats run there is no report, so there is nothing to copy.
        assertNull(activity.controllerA);
        assertNull(clip(activity));
    }

    // ---- job 21: the risk (threshold) dialog ----

    /**
     * The risk dialog runs run_stats_risk for a typed threshold: each number whose win would cost the book more than the
     * threshold, at the special number's odds (47), a zodiac's stake counted on its numbers, is listed with the stake to
     * cut back, biggest loss first, and copies as listed, the same after a draw; a threshold that is no number is
     * refused with a hint.
     */
    @Test
    public void riskDialogListsTheNumbersPastTheThresholdAndRefusesANonNumber() throws Exception {
        MainActivity activity = QueryJobsTest.startWithBets();
        QueryJobsTest.typeBet(activity, "王五", "港 马各60");
        // Waits for the engine to store 王五's bet before the stats are opened.
        app.core.Engine.drain();
        openStats(activity);
        // The dialog queries off the main thread, not on dbExecutor, so its results are polled
        // rather than drained.
        activity.findViewById(R.id.btn_smart_stat).performClick();
        Trial.idle();
        View root = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        EditText threshold = first(root, EditText.class);
        LinearLayout results = resultList(root);
        // Lets the query at the default threshold finish first; otherwise its lines could be read
        // as the result for 1000.
        awaitResults(results);

        threshold.setText("1000");
        buttons(root).get(0).performClick();
        // the day's total is 950 (王五's 马 is 60 on each of 01 13 25 37 49); 08: 400 x 47 - 950 = 17850 lost, 16850
        // past the threshold, / 47 = 359; 07: 159; each 马 number: 60 x 47 - 950 = 1870, 19; 12: 9
        List<String> expected = List.of("08各359", "07各159", "01各19", "13各19", "25各19", "37各19", "49各19", "12各9");
        assertEquals(expected, awaitResults(results));
        // Button 1 is 复制, because the buttons are found in tree order: 统计, 复制, 关闭.
        buttons(root).get(1).performClick();
        assertEquals(String.join("\n", expected), clip(activity).getItemAt(0).getText().toString());
        // after a draw the won line (08, marked) still counts its stake
        QueryJobsTest.saveDraw(activity, "03 12 25 33 40 45 08");
        buttons(root).get(0).performClick();
        assertEquals(expected, awaitResults(results));

        // A threshold that does not parse as a number gives a toast instead of a query.
        threshold.setText("五千");
        buttons(root).get(0).performClick();
        // The toast is posted to the main looper, so it is run before being read.
        Trial.idle();
        assertEquals("请输入数字", ShadowToast.getTextOfLatestToast());
    }

    /** The risk dialog opens with its title, threshold, labels and buttons; close dismisses it. */
    @Test
    public void theRiskDialogOpensWithItsTextsAndCloseDismissesIt() throws Exception {
        MainActivity activity = Trial.start();
        openStats(activity);
        activity.findViewById(R.id.btn_smart_stat).performClick();
        Trial.idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(String.valueOf(shadowOf(dialog).getTitle()).startsWith("智能统计"));
        View root = shadowOf(dialog).getView();
        assertEquals("3000", text(first(root, EditText.class)));
        // EditText and Button are TextViews too, so this relies on the 阈值 label coming first in
        // the view tree.
        assertEquals("阈值", text(first(root, TextView.class)));
        assertEquals("超过阈值的号码与生肖", text((TextView) resultList(root).getChildAt(0)));
        List<Button> buttons = buttons(root);
        assertEquals(List.of("统计", "复制", "关闭"), List.of(text(buttons.get(0)), text(buttons.get(1)), text(buttons.get(2))));
        buttons.get(2).performClick();
        Trial.idle();
        assertFalse(dialog.isShowing());
    }

    // ---- helpers for the risk dialog ----

    /** Waits for the dialog's query (off the main thread) to replace the "in progress" line. */
    private static List<String> awaitResults(LinearLayout results) throws InterruptedException {
        List<String> lines = new ArrayList<>();
        // 200 polls 25 ms apart wait about 5 seconds before failing.
        for (int i = 0; i < 200; i++) {
            Trial.idle();
            lines = resultLines(results);
            // An empty list or the progress line means the query is still running.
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
        // Starts at 1 to skip the list's title; every later row must be a TextView.
        for (int i = 1; i < results.getChildCount(); i++) {
            lines.add(((TextView) results.getChildAt(i)).getText().toString());
        }
        return lines;
    }

    /** The result list: the vertical layout inside the dialog's scroll view. */
    private static LinearLayout resultList(View root) {
        ScrollView scroll = first(root, ScrollView.class);
        // Depends on the dialog's layout: scroll view, then a frame, then the result list as the
        // frame's first child.
        ViewGroup frame = (ViewGroup) scroll.getChildAt(0);
        return (LinearLayout) frame.getChildAt(0);
    }

    private static List<Button> buttons(View root) {
        List<Button> found = new ArrayList<>();
        // Depth-first, parent before children, so the buttons come back in on-screen tree order.
        all(root, Button.class, found);
        return found;
    }

    private static <T extends View> T first(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        all(root, type, found);
        // On failure, names the view type that was not found.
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
