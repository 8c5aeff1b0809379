package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** The settlement rules core: payouts and rebates, the report text and the rule matcher. */
public class SettlementRulesTest {

    /**
     * Position 8 lies outside 1 to 7. "无等号" has no '=' and "绿=x" has no number, so both are
     * skipped. The two 红 lines sum to 30, and spaces around '=' are allowed.
     */
    private static Map<Integer, List<String>> positions() {
        Map<Integer, List<String>> groups = new LinkedHashMap<>();
        groups.put(2, Arrays.asList("单=7"));
        groups.put(1, Arrays.asList("红=10", "蓝 = 5", "红=20", "无等号", "绿=x"));
        groups.put(8, Arrays.asList("蓝=1"));
        return groups;
    }

    @Test
    public void payoutAndRebateOfAHitAndAMiss() {
        assertEquals(48.5, CharNames.getWeight("特码", new JsonObject("{\"te_ma_odds\":48.5}")), 1e-9);
        // Without a setting, 特码 takes 47; a name that is not a play gets 1.0.
        assertEquals(47.0, CharNames.getWeight("特码", new JsonObject("{}")), 1e-9);
        assertEquals(1.0, CharNames.getWeight("不是玩法", new JsonObject("{}")), 1e-9);
        // 100 on odds 48.5 with a 2% rebate: won 4850, rebate 2, net 4850 - 100 + 2
        assertEquals("(4850, 2, 4752)", CharNames.computeAmounts(100, 48.5, 2.0, true).toString());
        // A miss pays nothing but keeps the rebate: 0 - 100 + 2 = -98.
        assertEquals("(0, 2, -98)", CharNames.computeAmounts(100, 48.5, 2.0, false).toString());
    }

    @Test
    public void reportLinesSumEachPositionsKeys() {
        // positions 1-7 only; lines without '=' or a number are skipped; keys keep their first order
        assertEquals(Arrays.asList("1 红=30 蓝=5", "2 单=7"), CharNames.reportLines(positions()));
        Map counts = new LinkedHashMap();
        counts.put(7, 10);
        counts.put(3, 5);
        Map report = CharNames.buildReport(counts, Collections.singletonMap("马", 20), positions(), new ArrayList(),
                new JsonObject("{}"), new JsonObject("{}"), 2.0, false);
        // without a draw only the plain report, its sections headed
        assertEquals("03 = 5\n07 = 10\n\n[[OTHER_SECTION]]\n马 = 20\n\n[[POS_SECTION]]\n1 红=30 蓝=5\n2 单=7", report.get("html"));
        assertEquals(Boolean.FALSE, report.get("has_draw"));
        assertEquals(0, report.get("total_win"));
    }

    @Test
    public void theRuleMatcherFindsWhichEntryHits() {
        JsonObject draw = ScoreUtils.parseRecord("01 02 03 04 05 06 07");
        // Every number of 7's sign differs by a multiple of 12, so it is drawn. 8's sign holds 8,
        // 20, 32, 44, none of them among 01 to 07, so that entry misses.
        String special = Engine.zodiac(7);
        EntryRecord open = new EntryRecord(1, "2026-01-02", "张三", "平特", "", 10, "", "", "", null);
        EntryRecord other = new EntryRecord(2, "2026-01-02", "李四", "平特", "", 20, "", "", "", null);
        Map rules = new HashMap();
        rules.put(1L, Arrays.asList(new BetLine("HONGKONG", "平特", "平特", "zodiac", Arrays.asList(special), "", "", "",
                "all_numbers", null, 10, "平特", 0)));
        rules.put(2L, Arrays.asList(new BetLine("HONGKONG", "平特", "平特", "zodiac", Arrays.asList(Engine.zodiac(8)), "",
                "", "", "all_numbers", null, 20, "平特", 0)));
        Map draws = Collections.singletonMap("HONGKONG", draw);
        assertEquals(Arrays.asList(true, false), RuleMatcher.evaluateRules(Arrays.asList(open, other), rules, draws,
                new JsonObject("{}")));
    }

    /** A customer's tickets as run_query stores them and reads them back into the query. */
    @Test
    public void ticketRowsAreReadBackIntoTheQuery() {
        EntryRecord live = new EntryRecord(1, "2026-01-02", "张三", "07各10", "2026-01-02T10:00:00Z", 10, "", "manual", "ok", null);
        EntryRecord voided = new EntryRecord(2, "2026-01-02", "张三", "08各5", "2026-01-02T09:00:00Z", 5, "早单", "wechat", "void", null);
        // Serialised and parsed back, as run_query stores the tickets and later reads them.
        String rows = JsonHelper.serializeRows(Arrays.asList(live, voided), new HashMap(), new HashMap(),
                new JsonObject("{}"), new HashMap(), new HashMap());
        JsonObject query = new JsonObject("{}");
        JsonHelper.parseRows(rows, query);
        // only the live entry is the editor's text, its total a segment total and the count
        assertEquals("07各10", query.optString("detail"));
        assertEquals(1, query.optInt("count"));
        assertEquals("[10]", query.getArray("detail_segment_totals").toString());
        // An entry without a label is given one; a label that is set is kept.
        assertEquals("[\"第2单\",\"早单\"]", query.getArray("detail_order_labels").toString());
        assertEquals("[\"ok\",\"void\"]", query.getArray("detail_entry_statuses").toString());
        assertEquals("[]", JsonHelper.serializeRows(new ArrayList(), new HashMap(), new HashMap(), new JsonObject("{}"),
                new HashMap(), new HashMap()));
        // a stored ticket list counts only when it holds something: blank and "[]" do not
        assertFalse(JsonHelper.isJsonArray(" "));
        assertFalse(JsonHelper.isJsonArray("[]"));
        assertTrue(JsonHelper.isJsonArray("[{\"\":1}]"));
        assertFalse(JsonHelper.isJsonArray("{\"\":1}"));
    }
}
