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
    private static final String DAY = "2025-03-01";
    private static final String EARLIER = "2025-02-27";

    /**
     * The Hong Kong draw 1 2 3 4 5 6 + 7 of a day saved, then settled as CandidateStore.queryRecordImpl settles after
     * writing a draw. One-digit numbers: ScoreUtils.parseRecord splits the stored draw with its erased pattern (""),
     * that is at every character, and only one-digit numbers come out as the seven numbers of a draw.
     */
    private static void drawAndSettle(String day) {
        TaskRunner.run(new Request(day, "HONGKONG", "[\"1\",\"2\",\"3\",\"4\",\"5\",\"6\"]", "7", "{}"));
        LinkedHashSet<String> regions = new LinkedHashSet<>(Arrays.asList("HONGKONG"));
        SettlementProjector.queueNameSettlement(day, regions);
        SettlementProjector.settleNamesAfterDraw(day, regions);
        TaskRunner.queueExecutor.execute(new SettlementTask(day, "HONGKONG", regions, 6));
    }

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
        Engine.drain();
        assertEquals("UNSETTLED", EntryQueries.loadProjectionSummary(DAY, "张三").projectionStatus);

        drawAndSettle(DAY);
        ProjectionSummary settled = awaitStatus(DAY, "张三", "SETTLED");
        assertEquals("150", settled.summaryTotal);
        // no bet counts as a hit: the special number's names are erased format strings in the settlement core
        assertEquals("0", settled.summaryWin);
        assertEquals("0", settled.summaryRebate);
        assertEquals("150", settled.summaryProfit);
        assertEquals("win", settled.summaryProfitStatus);
        assertTrue(settled.hasDraw);
        assertEquals(1, Engine.count("SELECT COUNT(*) FROM proj_query_by_name WHERE customer_name = '张三'"
                + " AND projection_status = 'SETTLED' AND total_cash = 150 AND has_draw = 1"));

        // Macau has no draw that day: its customer keeps an open total
        ProjectionSummary open = EntryQueries.loadProjectionSummary(DAY, "李四");
        assertEquals("UNSETTLED", open.projectionStatus);
        assertEquals("80", open.summaryTotal);
        assertEquals("", open.summaryProfit);
    }

    @Test
    public void deletingASettledCustomerSettlesTheDaysRegionAgainWithoutItsBets() throws Exception {
        Engine.open();
        BridgeDispatcher.dispatch("save_name", new Object[]{"张三"});
        Engine.bet(DAY, "张三", "HONGKONG", 7, 100, 8, 50);
        Engine.bet(DAY, "李四", "HONGKONG", 9, 30);
        Engine.drain();
        drawAndSettle(DAY);
        awaitStatus(DAY, "张三", "SETTLED");
        awaitStatus(DAY, "李四", "SETTLED");
        Engine.drain();
        assertEquals("180", EntryQueries.loadRegionSummary(DAY, "HONGKONG").summaryTotal);

        BridgeDispatcher.dispatch("delete_name", new Object[]{"张三"});
        Engine.drain();
        RegionStats region = EntryQueries.loadRegionSummary(DAY, "HONGKONG");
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
        assertEquals("146", resettled.summaryProfit);
        TagStore.executor.submit(() -> { }).get();
        Engine.drain();
        ProjectionSummary earlier = EntryQueries.loadProjectionSummary(EARLIER, "张三");
        assertEquals("5", earlier.summaryRebate);
        assertEquals("195", earlier.summaryProfit);
    }
}
