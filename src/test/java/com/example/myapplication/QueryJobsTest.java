package com.example.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.Button;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import app.core.QuerySortMode;
import app.core.BridgeDispatcher;

/** The query page's jobs, each from its button on the query page of MainActivity let in through the trial. */
@RunWith(RobolectricTestRunner.class)
public class QueryJobsTest {
    @After
    public void finish() {
        // JUnit runs this after every test, including failing ones.
        Trial.finish();
    }

    /** A customer's bet text typed and submitted on the input page, as the user enters it. */
    static void typeBet(MainActivity activity, String name, String text) {
        activity.etInputName.setText(name);
        activity.contentInput.setText(text);
        activity.findViewById(R.id.btnInputSubmit).performClick();
        Trial.drain(activity.dbExecutor);
        Trial.drain(activity.dbExecutor);
    }

    /** 张三 with two Hong Kong bets (200 on 07, 400 on 08) and 李四 with one (50 on 12) entered today; the query page open. */
    static MainActivity startWithBets() {
        MainActivity activity = Trial.start();
        // The reset is awaited before any bet is typed, and the later check that the day has
        // exactly two names depends on it.
        app.core.DbExecutors.await(new app.core.ResetTask(true));
        typeBet(activity, "张三", "港 07各200");
        typeBet(activity, "张三", "港 08各400");
        typeBet(activity, "李四", "港 12各50");
        // Engine work from the three submissions is drained before the query page opens.
        app.core.Engine.drain();
        openQueryPage(activity);
        return activity;
    }

    /** The day's Hong Kong draw typed and saved on the draw page, then its settlement waited for. */
    static void saveDraw(MainActivity activity, String numbers) {
        activity.etHkDraw.setText(numbers);
        activity.findViewById(R.id.btnHkSave).performClick();
        // The steps drain in this order: the IO executor, then the engine, then the database
        // executor; the page's figures are read only after all three.
        Trial.drain(activity.ioExecutor);
        app.core.Engine.drain();
        Trial.drain(activity.dbExecutor);
    }

    /** The first column of the first row of a query on the real database (null without a row). */
    static String stored(String sql, String... args) {
        return (String) app.core.TaskRunner.run(db -> {
            android.database.Cursor cursor = ((android.database.sqlite.SQLiteDatabase) db).rawQuery(sql, args);
            // The cursor is closed in finally, including when reading the column throws.
            try {
                return cursor.moveToFirst() ? cursor.getString(0) : null;
            } finally {
                cursor.close();
            }
        });
    }

    private static String message() {
        // String.valueOf turns a missing message into "null" instead of throwing.
        return String.valueOf(shadowOf(latestDialog()).getMessage());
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
        // The failure message lists the names that are present, so a missing button can be told
        // from a misspelt one.
        throw new AssertionError(name + " not among " + names(activity.drawItems));
    }

    private static void select(MainActivity activity, String name) {
        nameButton(activity, name).performClick();
        // The picked name's query runs on the database executor, so checks after select see its
        // result only after this drain.
        Trial.drain(activity.dbExecutor);
    }

