package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.example.myapplication.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the stats and query pages are built from: the bridge's replies read into their results. */
@RunWith(RobolectricTestRunner.class)
public class StatsQueryBuildersTest {

    /** A closed database and a detached engine, then the engine started on the app's context (no page, no licence). */
    @Before
    public void freshEngine() {
        Engine.open();
    }

    private static RunStatsResult runStats(String date, String region) {
        // The second argument is the error line used when the bridge gives no reply.
        return StatsController.read(BridgeDispatcher.dispatch("run_stats", new Object[]{date, region}), "统计失败");
    }

    /** run_stats reads the day in any of its date forms and finds the settled rows stored under yyyy-MM-dd. */
    @Test
    public void runStatsResultCarriesTheSettledStatsOfItsRegionOnly() {
        // The normal numbers are stored as JSON integers and the special as text; the label shows
        // them unpadded.
        AppDatabase.writeDatabase.execSQL("INSERT INTO draws (draw_date, region_code, normal_numbers_json, special_number,"
                + " updated_at) VALUES ('2025-03-01', 'HONGKONG', '[1,2,3,4,5,6]', '7', '2025-03-01 21:30:00')");
        // Summary figures are text columns and come back as written, decimals included.
        AppDatabase.writeDatabase.execSQL("INSERT INTO proj_stats_by_region (record_date, region_code, summary_total,"
                + " summary_win, summary_rebate, summary_profit, summary_profit_status, has_draw, projection_status, updated_at)"
                + " VALUES ('2025-03-01', 'HONGKONG', '60', '470', '1.2', '-408.8', 'lose', 1, 'SETTLED', '2025-03-01 21:40:00')");

        // A slash date with a one-digit month and day must find the row stored under 2025-03-01.
        RunStatsResult hk = runStats("2025/3/1", "HONGKONG");
        assertTrue(hk.ok);
        assertEquals("开奖：1 2 3 4 5 6 7", hk.drawLabel);
        assertEquals("60|470|1.2|-408.8|lose", hk.total + "|" + hk.win + "|" + hk.rebate + "|" + hk.profit + "|" + hk.profitStatus);
        assertEquals("HONGKONG", ((JsonObject) hk.resultObj).optString("region_code"));

        // MACAU has neither a draw nor a stats row that day, yet the reply is still ok, with empty
        // figures.
        RunStatsResult macau = runStats("2025-03-01", "MACAU");
        assertTrue(macau.ok);
        assertEquals("未开奖", macau.drawLabel);
        assertEquals("", macau.total);
        assertFalse(((JsonObject) macau.resultObj).optBoolean("has_entries"));
    }

    /** A refused reply (an impossible day) keeps its message and no result; no reply gets the caller's failure text. */
    @Test
    public void runStatsResultOfARefusalOrNoReply() {
        // February 30 is refused by the date check, not for lack of a row.
        RunStatsResult refused = runStats("2025-02-30", "HONGKONG");
        assertFalse(refused.ok);
        assertNull(refused.resultObj);
        assertEquals("日期格式不正确", refused.errorLine);
        assertEquals("统计失败", StatsController.read(null, "统计失败").errorLine);
    }

    /**
     * query_page_snapshot's reply read into the page snapshot: blank names are dropped, names trimmed, a missing status
     * is "none"; a reply that is not ok gives the empty snapshot.
     */
    @Test
    public void queryPageSnapshotReadsRowsAndAllowedNames() {
        // The second name is blank and is dropped. 王五 has no rebate, count or status, so it reads
        // 0.0, 0 and none. The empty allowed name is dropped too.
        QueryPageSnapshot page = LicensePrefs.parseSettlementPayload("{\"ok\":true,\"names\":[{\"name\":\" 张三 \",\"rebate\":1.5},"
                + "{\"name\":\" \"}],\"has_win_loss\":true,\"rows\":[{\"name\":\"李四\",\"rebate\":-2,\"count\":3,"
                + "\"profit_status\":\"win\"},{\"name\":\"王五\"}],\"allowed_names\":[\"李四\",\"\"]}");
        assertEquals(1, page.inputRows.size());
        assertEquals(1.5, ((WeightedNumber) page.inputRows.get(0)).weight, 0.0);
        assertEquals("张三", ((WeightedNumber) page.inputRows.get(0)).name);
        assertTrue(page.hasWinLossData);
        DrawRecord first = (DrawRecord) page.queryRows.get(0);
        DrawRecord second = (DrawRecord) page.queryRows.get(1);
        // DrawRecord carries the rebate in amount and the profit status in codes.
        assertEquals("李四 -2.0 3 win", first.name + " " + first.amount + " " + first.count + " " + first.codes);
        assertEquals("王五 0.0 0 none", second.name + " " + second.amount + " " + second.count + " " + second.codes);
        assertEquals(java.util.Collections.singleton("李四"), new java.util.HashSet<>(page.allowedNames));

        // With ok false, the names are ignored even though they are present.
        QueryPageSnapshot refused = LicensePrefs.parseSettlementPayload("{\"ok\":false,\"names\":[{\"name\":\"张三\"}]}");
        assertTrue(refused.inputRows.isEmpty());
    }

    /** A customer's query: no name, a name without live entries that day (a hint for the detail), then with one. */
    @Test
    public void runQueryResultOfNoNameNoEntriesAndAnEntry() {
        // A name made only of spaces counts as no name.
        RunQueryResult noName = MainActivity.runQuery("2025-03-01", " ");
        assertFalse(noName.success);
        assertEquals("请先选择姓名", noName.errorMessage);

        RunQueryResult none = MainActivity.runQuery("2025-03-01", "张三");
        assertTrue(none.success);
        assertNull(none.data);
        assertTrue(none.showInDetail);
        assertEquals("张三 2025-03-01 没有下注记录", none.message);

        // One live entry is enough for a result; with no draw it is unsettled, with status none.
        AppDatabase.writeDatabase.execSQL("INSERT INTO entries (record_date, customer_name, raw_input_text, created_at)"
                + " VALUES ('2025-03-01', '张三', '07各10', '2025-03-01 10:00:00')");
        RunQueryResult found = MainActivity.runQuery("2025-03-01", "张三");
        assertTrue(found.success);
        assertFalse(found.showInDetail);
        assertEquals("none", ((JsonObject) found.data).optString("summary_profit_status"));
    }

    /**
     * The risk report the dialog shows when no number passes the threshold: the day's figures and the biggest loss at
     * the special number's odds; section heads and summary lines are no stakes.
     */
    @Test
    public void lotteryAnalyzerReportsTheDaysFiguresWhenNoNumberPassesTheThreshold() {
        // The stake on 07 is 100 at odds 47, so 4700 won minus the 150 taken is a 4550 loss. The
        // section head and the 总额 line are not stakes, so 注数 is 2.
        assertEquals("阈值：5000\n总额：150\n注数：2\n超额号码：0\n最大亏损：特码07，4550\n\n暂无超出阈值的号码",
                LotteryAnalyzer.buildReport(LotteryAnalyzer.analyze("[[HK_SECTION]]\n07 = 100\n12 = 50\n总额 = 150", 5000, 47)));
    }
}
