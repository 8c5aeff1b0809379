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
import org.junit.After;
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
    @After
    public void finish() {
        Trial.finish();
    }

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

    private static boolean hasEntries(String date, String name) throws Exception {
        return new JSONObject(BridgeDispatcher.dispatch("query_guard", new Object[]{date, name, "ok"})).optBoolean("ok", false);
    }

    /** The rows of a query on the app's database, each row's columns joined by "|". */
    private static List<String> rows(String sql, String... args) {
        List<String> rows = new ArrayList<>();
        try (android.database.Cursor cursor = app.core.AppDatabase.writeDatabase.rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                StringBuilder row = new StringBuilder();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    row.append(i == 0 ? "" : "|").append(cursor.getString(i));
                }
                rows.add(row.toString());
            }
        }
        return rows;
    }

    /**
     * Two customers' texts of several lines and plays go from the submit button through the check and
     * input_flow and are stored for the day: the special numbers (a list 各 an amount, a zodiac's numbers) as the
     * entry's numbers, the 平特 and 连肖 plays as bet lines, one segment per line; the stated total 共 matches.
     */
    @Test
    public void twoCustomersMultiPlayTextsAreStored() throws Exception {
        MainActivity activity = start();
        String date = activity.inputDate;
        QueryJobsTest.typeBet(activity, "张三", "01 02 03 04 各10\n马 羊 各20\n平特虎各50\n二连肖 鼠牛 各10\n共280");
        assertEquals("已录入 张三（" + date + "）总额 280", message(latestDialog()));
        assertEquals("", activity.contentInput.getText().toString());
        QueryJobsTest.typeBet(activity, "李四", "香港：07 08各5\n平特尾3 各20");
        assertEquals("已录入 李四（" + date + "）总额 30", message(latestDialog()));

        assertEquals(List.of("张三|280|4", "李四|30|2"), rows("SELECT e.customer_name, e.total_cash, (SELECT COUNT(*) "
                + "FROM entry_segments s WHERE s.entry_id = e.id) FROM entries e WHERE e.record_date = ? ORDER BY e.id", date));
        // 01 is in the list and is a 马 number: 10 + 20; 马 01 13 25 37 49 and 羊 12 24 36 48 take 20 each
        assertEquals(List.of("{\"1\":30,\"2\":10,\"3\":10,\"4\":10,\"12\":20,\"13\":20,\"24\":20,\"25\":20,\"36\":20,"
                + "\"37\":20,\"48\":20,\"49\":20}|{\"平特虎\":50,\"二连肖鼠 牛\":10}", "{\"7\":5,\"8\":5}|{\"平特尾3\":20}"),
                rows("SELECT final_results_json, normal_results_json FROM entry_region_stats WHERE record_date = ? "
                        + "ORDER BY entry_id", date));
        // a text without a region title is Macau's; 李四's is Hong Kong's
        assertEquals(List.of("张三|MACAU|平特|zodiac|[\"虎\"]|50", "张三|MACAU|二连肖|zodiac|[\"鼠\",\"牛\"]|10",
                "李四|HONGKONG|平特尾|tail|[\"3\"]|20"), rows("SELECT customer_name, region_code, play_type, target_kind, "
                + "targets_json, amount FROM bet_lines WHERE record_date = ? "
                        + "AND play_type <> '特码' ORDER BY id", date));
        assertTrue(hasEntries(date, "张三") && hasEntries(date, "李四"));
    }

    /**
     * Two zodiac, 五行 or wave bets on a line are cut apart, with or without a space between them, while a
     * zodiac or tail with no amount of its own stays with the bet after it; numbers continued on the next line are one
     * bet; a bet ends at its amount, and what follows on its line is the next bet; a number range is spread; a stated
     * total 共 may end the bet line, or an earlier line as that line's total.
     * 平特 on several zodiacs stakes each; a combo's amount per group (每组, 各 after its numbers) stakes each group;
     * 前肖/后肖 are their six zodiacs, 大单/小双 and 合大 their own numbers, not those of the 大, 单 or 双 in them.
     * An amount in Chinese numerals reads as written, a 零 in it and a 万 after 十 too.
     */
    @Test
    public void zodiacTailRangeAndInlineTotalFormsAreStoredWithTheirTotals() throws Exception {
        MainActivity activity = start();
        int horse = count("马");
        int goat = count("羊");
        int front = count("鼠") + count("牛") + count("虎") + count("兔") + count("龙") + count("蛇");
        String[][] texts = {{"港 马各10 羊各20", "" + (horse * 10 + goat * 20)}, {"港 马 羊各10", "" + (horse + goat) * 10},
                {"港 鼠 牛 马 各10", "" + (count("鼠") + count("牛") + horse) * 10},
                {"港 3尾 5尾各10", "100"}, {"港 01-05各10", "50"}, {"港 特 10 20各5 共10", "10"}, {"港 10 20 30 各5 共15", "15"},
                {"港 马各10羊各20", "" + (horse * 10 + goat * 20)}, {"港 鼠各5牛各10", "" + (count("鼠") * 5 + count("牛") * 10)},
                {"港 金各10 木各10", "" + (count("金") + count("木")) * 10}, {"港 红波各10 蓝波各20", "490"},
                {"港 红波 各10 蓝波 各20", "490"}, {"港 01 02 03\n04 05各10", "50"},
                {"港 特 01各10 共10\n港 特 02各10", "20"}, {"港 平特 马 羊各10", "20"}, {"港 二中二 05 06 07 每组10", "30"},
                {"港 二连肖 鼠牛马 每组10", "30"}, {"港 三中二 05 06 07 20 每注10", "40"}, {"港 二连肖 马羊 各10", "10"},
                {"港 中二 05 06 07 各10", "30"}, {"港 前肖各10", "" + front * 10}, {"港 后肖各10", "" + (49 - front) * 10},
                {"港 大单各10", "130"}, {"港 小双各10", "120"}, {"港 合大各10", "250"}, {"港 红单各10", "80"},
                {"港 红蓝双各10", "170"}, {"港 01各10 02各20", "30"}, {"港 马各20 01各10", "" + (horse * 20 + 10)},
                {"港 01各一百零五", "105"}, {"港 01各十万", "100000"}};
        for (String[] text : texts) {
            QueryJobsTest.typeBet(activity, "钱七", text[0]);
            assertEquals(text[0], "已录入 钱七（" + activity.inputDate + "）总额 " + text[1], message(latestDialog()));
        }
        assertEquals(List.of("{\"3\":10,\"13\":10,\"23\":10,\"33\":10,\"43\":10,\"5\":10,\"15\":10,\"25\":10,\"35\":10,"
                + "\"45\":10}", "{\"1\":10,\"2\":10,\"3\":10,\"4\":10,\"5\":10}"), rows("SELECT final_results_json FROM "
                + "entry_region_stats WHERE record_date = ? ORDER BY entry_id LIMIT 2 OFFSET 3", activity.inputDate));
    }

    /** How many of 01-49 are the zodiac's (or the 五行's) in this lunar year. */
    private static int count(String zodiac) {
        int count = app.core.ZodiacNumerals.elementGroups.containsKey(zodiac)
                ? ((List<?>) app.core.ZodiacNumerals.elementGroups.get(zodiac)).size() : 0;
        for (int number = 1; number <= 49; number++) {
            count += zodiac.equals(app.core.Engine.zodiac(number)) ? 1 : 0;
        }
        return count;
    }

    /**
     * A line the parser can't read is refused with its diagnostic, and nothing of that text is stored; so
     * are bets before the first region title of a text of two regions, whose region is not known.
     */
    @Test
    public void anUnreadableLineShowsItsDiagnosticAndNothingIsStored() throws Exception {
        MainActivity activity = start();
        QueryJobsTest.typeBet(activity, "张三", "01 02各10\n张三 hello 05");
        String shown = message(latestDialog());
        assertTrue(shown, shown.startsWith("录入失败：有内容无法识别，请修改后再录入\n"));
        assertTrue(shown, shown.contains("第2段(40分): 张三 hello 05"));
        assertEquals("01 02各10\n张三 hello 05", activity.contentInput.getText().toString());
        assertFalse(activity.cancelFlag.get());
        QueryJobsTest.typeBet(activity, "张三", "01 02各10\n港 03 04各10\n澳 05各10");
        assertEquals("录入失败：第一个地区标题之前还有内容，请写明地区后再录入", message(latestDialog()));
        assertFalse(hasEntries(activity.inputDate, "张三"));
    }

    /** An empty name or bet text is refused before the bridge, with the page's own message, and nothing waits. */
    @Test
    public void emptyNameOrBetTextIsRefusedWithItsMessage() throws Exception {
        MainActivity activity = start();
        QueryJobsTest.typeBet(activity, " ", "07各10");
        assertEquals("请输入客户姓名", message(latestDialog()));
        QueryJobsTest.typeBet(activity, "张三", "   ");
        assertEquals("请输入下注内容", message(latestDialog()));
        assertFalse(activity.cancelFlag.get());
        assertFalse(hasEntries(activity.inputDate, "张三"));
    }

    /** While a submission runs (cancelFlag) the submit button starts no second one. */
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

    /** A hand-written total that differs asks first; cancel (FlowCancelListener) ends the flow. */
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

    /**
     * A stated total 共 that differs asks first; "enter anyway" sends the text on to input_flow, whose
     * renderer refuses a differing total with the difference, so nothing is stored. One that ends an earlier line and
     * differs from that line's bets is refused with the line's place.
     */
    @Test
    public void enterAnywayAtADifferingTotalIsRefusedByTheRenderer() throws Exception {
        MainActivity activity = start();
        QueryJobsTest.typeBet(activity, "张三", "07各10\n共20");
        AlertDialog gate = latestDialog();
        assertTrue(views(gate, TextView.class).get(0).getText().toString().startsWith("手写总额 20 与计算总额 10 不符"));
        button(gate, "仍要录入").performClick();
        Trial.drain(activity.dbExecutor);

        assertFalse(gate.isShowing());
        assertEquals("录入失败：手写总额 20 与计算总额 10 不符（计算少 10）", message(latestDialog()));
        assertFalse(activity.cancelFlag.get());
        QueryJobsTest.typeBet(activity, "张三", "港 特 01各10 共20\n港 特 02各10");
        assertEquals("录入失败：第1段手写 20，计算 10，不符（计算少 10）", message(latestDialog()));
        assertFalse(hasEntries(activity.inputDate, "张三"));
    }

    /** A clip goes into the bet box, one row per message (blank lines split them), with its length shown. */
    @Test
    public void pasteSetsTheClipIntoTheBetBox() {
        MainActivity activity = start();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("bets", "  07各10 \r\n\r\n  08各20  \n 09各5"));
        activity.findViewById(R.id.btnInputPaste).performClick();
        Trial.idle();
        assertEquals("07各10\n08各20\n09各5", activity.contentInput.getText().toString());
        assertEquals(16, activity.contentInput.getSelectionStart());
        assertEquals("已粘贴 16 个字符", message(latestDialog()));
        clipboard.setPrimaryClip(ClipData.newPlainText("bets", " \n "));
        activity.findViewById(R.id.btnInputPaste).performClick();
        assertEquals("剪贴板没有文字", message(latestDialog()));
    }

    /** Clear empties the bet box. */
    @Test
    public void clearEmptiesTheBetBox() {
        MainActivity activity = start();
        activity.contentInput.setText("07各10");
        activity.findViewById(R.id.btnInputClear).performClick();
        assertEquals("", activity.contentInput.getText().toString());
    }

    /** Today sets the entry date to today and shows it. */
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
     * The reference dialog shows, under its title, the zodiacs' numbers of the current year, then the waves,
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

    /**
     * The auto-entry list's checked rows are each entered for their customer on today's date through the same
     * input path and stored; an unchecked row is left out, a row whose text can't be read fails with the others kept.
     */
    @Test
    public void autoEntryImportStoresTheCheckedRows() throws Exception {
        MainActivity activity = start();
        activity.prefs.edit().putString(app.core.AutofillViews.itemsKey, "{\"items\":["
                + "{\"id\":\"1\",\"name\":\"张三\",\"text\":\"01 02各10\\n平特虎各20\",\"checked\":true},"
                + "{\"id\":\"2\",\"name\":\"李四\",\"text\":\"鼠各5\",\"checked\":true},"
                + "{\"id\":\"3\",\"name\":\"王五\",\"text\":\"07各10\",\"checked\":false},"
                + "{\"id\":\"4\",\"name\":\"赵六\",\"text\":\"hello 05\",\"checked\":true}]}").commit();
        activity.findViewById(R.id.btnAutoEntry).performClick();
        button(latestDialog(), "导入").performClick();
        Trial.drain(activity.ioExecutor);

        String today = activity.nowIsoDateString();
        assertEquals(today + " 导入完成：成功 2 条，失败 1 条", message(latestDialog()));
        assertEquals(List.of("张三|40", "李四|20"), rows("SELECT customer_name, total_cash FROM entries WHERE record_date = ? "
                + "ORDER BY id", today));
        assertFalse(hasEntries(today, "王五"));
    }

    /** The quick-input panel opens under its title; a token goes in at the editor's cursor, and 确定 puts the text into the bet box. */
    @Test
    public void aTokenGoesInAtTheCursor() {
        MainActivity activity = start();
        activity.contentInput.setText("各10");
        activity.findViewById(R.id.btnInputTokens).performClick();
        AlertDialog panel = latestDialog();
        textView(panel, "快捷输入");
        android.widget.EditText editor = views(panel, android.widget.EditText.class).get(0);
        editor.setSelection(0);
        button(panel, "平特").performClick();
        button(panel, "虎").performClick();
        assertEquals("平特虎各10", editor.getText().toString());
        button(panel, "确定").performClick();
        assertEquals("平特虎各10", activity.contentInput.getText().toString());
    }
}
