package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The business database: its tables, entries by date, draws, the customer cascade delete. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    /**
     * Lists the user tables in name order, leaving out SQLite's internal tables and Android's
     * android_metadata, so only the app's own are counted.
     */
    private static List<String> tables() {
        List<String> names = new ArrayList<>();
        try (Cursor cursor = AppDatabase.writeDatabase.rawQuery(
                "SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT LIKE 'sqlite_%' AND name != 'android_metadata'"
                + " ORDER BY name", null)) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        }
        return names;
    }

    @Test
    public void theEngineOpensTheBusinessDatabaseWithItsTwelveTables() {
        Engine.open();
        assertTrue(CandidateStore.ready);
        // Engine.reset derives the directory to delete from this path by going two parents up.
        assertEquals(new File(RuntimeEnvironment.getApplication().getFilesDir(), "data/business.sqlite"),
                AppDatabase.databaseFile);
        assertEquals(Arrays.asList("bet_lines", "customer_directory", "draws", "entries", "entry_region_stats",
                "entry_segments", "order_ticket_seq", "proj_query_by_name", "proj_query_detail", "proj_query_summary",
                "proj_stats_by_region", "query_name_daily_snapshot"), tables());
        assertTrue(AppDatabase.writeDatabase.isWriteAheadLoggingEnabled());
    }

    @Test
    public void aFileThatIsNoDatabaseIsReplacedByANewOne() throws Exception {
        Engine.open();
        File file = AppDatabase.databaseFile;
        // Deletion takes the files directory two levels above the file, as Engine.reset passes it.
        // ready is set to false so the next ensureInitialized starts over.
        AppDatabase.deleteDatabase(file.getParentFile().getParent());
        CandidateStore.ready = false;
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Plain text now sits at the database path. Opening must replace it with a new
            // database that holds all twelve tables.
            out.write("not a database, just text that fills the first page".getBytes("UTF-8"));
        }
        assertTrue(CandidateStore.ensureInitialized(RuntimeEnvironment.getApplication()));
        assertEquals(12, tables().size());
    }

    @Test
    public void anEntryIsReadBackByItsDateWithItsBetLines() {
        Engine.open();
        // The first entry has two lines, 100 on 07 and 50 on 08, so its total is 150 and its raw
        // text is "bet 150".
        long first = Engine.bet("2025-02-01", "张三", "HONGKONG", 7, 100, 8, 50);
        Engine.bet("2025-02-02", "张三", "MACAU", 12, 30);
        Engine.bet("2025-02-01", "李四", "HONGKONG", 9, 20);

        List<EntryRecord> entries = EntryQueries.loadEntriesForDay("2025-02-01", "张三");
        assertEquals(1, entries.size());
        EntryRecord entry = entries.get(0);
        assertEquals(first, entry.id);
        assertEquals("bet 150", entry.rawInputText);
        assertEquals(150, entry.totalCash);
        assertEquals("ok", entry.entryStatus);
        assertEquals(2, Engine.count("SELECT COUNT(*) FROM bet_lines WHERE entry_id = ?", String.valueOf(first)));
        // The customer's dates come back newest first.
        assertEquals(Arrays.asList("2025-02-02", "2025-02-01"), EntryQueries.loadDatesForCustomer("张三"));
        // the first write put the customer in the directory, the later one moved its last input
        assertEquals(1, Engine.count("SELECT COUNT(*) FROM customer_directory WHERE name = ? AND last_input_at = ?",
                "张三", "2025-02-02T10:00:00Z"));
    }

    @Test
    public void aDrawSavedAgainForItsDateReplacesTheOldOneInTheRecentList() {
        Engine.open();
        // The fourth request repeats HONGKONG on 2025-02-01 with other numbers and replaces the
        // first. That leaves two HONGKONG draws and three draws overall.
        TaskRunner.run(new Request("2025-02-01", "HONGKONG", "[\"01\",\"02\",\"03\",\"04\",\"05\",\"06\"]", "07", "{}"));
        TaskRunner.run(new Request("2025-02-03", "HONGKONG", "[\"11\",\"12\",\"13\",\"14\",\"15\",\"16\"]", "17", "{}"));
        TaskRunner.run(new Request("2025-02-02", "MACAU", "[\"21\",\"22\",\"23\",\"24\",\"25\",\"26\"]", "27", "{}"));
        TaskRunner.run(new Request("2025-02-01", "HONGKONG", "[\"31\",\"32\",\"33\",\"34\",\"35\",\"36\"]", "37", "{}"));

        List<Item> draws = LotteryRecords.loadRecentDraws("HONGKONG", 8);
        assertEquals(2, draws.size());
        assertEquals("2025-02-03", draws.get(0).drawDate);
        // The newest date comes first. The replacing draw's six numbers and its special number are
        // joined by spaces.
        assertEquals("31 32 33 34 35 36 37", draws.get(1).numbers);
        // The limit argument caps the list.
        assertEquals(1, LotteryRecords.loadRecentDraws("HONGKONG", 1).size());
        assertEquals(3, Engine.count("SELECT COUNT(*) FROM draws"));
    }

    @Test
    public void deletingACustomerRemovesItsRowsFromEveryTableAndNoOneElses() {
        Engine.open();
        Engine.bet("2025-02-01", "张三", "HONGKONG", 7, 100);
        Engine.bet("2025-02-04", "张三", "MACAU", 8, 40);
        Engine.bet("2025-02-01", "李四", "HONGKONG", 9, 20);
        // Drained so the projections queued by the writes exist before they are counted.
        Engine.drain();
        // writing the entries queued their projections (one per date)
        assertEquals(2, Engine.count("SELECT COUNT(*) FROM proj_query_summary WHERE customer_name = '张三'"));

        DeleteCustomerCascadeResult result = (DeleteCustomerCascadeResult) DbExecutors.await(new DbTask("张三", 6));
        assertTrue(result.ok);
        assertEquals(2, result.deletedEntries);
        // Affected dates come back oldest first, unlike loadDatesForCustomer.
        assertEquals(Arrays.asList("2025-02-01", "2025-02-04"), result.affectedDates);
        for (String table : new String[]{"entries", "bet_lines", "entry_region_stats", "entry_segments",
                "proj_query_summary", "proj_query_by_name", "query_name_daily_snapshot"}) {
            assertEquals(table, 0, Engine.count("SELECT COUNT(*) FROM " + table + " WHERE customer_name = '张三'"));
        }
        assertEquals(0, Engine.count("SELECT COUNT(*) FROM customer_directory WHERE name = '张三'"));
        // The other customer's entry on a shared date survives.
        assertEquals(1, EntryQueries.loadEntriesForDay("2025-02-01", "李四").size());

        // A second cascade on a customer already gone reports not ok and zero deleted.
        DeleteCustomerCascadeResult again = (DeleteCustomerCascadeResult) DbExecutors.await(new DbTask("张三", 6));
        assertFalse(again.ok);
        assertEquals(0, again.deletedEntries);
    }
}
