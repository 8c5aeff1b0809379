package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.LinkedHashSet;

/** Settlement of the customers' bets of a date against its draw, through NameProjectionService. */
@RunWith(RobolectricTestRunner.class)
public class SettlementTest {
    // recent days: the engine keeps 8 days of data and clears older ones when it starts
    private static final String DAY = java.time.LocalDate.now().toString();
    /**
     * Two days back stays inside the eight days kept, so the earlier date's bets survive
     * Engine.open().
     */
    private static final String EARLIER = java.time.LocalDate.now().minusDays(2).toString();

    /**
     * The Hong Kong draw 1 2 3 4 5 6 + 7 of a day saved, then settled as CandidateStore.queryRecordImpl settles after
     * writing a draw.
     */
    private static void drawAndSettle(String day) {
        TaskRunner.run(new Request(day, "HONGKONG", "[\"1\",\"2\",\"3\",\"4\",\"5\",\"6\"]", "7", "{}"));
        LinkedHashSet<String> regions = new LinkedHashSet<>(Arrays.asList("HONGKONG"));
        // These steps run in the same order as after a saved draw: queue the names, settle them,
        // then hand the region's task to the queue executor. The last step runs in the background,
        // so callers poll with awaitStatus.
        SettlementProjector.queueNameSettlement(day, regions);
        SettlementProjector.settleNamesAfterDraw(day, regions);
        TaskRunner.queueExecutor.execute(new SettlementTask(day, "HONGKONG", regions, 6));
    }

    /**
     * Polls up to 100 times, 50 ms apart, for about five seconds. The body runs at least once
     * because summary starts null, and the final assert reports the last status seen.
     */
    private static ProjectionSummary awaitStatus(String day, String name, String status) throws InterruptedException {
        ProjectionSummary summary = null;
        for (int i = 0; i < 100 && (summary == null || !status.equals(summary.projectionStatus)); i++) {
            Thread.sleep(50);
            summary = EntryQueries.loadProjectionSummary(day, name);
        }
        assertEquals(status, summary.projectionStatus);
        return summary;
    }

    @Test
    public void theDrawSettlesTheBetsOfItsRegionAndLeavesTheOtherRegionOpen() throws Exception {
        Engine.open();
        Engine.bet(DAY, "张三", "HONGKONG", 7, 100, 8, 50);
        Engine.bet(DAY, "李四", "MACAU", 7, 80);
        awaitStatus(DAY, "张三", "UNSETTLED");

        drawAndSettle(DAY);
        ProjectionSummary settled = awaitStatus(DAY, "张三", "SETTLED");
        // 100 on 07 plus 50 on 08.
        assertEquals("150", settled.summaryTotal);
        // 07 is the special number: 100 x 47; 08 is not
        assertEquals("4700", settled.summaryWin);
        assertEquals("0", settled.summaryRebate);
        // Profit is total minus win minus rebate: 150 - 4700 - 0 = -4550, so the status is lose.
        assertEquals("-4550", settled.summaryProfit);
        assertEquals("lose", settled.summaryProfitStatus);
        assertTrue(detail("张三"), detail("张三").contains("07 = 100  中"));
        assertTrue(settled.hasDraw);
        assertEquals(1, Engine.count("SELECT COUNT(*) FROM proj_query_by_name WHERE customer_name = '张三'"
                + " AND projection_status = 'SETTLED' AND total_cash = 150 AND has_draw = 1"));

        // Macau has no draw that day: its customer keeps an open total
        ProjectionSummary open = EntryQueries.loadProjectionSummary(DAY, "李四");
        assertEquals("UNSETTLED", open.projectionStatus);
        assertEquals("80", open.summaryTotal);
        // An unsettled customer has a total but an empty profit.
        assertEquals("", open.summaryProfit);
    }

    /** The win of a customer's day once the draw has settled it. */
    private static String win(String name) throws InterruptedException {
        return awaitStatus(DAY, name, "SETTLED").summaryWin;
    }

    private static String detail(String name) {
        Engine.drain();
        return EntryQueries.loadNameProjectionDetail(DAY, name).detailDisplayText;
    }

