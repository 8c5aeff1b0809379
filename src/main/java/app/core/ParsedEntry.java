package app.core;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

// One bet entry as BetEntryParser.parseEntry reads it: the entry as given (raw), its normalised text, the bet key
// before the amount (key, also read as prefix), the amount (number), whether an amount was found (matched, also
// read as valid) and the number tokens of the entry (parts).
public class ParsedEntry {
    public final String raw;
    public final String text;
    public final String key;
    public final Integer number;
    public final boolean matched;
    public final List parts;
    public final String prefix;
    public final boolean valid;

    public ParsedEntry(String raw, String text, String key, Integer number, boolean matched, List parts) {
        this.raw = raw;
        this.text = text;
        this.key = key;
        this.number = number;
        this.matched = matched;
        this.parts = parts;
        this.prefix = key;
        this.valid = matched;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ParsedEntry)) {
            return false;
        }
        ParsedEntry that = (ParsedEntry) other;
        return Intrinsics.areEqual(this.raw, that.raw) && Intrinsics.areEqual(this.text, that.text)
                && Intrinsics.areEqual(this.key, that.key) && Intrinsics.areEqual(this.number, that.number)
                && this.matched == that.matched && Intrinsics.areEqual(this.parts, that.parts);
    }

    @Override
    public final int hashCode() {
        int result = this.raw.hashCode();
        result = result * 31 + this.text.hashCode();
        result = result * 31 + this.key.hashCode();
        result = result * 31 + (this.number == null ? 0 : this.number.hashCode());
        result = result * 31 + Boolean.hashCode(this.matched);
        return result * 31 + this.parts.hashCode();
    }

    @Override
    public String toString() {
        return "ParsedEntry(raw=" + this.raw + ", text=" + this.text + ", key=" + this.key + ", number=" + this.number
                + ", matched=" + this.matched + ", parts=" + this.parts + ")";
    }
}
