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
import org.junit.After;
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

/** Settings, data and reserved panel jobs, each from its control on the reserved panel. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    @After
    public void finish() {
        // Runs after every test, pass or fail.
        Trial.finish();
    }

    // ---- job 22: odds and options ----

    @Test
    public void oddsDialogSavesEachChangedPlayUnderItsOwnKey() throws Exception {
        MainActivity activity = Trial.start();
        activity.findViewById(R.id.btnOddsSettings).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        List<EditText> fields = editTexts(shadowOf(dialog).getView());
        // 25 odds cells with their stored defaults, then the days kept; a key two plays share is marked
        assertEquals(26, fields.size());
        assertEquals("47", fields.get(0).getText().toString());
        assertEquals("60", fields.get(6).getText().toString());
        assertEquals("888", fields.get(22).getText().toString());
        assertEquals("8", fields.get(25).getText().toString());
        List<String> labels = texts(shadowOf(dialog).getView());
        assertTrue(labels.toString(), labels.containsAll(java.util.Arrays.asList("特码(共用)", "平码", "二中二(共用)",
                "七连肖本命", "一连肖", "数据保留天数")));
        fields.get(2).setText("7.5");
        fields.get(6).setText("65");
        fields.get(25).setText("5");
        List<CheckBox> switches = new ArrayList<>();
        collect(shadowOf(dialog).getView(), CheckBox.class, switches);
        // Guards the index: switch 2 must be the option that also clears customer names.
        assertEquals("清空数据时同时清空客户名单", switches.get(2).getText().toString());
        switches.get(2).setChecked(true);
        // Button 0 after filtering is the dialog's confirm button.
        actionButtons(shadowOf(dialog).getView()).get(0).performClick();
        Trial.idle();

        assertFalse(dialog.isShowing());
        assertEquals("设置已保存", ShadowToast.getTextOfLatestToast());
        JSONObject bundle = new JSONObject(BridgeDispatcher.dispatch("get_settings_bundle", new Object[0]));
        assertEquals(7.5, bundle.getJSONObject("fields").getDouble("ping_ma_odds"), 0.0);
        assertEquals(65.0, bundle.getJSONObject("fields").getDouble("er_zhong_er_odds"), 0.0);
        // Field 0 was left untouched, so te_ma_odds keeps its stored 47 while the edited keys
        // change.
        assertEquals(47.0, bundle.getJSONObject("fields").getDouble("te_ma_odds"), 0.0);
        assertEquals(5, bundle.getJSONObject("options").getInt("retention_days"));
        assertTrue(bundle.getJSONObject("options").getBoolean("cleanup_on_startup"));
        assertTrue(bundle.getJSONObject("options").getBoolean("clear_names_on_reset"));

        activity.findViewById(R.id.btnOddsSettings).performClick();
        List<EditText> reopened = editTexts(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView());
        // Reopening shows the saved values as typed: 65 is stored as 65.0 but shown as "65".
        assertEquals("7.5", reopened.get(2).getText().toString());
        assertEquals("65", reopened.get(6).getText().toString());
    }

    /** A value the settings check refuses: the dialog stays open and nothing is saved. */
    @Test
    public void oddsDialogRefusesOddsThatAreNotPositive() throws Exception {
        MainActivity activity = Trial.start();
        activity.findViewById(R.id.btnOddsSettings).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        editTexts(shadowOf(dialog).getView()).get(0).setText("0");
        actionButtons(shadowOf(dialog).getView()).get(0).performClick();
        Trial.idle();

        // A refused save leaves the dialog open, unlike the successful save above.
        assertTrue(dialog.isShowing());
        // The message names the key, which ties field 0 to te_ma_odds.
        assertEquals("赔率必须大于 0：te_ma_odds", ShadowToast.getTextOfLatestToast());
        JSONObject bundle = new JSONObject(BridgeDispatcher.dispatch("get_settings_bundle", new Object[0]));
        assertEquals(47.0, bundle.getJSONObject("fields").getDouble("te_ma_odds"), 0.0);
    }

    // ---- jobs 23 and 24: export, then import into a cleared app ----

    @Test
    public void exportThenImportIntoAClearedAppBringsBackCustomerDrawAndSettings() throws Exception {
        MainActivity activity = Trial.start();
        activity.findViewById(R.id.tabReserved).performClick();
        BridgeDispatcher.dispatch("save_name", new Object[]{"张三"});
        activity.prefs.edit().putString("hk_period", "2025-03-01").putString("hk_draw", "01 02 03 04 05 06+07").commit();
        // The count is saved so the backup carries it and it can be checked after the import.
        activity.reservedCountInput.setText("45");
        activity.findViewById(R.id.btnReservedSave).performClick();
        Trial.idle();

        ByteArrayOutputStream exported = new ByteArrayOutputStream();
        Uri exportUri = Uri.parse("content://backup.test/export.json");
        // The output stream must be registered before the picker result arrives, or the export
        // would not land in this buffer.
        shadowOf(activity.getContentResolver()).registerOutputStream(exportUri, exported);
        activity.findViewById(R.id.btnExport).performClick();
        // The click only starts the picker; the export runs once this result is delivered.
        answerDocumentPicker(activity, Intent.ACTION_CREATE_DOCUMENT, exportUri);
        assertEquals("导出成功", latestMessage());
        JSONObject backup = new JSONObject(exported.toString());
        assertTrue(backup.getJSONArray("names").toString().contains("张三"));

        // A cleared app: business data and customers gone, the draw inputs and prefs empty.
        activity.clearBusinessData(true);
        // With prefs wiped, hk_period and hk_draw can only come back from the backup file.
        activity.prefs.edit().clear().commit();
        activity.etHkDraw.setText("");
        activity.reservedCountInput.setText("");
        // Confirms the customer is really gone before the import.
        assertFalse(activity.customerNames().contains("张三"));

        Uri importUri = Uri.parse("content://backup.test/import.json");
        shadowOf(activity.getContentResolver()).registerInputStream(importUri,
                new ByteArrayInputStream(exported.toByteArray()));
        activity.findViewById(R.id.btnImport).performClick();
        answerDocumentPicker(activity, Intent.ACTION_OPEN_DOCUMENT, importUri);

        assertEquals("导入成功", latestMessage());
        assertTrue(activity.customerNames().contains("张三"));
        assertEquals("01 02 03 04 05 06+07", activity.etHkDraw.getText().toString());
        assertEquals("2025-03-01", activity.prefs.getString("hk_period", ""));
        assertEquals("45", activity.reservedCountInput.getText().toString());
    }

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
    public void deletingACustomerRemovesItsEntriesAndTheName() {
        MainActivity activity = Trial.start();
        BridgeDispatcher.dispatch("save_name", new Object[]{"李四"});
        BridgeDispatcher.dispatch("save_name", new Object[]{"孙八"});
        insertEntry("李四");
        insertEntry("孙八");
        assertEquals(1, count("SELECT COUNT(*) FROM entries WHERE customer_name = ?", "李四"));

        activity.findViewById(R.id.btnDeleteCustomer).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("删除客户", String.valueOf(shadowOf(ask).getTitle()));
        ((EditText) shadowOf(ask).getView()).setText(" 李四 ");
        click(ask, AlertDialog.BUTTON_POSITIVE);
        // Deleting takes two steps: the name prompt, then a confirmation that names the customer.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(confirm).getMessage().toString().contains("李四"));
        click(confirm, AlertDialog.BUTTON_POSITIVE);

        assertEquals("删除成功", latestMessage());
        assertEquals(0, count("SELECT COUNT(*) FROM entries WHERE customer_name = ?", "李四"));
        assertEquals(0, count("SELECT COUNT(*) FROM customer_directory WHERE name = ?", "李四"));
        assertEquals(1, count("SELECT COUNT(*) FROM entries WHERE customer_name = ?", "孙八"));
        assertFalse(activity.customerNames().contains("李四"));
        assertTrue(activity.customerNames().contains("孙八"));
    }

    @Test
    public void anEmptyCustomerNameIsRefused() {
        MainActivity activity = Trial.start();
        int names = activity.customerNames().size();
        activity.findViewById(R.id.btnDeleteCustomer).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(ask).getView()).setText("   ");
        click(ask, AlertDialog.BUTTON_POSITIVE);
        assertEquals("姓名不能为空", latestMessage());

        // The customers dialog refuses an empty name the same way, leaving the list size
        // unchanged.
        activity.findViewById(R.id.btnCustomers).performClick();
        AlertDialog customers = ShadowAlertDialog.getLatestAlertDialog();
        customers.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Trial.idle();
        assertEquals("姓名不能为空", latestMessage());
        assertEquals(names, activity.customerNames().size());
    }

    @Test
    public void deletingAnUnknownCustomerSaysSoAndKeepsTheOthers() {
        MainActivity activity = Trial.start();
        BridgeDispatcher.dispatch("save_name", new Object[]{"吴九"});
        // Goes straight to the confirmation step, skipping the name prompt.
        activity.confirmDeleteCustomer("赵六");
        assertEquals("未找到客户：赵六", latestMessage());
        assertTrue(activity.customerNames().contains("吴九"));
    }

    // ---- job 26: save and list customers ----

    @Test
    public void theCustomersDialogAddsANameAndListsIt() {
        MainActivity activity = Trial.start();
        activity.findViewById(R.id.btnCustomers).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("客户名单", String.valueOf(shadowOf(dialog).getTitle()));
        LinearLayout box = (LinearLayout) shadowOf(dialog).getView();
        ((EditText) box.getChildAt(0)).setText("王五");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Trial.idle();

        String listed = ((TextView) box.getChildAt(1)).getText().toString();
        assertTrue(listed, listed.contains("王五"));
        // After a name is added the input is emptied and the same dialog stays in use.
        assertEquals("", ((EditText) box.getChildAt(0)).getText().toString());
        assertEquals(1, count("SELECT COUNT(*) FROM customer_directory WHERE name = ?", "王五"));
        assertTrue(activity.customerNames().contains("王五"));
    }

    // ---- job 27: clear business data ----

    /** clear_business_data clears, and the page shows its reply's message. */
    @Test
    public void clearingBusinessDataEmptiesEntriesAndDrawsButKeepsCustomersUnlessAsked() {
        MainActivity activity = Trial.start();
        BridgeDispatcher.dispatch("save_name", new Object[]{"郑十"});
        insertEntry("郑十");
        // OR REPLACE keeps this insert from failing if a draws row with the same key is already
        // stored.
        AppDatabase.writeDatabase.execSQL("INSERT OR REPLACE INTO draws (draw_date, region_code, normal_numbers_json, special_number, updated_at)"
                + " VALUES ('2025-03-01', 'HONGKONG', '[1,2,3,4,5,6]', '7', '2025-03-01 21:30:00')");

        activity.findViewById(R.id.btnClearData).performClick();
        assertEquals("清空业务数据", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);

        assertEquals("业务数据已清空", latestMessage());
        assertEquals(0, count("SELECT COUNT(*) FROM entries WHERE customer_name = ?", "郑十"));
        assertEquals(0, count("SELECT COUNT(*) FROM draws WHERE draw_date = ?", "2025-03-01"));
        assertTrue(activity.customerNames().contains("郑十"));

        activity.findViewById(R.id.btnClearData).performClick();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup box = (ViewGroup) shadowOf(again).getView();
        ((CheckBox) box.getChildAt(0)).setChecked(true);
        click(again, AlertDialog.BUTTON_POSITIVE);
        assertEquals("业务数据与客户名单已清空", latestMessage());
        assertTrue(activity.customerNames().isEmpty());
    }

    // ---- job 28: the reserved panel and its banner ----

    /** The count and the rebate (a typed "%" is dropped) are saved and read back; a rebate past 5 is refused. */
    @Test
    public void reservedPanelSavesTheCountAndRebateAndShowsTheTrialBanner() throws Exception {
        MainActivity activity = Trial.start();
        // The pattern accepts 10 or 11 minutes left, so the check holds whichever of the two the
        // banner shows.
        assertTrue(activity.reservedBanner.getText().toString().matches("试用期（剩余 1[01]分钟）"));
        // Opaque ARGB colour; as a Java int literal this is negative, matching the int that
        // getCurrentTextColor returns.
        assertEquals(0xFFE65100, activity.reservedBanner.getCurrentTextColor());

        activity.reservedCountInput.setText("44");
        // The typed "%" is dropped on save: "-2.5%" is stored as -2.5 and the field is rewritten
        // to "-2.5".
        activity.reservedRebateInput.setText("-2.5%");
        activity.findViewById(R.id.btnReservedSave).performClick();
        assertEquals("保存成功", latestMessage());
        JSONObject reserved = new JSONObject(BridgeDispatcher.dispatch("get_reserved_settings", new Object[0]));
        // The reserved count is read back under te_ma_odds, so the 44 typed into the count field
        // becomes the stored odds.
        assertEquals(44, reserved.getInt("te_ma_odds"));
        assertEquals(-2.5, reserved.getDouble("global_rebate_percent"), 0.0);
        assertEquals("-2.5", activity.reservedRebateInput.getText().toString());
    }

    /** The global rebate must stay within -5..5 when the settings are saved; the reserved panel then shows it. */
    @Test
    public void aRebateOutsideMinusFiveToFiveIsRefused() throws Exception {
        MainActivity activity = Trial.start();
        JSONObject refused = new JSONObject(BridgeDispatcher.dispatch("save_settings_bundle",
                new Object[]{"{\"fields\":{\"global_rebate_percent\":\"-5.5\"},\"options\":{}}"}));
        assertFalse(refused.getBoolean("ok"));
        assertEquals("返水比例需在 -5 到 5 之间", refused.getString("message"));

        // The range is inclusive: -5 is accepted while -5.5 is refused.
        JSONObject saved = new JSONObject(BridgeDispatcher.dispatch("save_settings_bundle",
                new Object[]{"{\"fields\":{\"global_rebate_percent\":\"-5\"},\"options\":{}}"}));
        assertTrue(saved.getBoolean("ok"));
        // The bundle was saved through the dispatcher, not the panel, so the panel is reloaded
        // before its field is read; "-5" shows without a trailing ".0".
        activity.loadReservedSettings();
        assertEquals("-5", activity.reservedRebateInput.getText().toString());
    }

    // ---- job 32: the trial reminder ----

    @Test
    public void theTrialReminderShowsAtMostOncePerInterval() {
        MainActivity activity = Trial.start();
        activity.getSharedPreferences("license_secure_prefs", Context.MODE_PRIVATE).edit()
                .putBoolean("external_install_sync_succeeded", false).commit();
        // With no stored reminder time, the first call counts as never shown.
        activity.prefs.edit().remove(MainActivity.TRIAL_REMINDER_KEY).commit();
        // Cleared so that only remindTrial's toast is counted.
        ShadowToast.reset();

        activity.remindTrial();
        assertTrue(ShadowToast.showedToast(MainActivity.TRIAL_REMINDER_TEXT));
        // The first reminder records a time, which holds back the second call.
        assertTrue(activity.prefs.getLong(MainActivity.TRIAL_REMINDER_KEY, 0L) > 0L);

        ShadowToast.reset();
        activity.remindTrial();
        // A second call inside the interval shows nothing.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    // ---- helpers ----

    private static void answerDocumentPicker(MainActivity activity, String action, Uri picked) {
        // Returns null if the click started no activity for result; assertNotNull makes that fail
        // here.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(request);
        assertEquals(action, request.intent.getAction());
        // Hands the picked document back as RESULT_OK, as a document picker would.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picked));
        Trial.idle();
    }

    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        Trial.idle();
    }

    private static String latestMessage() {
        // Outcomes here are shown as alert dialog messages, not toasts; with no message this
        // yields "null".
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    private static void insertEntry(String name) {
        AppDatabase.writeDatabase.execSQL("INSERT INTO entries (record_date, customer_name, raw_input_text, created_at)"
                + " VALUES ('2025-03-01', ?, '鼠 10', '2025-03-01 10:00:00')", new Object[]{name});
    }

    private static int count(String sql, String arg) {
        try (Cursor cursor = AppDatabase.writeDatabase.rawQuery(sql, new String[]{arg})) {
            // COUNT(*) always returns one row; the 0 fallback only covers an empty cursor.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    private static List<EditText> editTexts(View root) {
        List<EditText> found = new ArrayList<>();
        collect(root, EditText.class, found);
        return found;
    }

    private static List<String> texts(View root) {
        List<TextView> views = new ArrayList<>();
        collect(root, TextView.class, views);
        List<String> texts = new ArrayList<>();
        for (TextView view : views) {
            texts.add(view.getText().toString());
        }
        return texts;
    }

    /** The dialog's own buttons (confirm, cancel), not its check boxes. */
    private static List<Button> actionButtons(View root) {
        List<Button> all = new ArrayList<>();
        collect(root, Button.class, all);
        // CheckBox is a CompoundButton, and CompoundButton extends Button, so without this filter
        // the dialog's switches would come back as action buttons and get(0) would no longer be
        // the confirm button.
        all.removeIf(button -> button instanceof CompoundButton);
        return all;
    }

    /**
     * Walks the tree depth first, parent before children, so the list follows layout order; the
     * fixed indices used above (fields 0, 2, 6, 25 and switch 2) depend on that order.
     */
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
