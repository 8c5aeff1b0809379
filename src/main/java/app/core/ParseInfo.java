package app.core;

// ParsedEntry as TitleParser2 reads it: ok (matched), value (number), text.
public class ParseInfo extends ParsedEntry {
    public final boolean ok;
    public final Integer value;

    public ParseInfo(ParsedEntry entry) {
        super(entry.raw, entry.text, entry.key, entry.number, entry.matched, entry.parts);
        this.ok = entry.matched;
        this.value = entry.number;
    }
}