    /**
     * The rules the typed plays' test does not meet, against the draw 01-06 + 07: the year's own sign (01, 本命) pays
     * its own odds, a missed zodiac or number pays nothing, 平码 counts the six normal numbers only, 三中二.
     */
    @Test
    public void eachPlayCountsItsHitsAgainstTheSevenNumbersAtItsOdds() throws Exception {
        Engine.open();
        String own = Engine.zodiac(1);
        String special = Engine.zodiac(7);
        String missed = Engine.zodiac(8);
        Engine.line(DAY, "平特本命", "平特", "zodiac", "all_numbers", 100, own);
        Engine.line(DAY, "平特不中", "平特", "zodiac", "all_numbers", 100, missed);
        Engine.line(DAY, "二连肖不中", "二连肖", "zodiac", "all_numbers", 100, special, missed);
        Engine.line(DAY, "三连肖本命", "三连肖", "zodiac", "all_numbers", 100, own, special, missed, Engine.zodiac(3));
        Engine.line(DAY, "平码肖", "平码", "zodiac", "normal_numbers", 100, Engine.zodiac(2), special);
        Engine.line(DAY, "平码", "平码", "number", "normal_numbers", 100, "05", "07");
        Engine.line(DAY, "三中二", "三中二", "number", "normal_numbers", 100, "01", "02", "10");
        Engine.drain();
        drawAndSettle(DAY);

        // The year's own sign on 平特: a stake of 100 wins 180.
        assertEquals("180", win("平特本命"));
        assertEquals("0", win("平特不中"));
        assertEquals("0", win("二连肖不中"));
        // four zodiacs, three of them drawn: C(4,3) = 4 ways of 25, one hit; it holds the year's sign: 25 x 10
        assertEquals("250", win("三连肖本命"));
        assertTrue(detail("三连肖本命"), detail("三连肖本命").contains("每注25 中1注"));
        // 平码 counts the six normal numbers only: the second zodiac is the special number's
        assertEquals("200", win("平码肖"));
        assertTrue(detail("平码肖"), detail("平码肖").contains("  " + Engine.zodiac(2)));
        // numbers: 平码 05 of the six (07 is the special), 100 x 7 on one line
        assertEquals("700", win("平码"));
        // Two of 01, 02 and 10 are drawn; 800 is 100 x 8.
        assertEquals("800", win("三中二"));
    }

    @Test
    public void deletingASettledCustomerSettlesTheDaysRegionAgainWithoutItsBets() throws Exception {
        Engine.open();
        // The customer is saved first so delete_name has a name to remove.
        BridgeDispatcher.dispatch("save_name", new Object[]{"张三"});
        Engine.bet(DAY, "张三", "HONGKONG", 7, 100, 8, 50);
        Engine.bet(DAY, "李四", "HONGKONG", 9, 30);
        Engine.drain();
        drawAndSettle(DAY);
        awaitStatus(DAY, "张三", "SETTLED");
        awaitStatus(DAY, "李四", "SETTLED");
        Engine.drain();
        // The region sums both customers: 150 + 30.
        assertEquals("180", EntryQueries.loadRegionSummary(DAY, "HONGKONG").summaryTotal);

        BridgeDispatcher.dispatch("delete_name", new Object[]{"张三"});
        Engine.drain();
        RegionStats region = EntryQueries.loadRegionSummary(DAY, "HONGKONG");
        // Only 李四's 30 is left, and the region stays settled rather than going back to open.
        assertEquals("30", region.summaryTotal);
        assertEquals("SETTLED", region.projectionStatus);
    }

    @Test
    public void aRebateChangeSettlesTheCustomerAgainOnEveryDate() throws Exception {
        Engine.open();
        BridgeDispatcher.dispatch("save_name", new Object[]{"张三"});
        Engine.bet(DAY, "张三", "HONGKONG", 7, 100, 8, 50);
        Engine.bet(EARLIER, "张三", "HONGKONG", 9, 200);
        Engine.drain();
        drawAndSettle(EARLIER);
        awaitStatus(EARLIER, "张三", "SETTLED");
        drawAndSettle(DAY);
        awaitStatus(DAY, "张三", "SETTLED");

        // 2.5% of 150 is 3.75, rounded to 4; the customer's other date is settled again in the background
        BridgeDispatcher.dispatch("set_name_rebate", new Object[]{"张三", 2.5, DAY});
        Engine.drain();
        ProjectionSummary resettled = EntryQueries.loadProjectionSummary(DAY, "张三");
        assertEquals("SETTLED", resettled.projectionStatus);
        assertEquals("4", resettled.summaryRebate);
        // 150 - 4700 - 4 = -4554.
        assertEquals("-4554", resettled.summaryProfit);
        // get() blocks until this empty task has run on TagStore.executor, the executor the other
        // date's background re-settlement is awaited on.
        TagStore.executor.submit(() -> { }).get();
        Engine.drain();
        ProjectionSummary earlier = EntryQueries.loadProjectionSummary(EARLIER, "张三");
        // On the earlier date, 2.5% of 200 is 5. 09 is not drawn, so the profit is 200 - 0 - 5 =
        // 195.
        assertEquals("5", earlier.summaryRebate);
        assertEquals("195", earlier.summaryProfit);
    }
}
