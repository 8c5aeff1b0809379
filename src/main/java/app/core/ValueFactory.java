package app.core;

import java.util.LinkedHashSet;
import java.util.List;

// Merged lazy initialisers (Function0) of BetEntryParser, by kind: 2 the set of unit words, 3 the set of
// unit-prefix words, 4 the regex of the noise (spaces and punctuation) removed from an entry key.
public final class ValueFactory implements Task {
    public final int kind;

    public ValueFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object call() {
        // Every call builds a new object, so caching is left to whatever lazy holder calls this.
        // Any kind other than 2 or 3 gets the regex.
        switch (this.kind) {
            case 2:
                return nonEmptySet(TextNormalizer2.unitKeys);
            case 3:
                return nonEmptySet((List) TextNormalizer2.unitLazy.get());
            default:
                // Covers CJK symbols and punctuation and the full-width punctuation ranges.
                // Full-width digits (FF10-FF19) and letters fall outside them, so they stay in the
                // key.
                return new TextPattern("[\\s\\p{Punct}\\u3000-\\u303f\\uff01-\\uff0f\\uff1a-\\uff20]+");
        }
    }

    private static LinkedHashSet nonEmptySet(Iterable words) {
        LinkedHashSet result = new LinkedHashSet();
        for (Object word : words) {
            // Empty words are dropped, duplicates collapse and first-seen order is kept. A
            // non-String element throws ClassCastException.
            if (((String) word).length() > 0) {
                result.add(word);
            }
        }
        return result;
    }
}
