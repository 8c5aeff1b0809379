package com.example.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.core.AppDatabase;
import app.core.BridgeDispatcher;

/** Settings, data and reserved panel jobs (issue 18), each from its control on the reserved panel. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    // ---- job 22: odds and options ----

    @Test
    public void oddsDialogSavesAChangedValueThatTheBundleThenReturns() throws Exception {
        MainActivity activity = Trial.start();
        activity.findViewById(R.id.btnOddsSettings).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        List<EditText> fields = editTexts(shadowOf(dialog).getView());
        // 25 odds cells and the numeric field; the cells' odds keys are erased (""), so the map keeps the last cell.
        assertEquals(26, fields.size());
        fields.get(24).setText("52.5");
        actionButtons(shadowOf(dialog).getView()).get(0).performClick();
        Trial.idle();

        assertFalse(dialog.isShowing());
        JSONObject bundle = new JSONObject(BridgeDispatcher.dispatch("get_settings_bundle", new Object[0]));
        assertTrue(bundle.getBoolean("ok"));
        assertEquals(52.5, bundle.getJSONObject("fields").getDouble(""), 0.0);

        activity.findViewById(R.id.btnOddsSettings).performClick();
        AlertDialog reopened = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("52.5", editTexts(shadowOf(reopened).getView()).get(24).getText().toString());
    }

    // ---- jobs 23 and 24: export, then import into a cleared app ----

    @Test
    public void importOfAFileThatIsNoBackupFailsAndChangesNothing() {
        MainActivity activity = Trial.start();
        activity.prefs.edit().putString("hk_draw", "kept").commit();
        Uri importUri = Uri.parse("content://backup.test/notes.txt");
        shadowOf(activity.getContentResolver()).registerInputStream(importUri,
                new ByteArrayInputStream("{\"hk_draw\":\"other\"}".getBytes(StandardCharsets.UTF_8)));
        activity.findViewById(R.id.btnImport).performClick();
        answerDocumentPicker(activity, Intent.ACTION_OPEN_DOCUMENT, importUri);

        assertEquals("导入失败", latestMessage());
        assertEquals("kept", activity.prefs.getString("hk_draw", ""));
    }

    // ---- job 25: delete a customer ----

    @Test
    public void anEmptyCustomerNameIsRefused() {
        MainActivity activity = Trial.start();
        int names = activity.customerNames().size();
        activity.findViewById(R.id.btnDeleteCustomer).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(ask).getView()).setText("   ");
        click(ask, AlertDialog.BUTTON_POSITIVE);
        assertEquals("姓名不能为空", latestMessage());

        activity.findViewById(R.id.btnCustomers).performClick();
        AlertDialog customers = ShadowAlertDialog.getLatestAlertDialog();
        customers.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Trial.idle();
        assertEquals("姓名不能为空", latestMessage());
        assertEquals(names, activity.customerNames().size());
    }

    // ---- job 26: save and list customers ----

    // ---- job 27: clear business data ----

    // ---- job 28: the reserved panel and its banner ----

    // ---- job 32: the trial reminder ----

    @Test
    public void theTrialReminderShowsAtMostOncePerInterval() {
        MainActivity activity = Trial.start();
        activity.getSharedPreferences("license_secure_prefs", Context.MODE_PRIVATE).edit()
                .putBoolean("external_install_sync_succeeded", false).commit();
        activity.prefs.edit().remove(MainActivity.TRIAL_REMINDER_KEY).commit();
        ShadowToast.reset();

        activity.remindTrial();
        assertTrue(ShadowToast.showedToast(MainActivity.TRIAL_REMINDER_TEXT));
        assertTrue(activity.prefs.getLong(MainActivity.TRIAL_REMINDER_KEY, 0L) > 0L);

        ShadowToast.reset();
        activity.remindTrial();
        assertEquals(0, ShadowToast.shownToastCount());
    }

    // ---- helpers ----

    private static void answerDocumentPicker(MainActivity activity, String action, Uri picked) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(request);
        assertEquals(action, request.intent.getAction());
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picked));
        Trial.idle();
    }

    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        Trial.idle();
    }

    private static String latestMessage() {
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    private static void insertEntry(String name) {
        AppDatabase.writeDatabase.execSQL("INSERT INTO entries (record_date, customer_name, raw_input_text, created_at)"
                + " VALUES ('2025-03-01', ?, '鼠 10', '2025-03-01 10:00:00')", new Object[]{name});
    }

    private static int count(String sql, String arg) {
        try (Cursor cursor = AppDatabase.writeDatabase.rawQuery(sql, new String[]{arg})) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    private static List<EditText> editTexts(View root) {
        List<EditText> found = new ArrayList<>();
        collect(root, EditText.class, found);
        return found;
    }

    /** The dialog's own buttons (confirm, cancel), not its check boxes. */
    private static List<Button> actionButtons(View root) {
        List<Button> all = new ArrayList<>();
        collect(root, Button.class, all);
        all.removeIf(button -> button instanceof CompoundButton);
        return all;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), type, found);
            }
        }
    }
}
