package app.core;

// ParseResult3 as TitleParser2 reads it: ok (matched), value (number), text.
public class ParseInfo extends ParseResult3 {
    public final boolean ok;
    public final Integer value;

    public ParseInfo(ParseResult3 entry) {
        super(entry.raw, entry.text, entry.key, entry.number, entry.matched, entry.parts);
        this.ok = entry.matched;
        this.value = entry.number;
    }
}
