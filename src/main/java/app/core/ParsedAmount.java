package app.core;

// An amount read off the start of a bet token: valid when it starts with a number; text is what follows it.
public final class ParsedAmount {
    public final boolean valid;
    public final Integer digits;
    public final String text;

    public ParsedAmount(boolean valid, Integer digits, String text) {
        this.valid = valid;
        this.digits = digits;
        this.text = text;
    }

    @Override
    public String toString() {
        return "ParsedAmount(valid=" + this.valid + ", digits=" + this.digits + ", text=" + this.text + ")";
    }
}
