package app.core;

import java.util.List;
import java.util.Map;

// The entry store object (LotteryRecords) under the names the input diagnostics use: analyse a text
// (parseQuery), format a region summary (buildReport / formatReport), join a region heading (appendLine),
// take the next order number of a customer's day (computeScore) and save an entry (persistEntry).
public final class ResultStore {
    public static final ResultStore INSTANCE = new ResultStore();

    private ResultStore() {
    }

    // the next order sequence number of the customer on the date
    public final int countRecords(String recordDate, String customerName) {
        return LotteryRecords.ACTIVE.computeScore(recordDate, customerName);
    }

    // writes the entry with its region stats, bet lines and segments; returns its id
    public final Long save(ResultRecord record) {
        return Long.valueOf(LotteryRecords.ACTIVE.persistEntry(record));
    }

    public static Analysis analyze(String text) {
        ParseResult parsed = LotteryRecords.parseQuery(text);
        ParsedRecord record = parsed.record;
        return new Analysis(new AnalysisCore(record.status, record.params, record.lines), parsed.entries);
    }

    public static String formatSummary(Status status, List lines, Map details, boolean withSummary) {
        return LotteryRecords.buildReport(status, lines, details, withSummary);
    }

    // the region's summary text, with the total line appended (withSummary) and noise lines dropped (stripNoise)
    public static String formatOutput(boolean withSummary, boolean stripNoise, RegionOutput output) {
        return LotteryRecords.formatReport(withSummary, stripNoise, new ReportInput(output.summary, output.status));
    }

    public static String applyTemplate(String heading, String separator, String text) {
        return LotteryRecords.appendLine(heading, separator, text);
    }
}
