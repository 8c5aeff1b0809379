package app.core;

import java.util.List;

// A parsed draw: the seven numbers (tokens; null when rejected), the repeated numbers and the reason it was rejected.
public final class ParsedDate {
    public final List tokens;
    public final List numbers;
    public final String error;

    public ParsedDate(List tokens, List numbers, String error) {
        this.tokens = tokens;
        this.numbers = numbers;
        this.error = error;
    }

    @Override
    public String toString() {
        return "ParsedDate(tokens=" + this.tokens + ", numbers=" + this.numbers + ", error=" + this.error + ")";
    }
}
