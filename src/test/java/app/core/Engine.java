package app.core;

import android.database.Cursor;

import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/** The engine opened on a fresh install behind the licence gate, as the bridge opens it (cf. Trial.freshInstall). */
public final class Engine {
    private Engine() {
    }

    static void open() {
        // Reset first: statics outlive each test in this JVM, so every test must start from no
        // database file.
        reset();
        CandidateStore.ensureInitialized(RuntimeEnvironment.getApplication());
        // the start clears the days older than the days kept, in the background: a test's days are written after it
        try {
            // Waits on an empty task queued behind the startup cleanup, so that cleanup cannot
            // clear rows a test writes afterwards.
            CandidateStore.executor.submit(() -> { }).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A closed database and a detached engine: statics live as long as the test JVM, as in one app process. */
    public static void reset() {
        // an earlier test's late background work must not reopen the file while it is deleted, nor hold the write lock
        if (AppDatabase.ready) {
            drain();
        }
        java.io.File old = AppDatabase.databaseFile;
        // Deletes by the files directory, two levels above the database file.
        AppDatabase.deleteDatabase(old == null ? "" : old.getParentFile().getParent());
        CandidateStore.ready = false;
        CandidateStore.appContext = null;
        // Scores and keyed cache entries would otherwise carry over into the next test.
        CandidateStore.scores.clear();
        KeyedCache.clear();
    }

    /** One entry of special-number bets (number, amount, ...) for a customer, written as ResultStore.save writes it. */
    static long bet(String date, String name, String region, int... numberAmounts) {
        Map<Integer, Integer> amounts = new LinkedHashMap<>();
        java.util.List<BetLine> lines = new java.util.ArrayList<>();
        int total = 0;
        // Arguments are number/amount pairs. For example, bet(d, n, r, 7, 100, 8, 50) writes lines
        // "07各100" and "08各50" with indexes 0 and 1, total 150. An odd count throws on the last
        // number.
        for (int i = 0; i < numberAmounts.length; i += 2) {
            String number = String.format("%02d", numberAmounts[i]);
            amounts.put(numberAmounts[i], numberAmounts[i + 1]);
            lines.add(new BetLine(region, "特码", "特码", "number", Arrays.asList(number), "", number, "", "", null,
                    numberAmounts[i + 1], number + "各" + numberAmounts[i + 1], i / 2));
            total += numberAmounts[i + 1];
        }
        String text = "bet " + total;
        // The creation time is fixed at 10:00 UTC on the entry's date; the directory test reads it
        // back as last_input_at.
        EntryDraft draft = new EntryDraft(date, name, text, text, text, region, false, total, null, null,
                date + "T10:00:00Z", Arrays.asList(new BetItem(region, total, amounts, new LinkedHashMap<>(),
                new LinkedHashMap<>(), text)), lines, Arrays.asList(new EntrySegment(0, total, text)), "", "manual", "ok");
        return LotteryRecords.ACTIVE.persistEntry(draft);
    }

    /** One entry of one bet line of a play, its stake counted in normal_results under the play and its targets. */
    static long line(String date, String name, String play, String kind, String pool, int amount, String... targets) {
        // The play and its targets joined by spaces serve as the raw text and as the one
        // normal_results key.
        String text = play + " " + String.join(" ", targets);
        Map<String, Integer> whole = new LinkedHashMap<>();
        whole.put(text, amount);
        BetLine line = new BetLine("HONGKONG", play, play, kind, Arrays.asList(targets), "", String.join(" ", targets), "", pool, null, amount,
                text, 0);
        EntryDraft draft = new EntryDraft(date, name, text, text, text, "HONGKONG", false, amount, null, null,
                date + "T10:00:00Z", Arrays.asList(new BetItem("HONGKONG", amount, new LinkedHashMap<>(), whole,
                new LinkedHashMap<>(), text)), Arrays.asList(line), Arrays.asList(new EntrySegment(0, amount, text)), "",
                "manual", "ok");
        return LotteryRecords.ACTIVE.persistEntry(draft);
    }

    /** The zodiac of a number in this lunar year's table. */
    public static String zodiac(int number) {
        // A number found in no sign's list fails the test, with the number as the message.
        for (Object entry : ZodiacNumerals.symbolMap.entrySet()) {
            if (((java.util.List) ((Map.Entry) entry).getValue()).contains(number)) {
                return (String) ((Map.Entry) entry).getKey();
            }
        }
        throw new AssertionError(number);
    }

    static int count(String sql, String... args) {
        try (Cursor cursor = AppDatabase.writeDatabase.rawQuery(sql, args)) {
            // An empty result reads as 0.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    /** Waits for the queued projection and settlement-event work, then for the writer thread's (twice: a worker
     * may requeue itself). */
    public static void drain() {
        try {
            // Each empty submit waits only for work queued before it on that executor, and the
            // stages are taken in this order on each round.
            for (int i = 0; i < 2; i++) {
                BackgroundRunner.executor.submit(() -> { }).get();
                TaskRunner.queueExecutor.submit(() -> { }).get();
                SettlementProjector.executor.submit(() -> { }).get();
                TaskRunner.executor.submit(() -> { }).get();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
