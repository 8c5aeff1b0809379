package app.core;

// Context checks (text, index, word) for the 尾/头/合 number rewrites of ChineseNumberNormalizer.normalizeNumerals.
// Kinds 0 and 3 check a word that follows its numbers ("12尾"), kinds 1 and 2 a word that precedes them ("尾12").
public final class PrefixCheck implements Invocable {
    public final int kind;

    public PrefixCheck(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object transform(Object text, Object index, Object word) {
        String s = (String) text;
        int i = ((Number) index).intValue();
        String w = (String) word;
        switch (kind) {
            case 1:
            case 2: {
                // the word must start a token: nothing but a separator may stand right before it
                int before = i - 1;
                while (before >= 0 && Character.isWhitespace(s.charAt(before))) {
                    before--;
                }
                return Boolean.valueOf(before < 0 || !Character.isLetter(s.charAt(before))
                        || ChineseNumberNormalizer.isNumberChar(s.charAt(before)));
            }
            default:
                return Boolean.valueOf(ChineseNumberNormalizer.isValidUnitAt(i, s, w));
        }
    }
}
