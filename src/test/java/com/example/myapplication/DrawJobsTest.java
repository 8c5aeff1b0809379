package com.example.myapplication;

import static app.core.Engine.zodiac;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Editable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import app.core.EntryQueries;
import app.core.Item;
import app.core.Request;
import app.core.TaskRunner;

/** The draw-result jobs as MainActivity joins them: save a draw, fetch draws, the settlement after a draw. */
@RunWith(RobolectricTestRunner.class)
public class DrawJobsTest {
    @After
    public void finish() {
        // @After runs after every test, also after a failed assert, so the trial always ends.
        Trial.finish();
    }

    /** MainActivity let in through the trial, with no business data left from an earlier test of this sandbox. */
    private static MainActivity start() {
        MainActivity activity = Trial.start();
        // Waits for the reset so no draw or entry from an earlier test is counted.
        app.core.DbExecutors.await(new app.core.ResetTask(true));
        return activity;
    }

    private static void type(MainActivity activity, boolean hk, String text) {
        (hk ? activity.etHkDraw : activity.etMacauDraw).setText(text);
    }

    private static void save(MainActivity activity, boolean hk) {
        activity.findViewById(hk ? R.id.btnHkSave : R.id.btnMacauSave).performClick();
        // The save runs on ioExecutor; draining it makes its dialog and stored row exist before
        // the asserts.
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

    /**
     * Counts the DuplicateMark spans the check leaves on repeated numbers.
     */
    private static int marks(android.widget.EditText field) {
        Editable text = field.getText();
        return text.getSpans(0, text.length(), MainActivity.DuplicateMark.class).length;
    }

    private static String text(android.widget.TextView view) {
        return view.getText().toString();
    }

    /**
     * A Hong Kong draw typed with commas, spaces, one-digit numbers and "+" before the special number is
     * checked, shown back in its normalised form and stored for the period its button shows (today).
     */
    @Test
    public void aHongKongDrawIsSavedForTodayInItsNormalisedForm() {
        MainActivity activity = start();
        String today = activity.formatQueryDate();
        assertEquals(today, text(activity.hkPeriodButton));
        // Commas, extra spaces, a one-digit number and "+" before the special are all accepted.
        type(activity, true, "1,2, 3 4 5 06+7");
        save(activity, true);

        assertEquals("开奖结果已保存", message());
        // exitFlag is back to false once the save ends, so the next save is not blocked.
        assertFalse(activity.exitFlag.get());
        assertEquals("01 02 03 04 05 06 07", storedDraw(today, "HONGKONG").value);
        assertEquals("01 02 03 04 05 06 07", text(activity.etHkDraw));
        // The normalised draw and its period are also kept in prefs.
        assertEquals("01 02 03 04 05 06 07", activity.prefs.getString("hk_draw", ""));
        assertEquals(today, activity.prefs.getString("hk_period", ""));
        assertEquals(today, text(activity.hkPeriodButton));
        // Only the region of the pressed button is stored.
        assertNull(storedDraw(today, "MACAU"));
    }

    /**
     * The check's refusals: six numbers only, a number outside 1-49, a repeated number (each copy marked, however
     * written, and the cursor on the first) and an impossible date; nothing is stored and the next save can run.
     */
    @Test
    public void theChecksRefusalsShowTheirMessagesAndStoreNothing() {
        MainActivity activity = start();
        String[][] refused = {{"01 02 03 04 05 06", "请输入6+1共7个号码"}, {"01 02 03 04 05 06 50", "号码必须在1-49之间"},
                {"01 02 03 04 05 5 07", "号码重复"}};
        // All three go to the Macau input. The marks checked below come from the last one, the
        // repeated number.
        for (String[] draw : refused) {
            type(activity, false, draw[0]);
            save(activity, false);
            assertEquals(draw[1], message());
            assertFalse(activity.exitFlag.get());
        }
        // Both 05 and 5 are marked. The cursor is at 12, where 05 starts in "01 02 03 04 05 5 07".
        assertEquals(2, marks(activity.etMacauDraw));
        assertEquals(12, activity.etMacauDraw.getSelectionStart());

        // The period is no real date, so the seven numbers pass and the date check refuses the
        // save.
        activity.updatePeriodButton(MainActivity.REGION_MACAU, "2025-02-30");
        type(activity, false, "01 02 03 04 05 06 07");
        save(activity, false);
        assertEquals("日期格式不正确", message());
        // New text with no repeats leaves no marks.
        assertEquals(0, marks(activity.etMacauDraw));
        // None of the four refusals stored a draw.
        assertEquals("0", QueryJobsTest.stored("SELECT COUNT(*) FROM draws"));
    }

    /** A stored draw changed on its date asks to confirm (UpdateDialogRunnable), with its title and two answers. */
    private static AlertDialog changeTodaysHongKongDraw(MainActivity activity) {
        type(activity, true, "01 02 03 04 05 06 07");
        save(activity, true);
        // Same date with a different special number, so this save asks instead of storing.
        type(activity, true, "01 02 03 04 05 06 08");
        save(activity, true);
        AlertDialog dialog = latestDialog();
        assertEquals("检测到6+1内容已变更，但日期未变化。", message());
        assertEquals("提示", shadowOf(dialog).getTitle().toString());
        assertEquals("保存", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("恢复原结果", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // exitFlag stays true while the dialog waits for an answer.
        assertTrue(activity.exitFlag.get());
        return dialog;
    }

    /**
     * Cancel frees the save (CancelFlagListener); 恢复原结果 (RegionChoiceClickListener) puts the stored draw back and
     * its period, which ScoreUtils.normalizeScore writes as month and day (read as this year's day).
     */
    @Test
    public void aChangedDrawAsksAndTheOtherAnswersKeepTheStoredDraw() {
        MainActivity activity = start();
        String today = activity.formatQueryDate();
        // Cancel must free the save again.
        changeTodaysHongKongDraw(activity).cancel();
        Trial.idle();
        assertFalse(activity.exitFlag.get());

        changeTodaysHongKongDraw(activity).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Trial.idle();
        assertFalse(activity.exitFlag.get());
        java.util.Calendar now = java.util.Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1. The button shows the month and day without
        // the year.
        assertEquals((now.get(java.util.Calendar.MONTH) + 1) + "月" + now.get(java.util.Calendar.DAY_OF_MONTH) + "日",
                text(activity.hkPeriodButton));
        // hkPeriod holds the month-and-day form, which normalizeDate reads back as today's full
        // date.
        assertEquals(today, app.core.DateParser.normalizeDate(activity.hkPeriod));
        assertEquals("01 02 03 04 05 06 07", text(activity.etHkDraw));
        assertEquals("01 02 03 04 05 06 07", storedDraw(today, "HONGKONG").value);
    }

    /**
     * 保存 of the confirm commits (save_draw with commit true): a Macau draw changed for a date picked in the recent
     * list; that day both regions draw, so the Hong Kong input is saved with it and both periods show the day.
     */
    @Test
    public void saveOfTheConfirmCommitsTheDrawsOfAPickedDay() {
        MainActivity activity = start();
        // This is the only stored Macau draw, so the recent list has a single item, at index 0.
        TaskRunner.run(new Request("2025-03-01", "MACAU", "[\"02\",\"09\",\"17\",\"25\",\"33\",\"41\"]", "12", "{}"));
        activity.macauPeriodButton.performClick();
        Trial.drain(activity.ioExecutor);
        shadowOf(latestDialog()).clickOnItem(0);
        Trial.idle();
        Trial.drain(activity.ioExecutor);
        assertEquals("02 09 17 25 33 41 12", text(activity.etMacauDraw));

        // Both inputs hold changed text. Saving Macau also saves Hong Kong's, because both regions
        // draw on 2025-03-01.
        type(activity, false, "8 9 10 11 12 13 14");
        type(activity, true, "1 2 3 4 5 6 7");
        save(activity, false);
        AlertDialog dialog = latestDialog();
        assertEquals("检测到6+1内容已变更，但日期未变化。", message());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Trial.idle();
        Trial.drain(activity.ioExecutor);

        assertEquals("开奖结果已更新", message());
        assertFalse(activity.exitFlag.get());
        assertEquals("08 09 10 11 12 13 14", storedDraw("2025-03-01", "MACAU").value);
        assertEquals("01 02 03 04 05 06 07", storedDraw("2025-03-01", "HONGKONG").value);
        assertEquals("2025-03-01", text(activity.macauPeriodButton));
        assertEquals("2025-03-01", text(activity.hkPeriodButton));
        assertEquals("01 02 03 04 05 06 07", text(activity.etHkDraw));
    }

    /**
     * Jobs 1, 9 and 11 end to end: a customer's text of each play typed and submitted on the input page, then the
     * day's Macau draw 07 12 20 33 41 44 + 03 saved on the draw page (no number of the year's own sign drawn). Each
     * play wins its stake x its odds: 03 (listed and a 3尾 number) 20 x 47; the special's zodiac (特肖) 20 / 4 x 47;
     * 平特 on 41's zodiac 50 x 2; 平特尾2 (12) 20 x 2; 平码 07 and 20 2 x 10 x 7, 平码 on 33's zodiac (its 33) 10 x 7;
     * 平特07 10 x 2 x 4; 二连肖 10 x 4; 二中二 各10 on three numbers, all drawn (3 groups of 10) x 60; 三中三 10 x 68; 中二 10 x 60.
     */
    @Test
    public void aTypedBetOfEveryPlaySettlesAfterTheSavedDraw() throws Exception {
        MainActivity activity = start();
        String date = activity.inputDate;
        QueryJobsTest.typeBet(activity, "张三", "03 04各10\n3尾各10\n特肖" + zodiac(3) + "各20\n平特" + zodiac(41) + "各50\n平特尾2 各20\n"
                + "平码 07 20各10\n平码" + zodiac(33) + "各10\n平特07各10\n二连肖 " + zodiac(7) + zodiac(12) + " 各10\n"
                + "二中二 07 12 33 各10\n三中三 07 12 20 各10\n中二 07 44 各10");
        assertEquals("已录入 张三（" + date + "）总额 290", message());

        type(activity, false, "7 12 20 33 41 44 3");
        save(activity, false);
        assertEquals("开奖结果已保存\n已开始结算 1 位客户", message());
        String status = "SELECT projection_status || ' ' || summary_total || ' ' || summary_win"
                + " FROM proj_query_summary WHERE record_date = ? AND customer_name = ?";
        // Polls up to 250 times, 20 ms apart, for about five seconds, waiting on the background
        // settlement.
        for (int i = 0; i < 250 && !QueryJobsTest.stored(status, date, "张三").startsWith("SETTLED"); i++) {
            Thread.sleep(20);
        }
        // The wins in the javadoc add up: 940 + 235 + 100 + 40 + 140 + 70 + 80 + 40 + 1800 + 680 +
        // 600 = 4725.
        assertEquals("SETTLED 290 4725", QueryJobsTest.stored(status, date, "张三"));
        String detail = app.core.EntryQueries.loadNameProjectionDetail(date, "张三").detailDisplayText;
        for (String hit : new String[]{"03 = 20  中", "平码7 = 10  7", "平码20 = 10  20", "平码33 = 10  33", "平特07 = 10  07",
                "二中二 07 12 33 = 30  每注10 中3注", "中二 07 44 = 10  每注10 中1注"}) {
            assertTrue(detail, detail.contains(hit));
        }
    }

    /** The period button lists the region's recent draws; "latest" puts the newest into the input and period. */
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
        // Newest first; each item is the date, two spaces, then the seven numbers.
        assertEquals("2025-01-05  03 11 19 24 36 42 08", items.get(0));
        assertEquals("2025-01-04  02 09 17 25 33 41 12", items.get(1));

        // The positive button is "latest", which takes the newest draw, 2025-01-05.
        list.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Trial.idle();
        Trial.drain(activity.ioExecutor);

        // Filled from a stored draw, the input shows "+" before the special, not the spaced form a
        // save writes back.
        assertEquals("03 11 19 24 36 42+08", activity.etMacauDraw.getText().toString());
        assertEquals("2025-01-05", activity.macauPeriod);
        assertEquals("2025-01-05", activity.macauPeriodButton.getText().toString());
        assertEquals("03 11 19 24 36 42+08", activity.prefs.getString("macau_draw", ""));

        // a date picked in the list becomes the period and its draw is fetched (fetch_draw_by_date)
        activity.macauPeriodButton.performClick();
        Trial.drain(activity.ioExecutor);
        // Item 1 is the older day, 2025-01-04.
        shadowOf(latestDialog()).clickOnItem(1);
        Trial.idle();
        Trial.drain(activity.ioExecutor);
        assertEquals("2025-01-04", activity.macauPeriodButton.getText().toString());
        assertEquals("02 09 17 25 33 41 12", activity.etMacauDraw.getText().toString());
        assertEquals("2025-01-04", activity.prefs.getString("macau_period", ""));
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
        // The typed text is left as it was.
        assertEquals("05 06", activity.etHkDraw.getText().toString());
    }
}
