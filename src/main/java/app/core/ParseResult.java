/*
 * Carries the outcome of three kinds of text parse in one type. Each public constructor fills its
 * own group of fields, leaves the others null and delegates to the private constructor. valid is
 * derived from the filled group and copied into flag, so the two always agree. toString picks its
 * format by which group is set, and equals and hashCode cover every field except flag, which
 * repeats valid.
 */
package app.core;

import java.util.List;
import java.util.Objects;

// Result of a text parse (data class). Three parsers return it: the draw-number parse (numbers, duplicates,
// error), the bet-text parse (record, entries) and the single-value parses (text, value, valid; valid is
// also read as flag).
public final class ParseResult {
    public final List numbers;
    public final List duplicates;
    public final String error;
    public final ParsedRecord record;
    public final List entries;
    public final String text;
    public final String value;
    public final boolean valid;
    public final boolean flag;

    private ParseResult(List numbers, List duplicates, String error, ParsedRecord record, List entries,
            String text, String value, boolean valid) {
        this.numbers = numbers;
        this.duplicates = duplicates;
        this.error = error;
        this.record = record;
        this.entries = entries;
        this.text = text;
        this.value = value;
        this.valid = valid;
        this.flag = valid;
    }

    // numbers is null when the text is rejected; error then says why, duplicates lists repeated numbers.
    public ParseResult(List numbers, List duplicates, String error) {
        // A parse is valid only when it produced numbers and no error; numbers present together
        // with a non-null error still give false.
        this(numbers, duplicates, error, null, null, null, null, numbers != null && error == null);
    }

    public ParseResult(ParsedRecord record, List entries) {
        // Validity rests on the record alone; entries may be null or empty either way.
        this(null, null, null, record, entries, null, null, record != null);
    }

    public ParseResult(String text, String value, boolean valid) {
        this(null, null, null, null, null, text, value, valid);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ParseResult)) {
            return false;
        }
        ParseResult that = (ParseResult) other;
        return Objects.equals(numbers, that.numbers)
                && Objects.equals(duplicates, that.duplicates)
                && Objects.equals(error, that.error)
                && Objects.equals(record, that.record)
                && Objects.equals(entries, that.entries)
                && Objects.equals(text, that.text)
                && Objects.equals(value, that.value)
                && valid == that.valid;
    }

    @Override
    public int hashCode() {
        return Objects.hash(numbers, duplicates, error, record, entries, text, value, valid);
    }

    @Override
    public String toString() {
        // Record results are recognised first, then single-value results by a non-null text. A
        // single-value result with null text therefore prints in the draw-number format.
        if (record != null || entries != null) {
            return "ParseResult(record=" + record + ", entries=" + entries + ")";
        }
        if (text != null) {
            return "ParseResult(text=" + text + ", value=" + value + ", valid=" + valid + ")";
        }
        return "ParseResult(numbers=" + numbers + ", duplicates=" + duplicates + ", error=" + error + ")";
    }
}
