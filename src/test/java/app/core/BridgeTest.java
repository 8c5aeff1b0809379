package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The bridge commands through BridgeDispatcher.dispatch, as the UI calls them. */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {

    /**
     * Each reply is a JSON string, so parsing it lets the tests read "ok", "message" and "data" by
     * key; args reach dispatch in the order given.
     */
    private static JSONObject call(String method, Object... args) throws Exception {
        return new JSONObject(BridgeDispatcher.dispatch(method, args));
    }

    /** list_names: the list sits under "data". */
    private static String names() throws Exception {
        return call("list_names", 100).getJSONArray("data").toString();
    }

    @Test
    public void customersAreSavedListedGivenARebateAndDeleted() throws Exception {
        Engine.open();
        // The name has spaces around it; the saved name comes back trimmed.
        JSONObject saved = call("save_name", " 张三 ");
        assertTrue(saved.getBoolean("ok"));
        assertEquals("张三", saved.getString(""));
        call("save_name", "李四");
        assertEquals("[\"张三\",\"李四\"]", names());

        // the rebate is rounded to half a percent, and refused beyond 5%
        assertTrue(call("set_name_rebate", "张三", 2.3, "2025-04-01").getBoolean("ok"));
        // 5.5 is past the 5% bound, so the call fails and that customer's rebate reads 0.0 below.
        assertFalse(call("set_name_rebate", "李四", 5.5, "2025-04-01").getBoolean("ok"));
        JSONArray rebates = call("list_names_with_rebate", 100).getJSONArray("data");
        // The requested 2.3 rounds to the nearest half percent, 2.5. The delta is 0.0 because only
        // the rounded value is accepted.
        assertEquals(2.5, rebates.getJSONObject(0).getDouble("rebate"), 0.0);
        assertEquals(0.0, rebates.getJSONObject(1).getDouble("rebate"), 0.0);

        // Only the first customer bets on this day, so the day's list below has one row.
        Engine.bet("2025-04-01", "张三", "HONGKONG", 7, 100);
        // the day's list holds only customers with bets, each with its rebate
        JSONArray ofDay = call("list_names_with_rebate_for_date", "2025-04-01", 200).getJSONArray("data");
        assertEquals(1, ofDay.length());
        assertEquals("张三", ofDay.getJSONObject(0).getString("name"));
        assertEquals(2.5, ofDay.getJSONObject(0).getDouble("rebate"), 0.0);

        assertTrue(call("delete_name", "张三").getBoolean("ok"));
        // Deleting the same name a second time fails with a not-found message.
        assertEquals("未找到该客户", call("delete_name", "张三").getString("message"));
        assertEquals("[\"李四\"]", names());
        // Once the customer is deleted, query_guard for that name is refused.
        assertFalse(call("query_guard", "2025-04-01", "张三", "ok").getBoolean("ok"));
    }

    @Test
    public void anEmptyCustomerNameIsRefusedEverywhere() throws Exception {
        Engine.open();
        call("save_name", "李四");
        for (String method : new String[]{"save_name", "delete_name"}) {
            // A name of spaces only counts as empty for both commands.
            assertFalse(call(method, "   ").getBoolean("ok"));
        }
        assertFalse(call("set_name_rebate", "", 1.0, "2025-04-01").getBoolean("ok"));
        assertEquals("[\"李四\"]", names());
    }

    @Test
    public void betTextWithoutACustomerIsRefusedByRunInput() throws Exception {
        Engine.open();
        // Dispatched with an explicit Object[] so the blank name is the second argument; the
        // refusal must come before anything is written to entries.
        JSONObject reply = new JSONObject(BridgeDispatcher.dispatch("run_input", new Object[]{"2025-04-01", " ", "07各10"}));
        assertFalse(reply.getBoolean("ok"));
        assertEquals("客户姓名或下注内容为空", reply.getString("message"));
        assertEquals(0, Engine.count("SELECT COUNT(*) FROM entries"));
    }

    /**
     * save_draw's check reads the date in each form DateParser has (full dates, digits, month and day of this year)
     * as one yyyy-MM-dd day, and refuses a word; the draw is stored once, under that day.
     */
    @Test
    public void aDrawDateIsReadInEachOfItsFormsAsOneDay() throws Exception {
        Engine.open();
        for (String date : new String[]{"2025/4/1", "2025年4月1日"}) {
            JSONObject reply = call("save_draw", "hk", date, "1 2 3 4 5 6 7", false, "", "", "");
            // The date is the assertion message, so a failure names the form that broke.
            assertEquals(date, "2025-04-01", reply.getString("normalized_date"));
            assertEquals("01 02 03 04 05 06 07", reply.getString("normalized_draw"));
        }
        // Forms without a year take the current calendar year, so the expected date is built at
        // run time.
        String year = String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR));
        for (String date : new String[]{"0401", "401", "4月1日"}) {
            assertEquals(date, year + "-04-01", call("save_draw", "macau", date, "1 2 3 4 5 6 7", false, "", "", "")
                    .getString("normalized_date"));
        }
        for (String date : new String[]{"昨天"}) {
            JSONObject reply = call("save_draw", "hk", date, "1 2 3 4 5 6 7", false, "", "", "");
            assertFalse(reply.getBoolean("ok"));
            assertEquals("日期格式不正确", reply.getString("message"));
        }
        // Both hk forms give 2025-04-01, so they leave one HONGKONG row. The three macau forms
        // give one day of this year, and the refused word writes nothing: two rows in all.
        assertEquals(1, Engine.count("SELECT COUNT(*) FROM draws WHERE region_code = 'HONGKONG'"));
        assertEquals(2, Engine.count("SELECT COUNT(*) FROM draws"));
    }

    @Test
    public void queryAndStatsOfADayWithoutBets() throws Exception {
        Engine.open();
        call("save_name", "张三");
        JSONObject query = call("run_query", "2025-04-01", "张三");
        assertEquals(0, query.getInt("count"));
        assertFalse(query.getBoolean("has_draw"));
        // Row 1, cell 1 of the summary grid stays "pending" while the day has no draw.
        assertEquals("pending", query.getJSONObject("summary_grid").getJSONArray("rows").getJSONArray(1)
                .getJSONObject(1).getString("status"));

        // A day without entries still replies ok, with has_entries false.
        JSONObject stats = call("run_stats", "2025-04-01", "HONGKONG");
        assertTrue(stats.getBoolean("ok"));
        assertFalse(stats.getBoolean("has_entries"));
        assertEquals("HONGKONG", stats.getString("region_code"));
    }

    @Test
    public void anUnknownCommandIsNamedInTheReply() throws Exception {
        Engine.open();
        JSONObject reply = call("no_such_command");
        assertFalse(reply.getBoolean("ok"));
        // The unknown method's name is echoed in the reply.
        assertEquals("未知桥接方法: no_such_command", reply.getString(""));
    }
}
