package com.example.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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

/** The draw-result jobs (issue 15) as MainActivity joins them: save a draw, fetch draws, the settlement after a draw. */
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

    /** Job 9: a Hong Kong draw typed and saved is stored normalised, shown in the input and kept in prefs. */
    /** Job 11: with a customer's bets entered, saving the day's draw settles the customer (no button of its own). */
    /** A draw with a repeated number is refused: nothing is stored and both copies of the repeat are marked. */
    /** A changed draw on a saved date asks to confirm; "save" commits the new draw. */
    /** The confirm's other answer keeps the stored draw and puts it back into the input and the period button. */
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

    /** A period that is no date is refused: nothing is stored and the next save can run. */
    @Test
    public void drawForAPeriodThatIsNoDateIsRefused() {
        MainActivity activity = start();
        activity.updatePeriodButton(MainActivity.REGION_HK, "下一期");
        type(activity, true, "01 02 03 04 05 06 07");
        save(activity, true);

        assertTrue(latestDialog().isShowing());
        assertFalse(activity.exitFlag.get());
        assertTrue(TaskRunner.run(db -> {
            android.database.Cursor cursor = ((android.database.sqlite.SQLiteDatabase) db)
                    .rawQuery("SELECT COUNT(*) FROM draws", null);
            try {
                cursor.moveToFirst();
                return cursor.getInt(0) == 0;
            } finally {
                cursor.close();
            }
        }).equals(Boolean.TRUE));
    }
}
