package app.core;

// A bet text split by TextParser: the content (what is bet on) and the amount after it; isNormalized tells
// whether an amount was split off (otherwise text is the whole input and amount is "").
public final class ParsedText {
    public final String text;
    public final String amount;
    public final boolean isNormalized;

    public ParsedText(String text, String amount, boolean isNormalized) {
        this.text = text;
        this.amount = amount;
        this.isNormalized = isNormalized;
    }
}