    private static AlertDialog latestDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        return dialog;
    }

    // ---- job 12: the day's names ----

    @Test
    public void theDaysCustomersAreListedAsNameButtons() {
        MainActivity activity = startWithBets();
        List<String> day = names(activity.drawItems);
        // Three bets but two names: 张三's two bets share one button.
        assertEquals(2, day.size());
        assertTrue(day.toString(), day.contains("张三") && day.contains("李四"));
        // Every name of the day also appears among the input page's names.
        assertTrue(names(activity.inputNameItems).containsAll(day));
        assertTrue(activity.btnQuerySort.isEnabled());
        // Nothing is selected until a name button is clicked.
        assertEquals("", activity.getSelectedQuery());
    }

    // ---- job 13: one customer's bets ----

    /** The detail stream's lines as shown. */
    static List<String> detailLines(MainActivity activity) {
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < activity.llQueryDetailStream.getChildCount(); i++) {
            lines.add(((TextView) activity.llQueryDetailStream.getChildAt(i)).getText().toString());
        }
        return lines;
    }

    /**
     * Picking a name selects it and runs query_guard and run_query: before the draw the page shows the customer's total
     * and each bet under its label, newest first; typing in the name field then drops the selection.
     */
    @Test
    public void pickingANameShowsItsBetsAndTotal() {
        MainActivity activity = startWithBets();
        select(activity, "张三");
        assertTrue(nameButton(activity, "张三").isSelected());
        assertEquals("张三", activity.nameQueryInput.getText().toString());
        // A customer with no saved rebate shows 0%.
        assertEquals("张三  回水 0%", activity.tvQueryStat.getText().toString());
        // 200 + 400 = 600.
        assertEquals("总收：600", activity.tvQueryTotal.getText().toString());
        // There is no draw yet, so the win total is blank after its label.
        assertEquals("总中：", activity.tvQueryWin.getText().toString());
        assertEquals("返水：0", activity.tvQueryRebate.getText().toString());
        // Newest first: 002 is the 400 bet, entered second.
        assertEquals(java.util.Arrays.asList("002 港 08各400", "001 港 07各200"), detailLines(activity));
        assertEquals(2, activity.displayedRows.size());
        // The stakes follow the same newest-first order as the lines.
        assertEquals(java.util.Arrays.asList(400, 200), activity.counts);
        // the live entries' texts, as the segment editor splits them
        assertEquals("港 08各400\n—— 第2单 ——\n港 07各200", activity.currentKey);

        // typing another name drops the selection (SelectionClearingWatcher)
        activity.nameQueryInput.setText("李");
        assertFalse(nameButton(activity, "张三").isSelected());
        assertEquals("", activity.getSelectedQuery());
    }

    @Test
    public void savedCustomersAreListedWithTheirRebatesWhenTheQueryPageOpens() {
        MainActivity activity = Trial.start();
        // These names are saved without any bet; the query page still lists them, each with a
        // rebate of 0.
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
        // Locale.ROOT keeps the digits ASCII, and Calendar months start at 0, hence the + 1.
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

        // The name has no bets that day, so there is a single hint line and an empty total.
        assertEquals(1, activity.llQueryDetailStream.getChildCount());
        assertEquals("王五 " + activity.formatQueryDate() + " 没有下注记录",
                ((TextView) activity.llQueryDetailStream.getChildAt(0)).getText().toString());
        assertEquals("", activity.tvQueryTotal.getText().toString());
    }

    // ---- jobs 14 and 15: filter and sort ----

    @Test
    public void theFilterBeforeTheDrawSaysThereIsNoResultAndStaysOnAll() {
        MainActivity activity = startWithBets();
        select(activity, "张三");
        activity.findViewById(R.id.btnQueryFilter).performClick();
        // Before a draw the filter answers with a message and keeps showing 全部.
        assertEquals("没有开奖结果", message());
        assertEquals(app.core.DisplayMode.FIRST, activity.currentFilter);
        assertEquals("全部", activity.btnQueryFilter.getText().toString());
    }

    /**
     * After the draw (07 won, at the special number's odds 47): the totals show the win and the loss, and the filter
     * cycles the won bets, the lost ones and all.
     */
    @Test
    public void afterTheDrawTheQueryShowsTheWinAndTheFilterSplitsWonFromLost() {
        MainActivity activity = startWithBets();
        // 王五's single bet on 07 gives the day a customer with only a won bet.
        typeBet(activity, "王五", "港 07各10");
        // The last of the seven numbers is the special one, 07 here.
        saveDraw(activity, "01 02 03 04 05 06 07");
        openQueryPage(activity);
        // the day's names in the colour of the book's side: 张三 won from the book, 李四 lost to it
        assertEquals(0xFF2E7D32, nameButton(activity, "张三").getCurrentTextColor());
        assertEquals(0xFFC62828, nameButton(activity, "李四").getCurrentTextColor());
        select(activity, "张三");
        // Worked: collected 600; won 47 × 200 = 9400; rebate 0; book's side 600 − 9400 = −8800.
        assertEquals("总收：600", activity.tvQueryTotal.getText().toString());
        assertEquals("总中：9400", activity.tvQueryWin.getText().toString());
        assertEquals("返水：0", activity.tvQueryRebate.getText().toString());
        assertEquals("输赢：-8800", activity.tvQueryProfit.getText().toString());
        // the settled report's won line carries the win mark: its number row is a hit, the lost one's is not
        org.json.JSONArray rows = activity.controllerB.optJSONArray("detail_number_rows");
        assertTrue(rows.optJSONObject(0).optBoolean("hit"));
        assertFalse(rows.optJSONObject(1).optBoolean("hit"));

        // Each click moves the filter one step: 中奖, then 未中, then back to all.
        activity.findViewById(R.id.btnQueryFilter).performClick();
        assertEquals("中奖", activity.btnQueryFilter.getText().toString());
        assertEquals(List.of("001 港 07各200"), detailLines(activity));
        activity.findViewById(R.id.btnQueryFilter).performClick();
        assertEquals("未中", activity.btnQueryFilter.getText().toString());
        assertEquals(List.of("002 港 08各400"), detailLines(activity));
        activity.findViewById(R.id.btnQueryFilter).performClick();
        assertEquals(2, detailLines(activity).size());

        // 王五's one bet won: 未中 leaves no bet, and the page shows his settled report, the won line red without the mark
        select(activity, "王五");
        // Two clicks from all reach 未中.
        activity.findViewById(R.id.btnQueryFilter).performClick();
        activity.findViewById(R.id.btnQueryFilter).performClick();
        assertEquals(List.of("07 = 10  中"), detailLines(activity));
        CharSequence won = ((TextView) activity.llQueryDetailStream.getChildAt(0)).getText();
        // The colour is read from the first ForegroundColorSpan in the line.
        assertEquals(0xFFD32F2F, ((android.text.Spanned) won).getSpans(0, won.length(),
                android.text.style.ForegroundColorSpan.class)[0].getForegroundColor());
    }

    /**
     * The sort cycles all names, the winning side's (the book's profit) and the losing side's, and shows its label; a day
     * without names has nothing to sort.
     */
    @Test
    public void theSortCyclesItsModesOnlyWhenTheDayHasNames() {
        MainActivity activity = startWithBets();
        saveDraw(activity, "01 02 03 04 05 06 07");
        Trial.drain(activity.dbExecutor);
        // Each row holds the label a click should show, then the names listed in that mode. 李四's
        // 50 is the book's gain and 张三's 8800 its loss, so 赢 lists 李四 and 输 lists 张三.
        String[][] expected = {{"赢", "李四"}, {"输", "张三"}, {"全部", "张三", "李四"}};
        for (String[] mode : expected) {
            activity.btnQuerySort.performClick();
            Trial.drain(activity.dbExecutor);
            assertEquals(mode[0], activity.btnQuerySort.getText().toString());
            assertEquals(List.of(mode).subList(1, mode.length), names(activity.drawItems));
        }
        // Three clicks bring the mode back to the first one.
        assertEquals(QuerySortMode.FIRST, activity.currentMode);
        // The previous day has no bets, so there are no names and the sort button is disabled.
        activity.findViewById(R.id.btnQueryPrevDay).performClick();
        Trial.drain(activity.dbExecutor);
        assertTrue(activity.drawItems.isEmpty());
        assertFalse(activity.btnQuerySort.isEnabled());
        // The mode must stay at FIRST even when the disabled button is clicked.
        activity.btnQuerySort.performClick();
        assertEquals(QuerySortMode.FIRST, activity.currentMode);
    }

    // ---- job 16: rebate ----

    /** The texts of a dialog's views, depth first. */
    private static List<String> texts(android.view.View view, List<String> found) {
        // Buttons are TextViews, so their labels are collected too, in layout order.
        if (view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts(((android.view.ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    /** The button of the latest dialog that reads the text. */
    private static android.widget.Button dialogButton(String text) {
        List<android.widget.Button> found = new ArrayList<>();
        collectButtons(shadowOf(latestDialog()).getView(), found);
        for (android.widget.Button button : found) {
            if (button.getText().toString().equals(text)) {
                return button;
            }
        }
        throw new AssertionError(text);
    }

    private static void collectButtons(android.view.View view, List<android.widget.Button> found) {
        if (view instanceof android.widget.Button) {
            found.add((android.widget.Button) view);
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collectButtons(((android.view.ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /**
     * A rebate set in the dialog is saved, the customer is settled again and the query shows it.
     */
    @Test
    public void aRebateSetInTheDialogIsSavedAndShownAfterSettlement() throws Exception {
        MainActivity activity = startWithBets();
        select(activity, "张三");
        activity.findViewById(R.id.btnQueryRebate).performClick();
        AlertDialog dialog = latestDialog();
        // The texts read in layout order: title, step down, value, step up, then the three
        // buttons.
        assertEquals(List.of("设置回水(%)", "-0.5", "0", "+0.5", "取消", "清零", "确定"),
                texts(shadowOf(dialog).getView(), new ArrayList<>()));
        // Five steps of 0.5 from 0 give 2.5.
        for (int i = 0; i < 5; i++) {
            dialogButton("+0.5").performClick();
        }
        dialogButton("确定").performClick();
        app.core.Engine.drain();
        Trial.drain(activity.dbExecutor);
        // the query runs again once the day's names are reloaded
        Trial.drain(activity.dbExecutor);

        assertFalse(dialog.isShowing());
        assertEquals("回水已保存", message());
        assertEquals(2.5, activity.drawNameMap.get("张三"), 0.0);
        assertEquals("张三  回水 2.5%", activity.tvQueryStat.getText().toString());
        // 2.5% of 600
        assertEquals("返水：15", activity.tvQueryRebate.getText().toString());
    }

    @Test
    public void theRebateStepsByHalfAPercentAndStaysWithinFive() {
        MainActivity activity = Trial.start();
        app.core.AmountHolder holder = new app.core.AmountHolder();
        // Starting at 4.0 lets a few clicks cross the upper bound.
        holder.value = 4.0;
        TextView amount = new TextView(activity);
        // Mode 1 steps up by 0.5, mode 0 steps down and mode 2 clears, as the checks below show.
        app.core.AmountClickListener plus = new app.core.AmountClickListener(holder, amount, 1);
        plus.onClick(amount);
        assertEquals(4.5, holder.value, 0.0);
        // Four more steps would reach 6.5, but the value stops at 5.0.
        for (int i = 0; i < 4; i++) {
            plus.onClick(amount);
        }
        assertEquals(5.0, holder.value, 0.0);
        // A whole value is shown without a decimal part: 5, not 5.0.
        assertEquals("5", amount.getText().toString());
        app.core.AmountClickListener minus = new app.core.AmountClickListener(holder, amount, 0);
        // Twenty-five steps down from 5.0 would reach −7.5, but the lower bound is −5.0.
        for (int i = 0; i < 25; i++) {
            minus.onClick(amount);
        }
        assertEquals(-5.0, holder.value, 0.0);
        // Mode 2 sets the value back to 0 from anywhere.
        new app.core.AmountClickListener(holder, amount, 2).onClick(amount);
        assertEquals(0.0, holder.value, 0.0);
    }

    // ---- job 17: copied reports ----

    private static String clip(MainActivity activity) {
        android.content.ClipData clip = ((android.content.ClipboardManager) activity.getSystemService(
                android.content.Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        return clip.getItemAt(0).getText().toString();
    }

    /**
     * The copy dialog's rows after the draw: the customer's report names each number and stake, marks the win and gives
     * the totals; the special-number row copies the live entries' sum; the won-entries row the bets that won.
     */
    @Test
    public void theCopyRowsPutTheCustomersReportSumAndWinsOnTheClipboard() {
        MainActivity activity = startWithBets();
        saveDraw(activity, "01 02 03 04 05 06 07");
        select(activity, "张三");
        activity.findViewById(R.id.btnQueryCopy).performClick();
        String date = activity.formatQueryDate();
        // The query date is yyyy-MM-dd, and parseInt drops leading zeros, so month 03 and day 05
        // read 3月5日.
        String day = Integer.parseInt(date.substring(5, 7)) + "月" + Integer.parseInt(date.substring(8)) + "日";
        assertEquals(List.of("客户", "张三", "日期", day), texts(shadowOf(latestDialog()).getView(), new ArrayList<>()).subList(0, 4));
        dialogButton("全部内容").performClick();
        assertEquals("已复制全部内容", message());
        // The report gives one line per number with its stake, marks 07 as won, and ends with the
        // same totals the page shows after this draw.
        assertEquals("张三 " + activity.formatQueryDate() + "\n07 = 200  中\n08 = 400\n总收：600\n总中：9400\n返水：0\n输赢：-8800",
                clip(activity));

        activity.findViewById(R.id.btnQueryCopy).performClick();
        dialogButton("特码合计").performClick();
        assertEquals("已复制特码合计", message());
        // The live entries' stakes, newest first, then their sum: 400 + 200 = 600.
        assertEquals("400+200=600", clip(activity));
        activity.findViewById(R.id.btnQueryCopy).performClick();
        dialogButton("中奖内容").performClick();
        assertEquals("已复制中奖内容", message());
        // Only the bet on 07 won, so only its text is copied.
        assertEquals("港 07各200", clip(activity));
    }

    // ---- job 18: bet segments ----

    /** 张三's two Hong Kong bets of today, his page selected and its segment dialog opened. */
    private static AlertDialog openSegments(MainActivity activity) {
        // The reset is awaited first, so the dialog holds only the two segments typed below.
        app.core.DbExecutors.await(new app.core.ResetTask(true));
        typeBet(activity, "张三", "港 特 01 02各10");
        typeBet(activity, "张三", "港 鼠各5");
        app.core.Engine.drain();
        openQueryPage(activity);
        select(activity, "张三");
        activity.findViewById(R.id.btnQuerySegments).performClick();
        return latestDialog();
    }

    private static List<android.widget.EditText> editors(android.view.View view, List<android.widget.EditText> found) {
        if (view instanceof android.widget.EditText) {
            found.add((android.widget.EditText) view);
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                editors(((android.view.ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    /**
     * The segment dialog lists each segment, newest first, under its label and over its total; an edited segment is
     * saved, parsed again with its region mark, and settled on its new text.
     */
    @Test
    public void anEditedSegmentIsSavedWithItsNewTotalAndSettledOnIt() {
        MainActivity activity = Trial.start();
        AlertDialog segments = openSegments(activity);
        assertEquals("分笔明细", String.valueOf(shadowOf(segments).getTitle()));
        // Newest first: 002 sits above 001, each segment's total comes under its text, and the
        // buttons come last.
        assertEquals(List.of("002", "港 鼠各5", "—— 总额 20 ——", "001", "港 特 01 02各10", "—— 总额 20 ——", "删除", "保存", "关闭"),
                texts(shadowOf(segments).getView(), new ArrayList<>()));
        // Editor 0 holds the newest segment, 002, so this edit replaces the 鼠 bet.
        editors(shadowOf(segments).getView(), new ArrayList<>()).get(0).setText("港 特 01 02各20");
        dialogButton("保存").performClick();
        // The save passes through the network executor, then the engine, then the page reloads on
        // the database executor.
        Trial.drain(activity.networkExecutor);
        app.core.Engine.drain();
        Trial.drain(activity.dbExecutor);
        assertEquals("保存成功", message());
        // 01 and 02 at 20 each make 40, plus 20 from 001, for 60.
        assertEquals("总收：60", activity.tvQueryTotal.getText().toString());
        assertEquals(List.of("002 港 特 01 02各20", "001 港 特 01 02各10"), detailLines(activity));
        assertEquals(List.of(40, 20), activity.counts);

        // 01 wins at 47: 20 on the edited segment, 10 on the other
        saveDraw(activity, "03 12 25 33 40 45 01");
        openQueryPage(activity);
        select(activity, "张三");
        // 47 × (20 + 10) = 1410.
        assertEquals("总中：" + 47 * 30, activity.tvQueryWin.getText().toString());
    }

    /** A segment tapped in the dialog and deleted leaves the customer's page, the dialog and the totals. */
    @Test
    public void aSelectedSegmentIsDeletedFromThePageAndTheTotals() {
        MainActivity activity = Trial.start();
        AlertDialog segments = openSegments(activity);
        android.widget.Button delete = dialogButton("删除");
        delete.performClick();
        // Delete with nothing tapped only asks for a segment first.
        assertEquals("请先点选要删除的分笔", message());
        // Tapping the first editor selects segment 002.
        editors(shadowOf(segments).getView(), new ArrayList<>()).get(0).performClick();
        delete.performClick();
        Trial.drain(activity.networkExecutor);
        app.core.Engine.drain();
        Trial.drain(activity.dbExecutor);
        assertEquals("002已删除", message());
        // Only 001 is left: 2 × 10 = 20.
        assertEquals("总收：20", activity.tvQueryTotal.getText().toString());
        assertEquals(List.of("001 港 特 01 02各10"), detailLines(activity));
        // the dialog closes a moment later, and opens again on the segment left
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1700));
        assertFalse(segments.isShowing());
        activity.findViewById(R.id.btnQuerySegments).performClick();
        assertEquals(1, editors(shadowOf(latestDialog()).getView(), new ArrayList<>()).size());
    }

    // ---- rules and error paths ----

    @Test
    public void withNoNamePickedTheRebateCopyAndSegmentButtonsOnlyShowTheCodesMessage() throws Exception {
        MainActivity activity = Trial.start();
        openQueryPage(activity);
        for (int id : new int[]{R.id.btnQueryRebate, R.id.btnQueryCopy, R.id.btnQuerySegments}) {
            activity.findViewById(id).performClick();
            AlertDialog dialog = latestDialog();
            assertEquals("请先选择姓名", shadowOf(dialog).getMessage().toString());
            // Each dialog is dismissed before the next button is tried.
            dialog.dismiss();
        }
        // No name exists that day, so no name button appears.
        assertTrue(activity.drawItems.isEmpty());
    }
}
