package com.example.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Editable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import app.core.BridgeDispatcher;
import app.core.EntryQueries;
import app.core.Item;
import app.core.ProjectionSummary;
import app.core.Request;
import app.core.SettlementProjector;
import app.core.TaskRunner;

/** The draw-result jobs as MainActivity joins them: save a draw, fetch draws, the settlement after a draw. */
@RunWith(RobolectricTestRunner.class)
public class DrawJobsTest {

    /** MainActivity let in through the trial, with no business data left from an earlier test of this sandbox. */
    private static MainActivity start() {
        MainActivity activity = Trial.start();
        app.core.DbExecutors.await(new app.core.ResetTask(true));
        return activity;
    }

    private static void type(MainActivity activity, boolean hk, String text) {
        (hk ? activity.etHkDraw : activity.etMacauDraw).setText(text);
    }

    private static void save(MainActivity activity, boolean hk) {
        activity.findViewById(hk ? R.id.btnHkSave : R.id.btnMacauSave).performClick();
        Trial.drain(activity.ioExecutor);
    }

    private static AlertDialog latestDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        return dialog;
    }

    private static Item storedDraw(String date, String region) {
        return EntryQueries.loadDrawResult(date, region);
    }

    private static String message() {
        return String.valueOf(shadowOf(latestDialog()).getMessage());
    }

    private static int marks(android.widget.EditText field) {
        Editable text = field.getText();
        return text.getSpans(0, text.length(), MainActivity.DuplicateMark.class).length;
    }

    /**
     * Job 9: a Hong Kong draw typed and saved for the period its button shows (today). DateParser's patterns are
     * erased, so save_draw's check reads no date and refuses with its erased message (""): nothing is stored, the
     * input and prefs stay, and the next save can run.
     */
    @Test
    public void hongKongDrawSavedForTodayIsRefusedInThisBuild() {
        MainActivity activity = start();
        assertEquals(activity.formatQueryDate(), activity.hkPeriodButton.getText().toString());
        type(activity, true, "01 02 03 04 05 06 07");
        save(activity, true);

        assertEquals("", message());
        assertFalse(activity.exitFlag.get());
        assertNull(storedDraw(activity.hkPeriod, "HONGKONG"));
        assertEquals("01 02 03 04 05 06 07", activity.etHkDraw.getText().toString());
        assertEquals("", activity.prefs.getString("hk_draw", ""));
    }

    /**
     * A repeated number: with a period the date parse reads (four digits, MMDD) the check reaches the numbers,
     * whose erased pattern has no group 1 (DateParser.parseParts), so the check fails with the matcher's message
     * and names no repeat: nothing is marked. A refusal naming a
     * repeat (ActivityTask, as the check answers it) marks each copy however written, 05 and 5.
     */
    @Test
    public void aRepeatedNumberIsRefusedAndMarkedWhenTheCheckNamesIt() {
        MainActivity activity = start();
        activity.updatePeriodButton(MainActivity.REGION_MACAU, "1211");
        type(activity, false, "01 02 03 04 05 5 07");
        save(activity, false);
        assertEquals("No group 1", message());
        assertEquals(0, marks(activity.etMacauDraw));
        assertFalse(activity.exitFlag.get());

        java.util.LinkedHashSet<String> repeated = new java.util.LinkedHashSet<>(java.util.List.of("05"));
        activity.mainHandler.post(new app.core.ActivityTask(new app.core.LoginResult(false, "号码重复", repeated, 184),
                activity, MainActivity.REGION_MACAU));
        Trial.idle();
        assertEquals("号码重复", message());
        assertEquals(2, marks(activity.etMacauDraw));
        assertEquals(12, activity.etMacauDraw.getSelectionStart());
        assertEquals(0, marks(activity.etHkDraw));
    }

    /**
     * What a saved draw shows (ActivityTask on save_draw's ok answer; the check never gets there in this build):
     * both regions' periods, inputs and prefs, and the message with the settlement hint under it.
     */
    @Test
    public void aSavedDrawShowsItsPeriodAndDrawForBothRegions() {
        MainActivity activity = start();
        app.core.LoginResult saved = new app.core.LoginResult(true, false, "已保存", "2025-03-01",
                "01 02 03 04 05 06 07", "08 09 10 11 12 13 14", new java.util.LinkedHashSet(), "结算已开始");
        activity.mainHandler.post(new app.core.ActivityTask(activity, MainActivity.REGION_HK, saved));
        Trial.idle();

        assertEquals("已保存\n结算已开始", message());
        assertEquals("2025-03-01", activity.hkPeriodButton.getText().toString());
        assertEquals("2025-03-01", activity.macauPeriod);
        assertEquals("01 02 03 04 05 06 07", activity.etHkDraw.getText().toString());
        assertEquals("08 09 10 11 12 13 14", activity.etMacauDraw.getText().toString());
        assertEquals("01 02 03 04 05 06 07", activity.prefs.getString("hk_draw", ""));
        assertEquals("2025-03-01", activity.prefs.getString("macau_period", ""));
    }

    /** The confirm for a changed draw on a saved date, as saveDraw posts it for a needs_confirm check. */
    private static AlertDialog askToConfirm(MainActivity activity) {
        activity.prefs.edit().putString("hk_period", "2025-03-01").putString("hk_draw", "01 02 03 04 05 06 07").commit();
        activity.updatePeriodButton(MainActivity.REGION_HK, "2025-03-01");
        type(activity, true, "01 02 03 04 05 06 08");
        activity.exitFlag.set(true);
        activity.mainHandler.post(new app.core.UpdateDialogRunnable(
                new app.core.LoginResult(true, "", new java.util.LinkedHashSet(), 184), activity, MainActivity.REGION_HK,
                "2025-03-01", "01 02 03 04 05 06 08", "", "", "", "2025-03-01"));
        Trial.idle();
        AlertDialog dialog = latestDialog();
        assertEquals("检测到6+1内容已变更，但日期未变化。", message());
        return dialog;
    }

    /**
     * The changed-draw confirm: its answer labels are erased, so the buttons are hidden and only cancel is left to
     * the user (CancelFlagListener frees the save); the negative answer (RegionChoiceClickListener) puts the stored
     * period and draw back.
     */
    @Test
    public void aChangedDrawAsksAndTheOtherAnswersKeepTheStoredDraw() {
        MainActivity activity = start();
        AlertDialog dialog = askToConfirm(activity);
        assertEquals(android.view.View.GONE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        dialog.cancel();
        Trial.idle();
        assertFalse(activity.exitFlag.get());

        activity.updatePeriodButton(MainActivity.REGION_HK, "2025-03-02");
        dialog = askToConfirm(activity);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Trial.idle();
        assertFalse(activity.exitFlag.get());
        assertEquals("2025-03-01", activity.hkPeriodButton.getText().toString());
        assertEquals("01 02 03 04 05 06 07", activity.etHkDraw.getText().toString());
    }

    /** "Save" of the confirm commits (save_draw with commit true), which this build's erased date patterns refuse. */
    @Test
    public void saveOfTheConfirmCommitsAndIsRefusedInThisBuild() {
        MainActivity activity = start();
        AlertDialog dialog = askToConfirm(activity);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Trial.idle();
        Trial.drain(activity.ioExecutor);

        assertNotSame(dialog, latestDialog());
        assertEquals("", message());
        assertFalse(activity.exitFlag.get());
        assertEquals("2025-03-01", activity.hkPeriod);
        assertNull(storedDraw("2025-03-01", "HONGKONG"));
    }

    /**
     * Job 11: with a customer's bets stored and the day's Hong Kong draw stored (checkAnswers' own write), the
     * post-save settlement runs as save_draw starts it: the special number 07 wins 200 x 47.
     */
    @Test
    public void settlementAfterADrawPaysTheSpecialNumber() throws Exception {
        MainActivity activity = start();
        String date = activity.formatQueryDate();
        QueryJobsTest.enterBet(date, "张三", 7, 200);
        assertTrue((Boolean) TaskRunner.run(new Request(date, "HONGKONG",
                "[\"01\",\"02\",\"03\",\"04\",\"05\",\"06\"]", "07", "{}")));
        java.util.LinkedHashSet<String> regions = new java.util.LinkedHashSet<>(java.util.List.of("HONGKONG"));
        SettlementProjector.queueNameSettlement(date, regions);
        SettlementProjector.settleNamesAfterDraw(date, regions);
        new app.core.SettlementTask(date, "HONGKONG", regions, 6).run();

        assertEquals("01 02 03 04 05 06 07", storedDraw(date, "HONGKONG").value);
        String status = "SELECT projection_status || ' ' || has_draw || ' ' || summary_total || ' ' || summary_win"
                + " FROM proj_query_summary WHERE record_date = ? AND customer_name = ?";
        for (int i = 0; i < 250 && !"SETTLED 1 200 9400".equals(QueryJobsTest.stored(status, date, "张三")); i++) {
            Thread.sleep(20);
        }
        assertEquals("SETTLED 1 200 9400", QueryJobsTest.stored(status, date, "张三"));
    }

    /** Job 10: the period button lists the region's recent draws; "latest" puts the newest into the input and period. */
    @Test
    public void recentDrawsAndLatestDrawFillTheMacauInput() {
        MainActivity activity = start();
        TaskRunner.run(new Request("2025-01-04", "MACAU", "[\"02\",\"09\",\"17\",\"25\",\"33\",\"41\"]", "12", "{}"));
        TaskRunner.run(new Request("2025-01-05", "MACAU", "[\"03\",\"11\",\"19\",\"24\",\"36\",\"42\"]", "08", "{}"));

        activity.macauPeriodButton.performClick();
        Trial.drain(activity.ioExecutor);
        AlertDialog list = latestDialog();
        List<String> items = new ArrayList<>();
        for (CharSequence item : shadowOf(list).getItems()) {
            items.add(item.toString());
        }
        assertEquals(2, items.size());
        assertEquals("2025-01-05  03 11 19 24 36 42 08", items.get(0));
        assertEquals("2025-01-04  02 09 17 25 33 41 12", items.get(1));

        list.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Trial.idle();
        Trial.drain(activity.ioExecutor);

        assertEquals("03 11 19 24 36 42 08", activity.etMacauDraw.getText().toString());
        assertEquals("2025-01-05", activity.macauPeriod);
        assertEquals("2025-01-05", activity.macauPeriodButton.getText().toString());
        assertEquals("03 11 19 24 36 42 08", activity.prefs.getString("macau_draw", ""));

        // a date picked in the list becomes the period and its draw is fetched (fetch_draw_by_date), whose date
        // the erased DateParser patterns cannot read: the fetch fails and the input keeps the latest draw
        activity.macauPeriodButton.performClick();
        Trial.drain(activity.ioExecutor);
        shadowOf(latestDialog()).clickOnItem(1);
        Trial.idle();
        Trial.drain(activity.ioExecutor);
        assertEquals("2025-01-04", activity.macauPeriodButton.getText().toString());
        assertEquals("获取开奖结果失败", shadowOf(latestDialog()).getMessage().toString());
        assertEquals("03 11 19 24 36 42 08", activity.etMacauDraw.getText().toString());
    }

    /** "Latest" for a region without draws leaves the input as it is and says so. */
    @Test
    public void latestWithoutDrawsSaysSo() {
        MainActivity activity = start();
        type(activity, true, "05 06");
        activity.hkPeriodButton.performClick();
        Trial.drain(activity.ioExecutor);
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Trial.idle();
        Trial.drain(activity.ioExecutor);

        assertEquals("暂无开奖记录", shadowOf(latestDialog()).getMessage().toString());
        assertEquals("05 06", activity.etHkDraw.getText().toString());
    }
}
