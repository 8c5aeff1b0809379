package app.core;

// The bet-text object BetTextParser under another name.
public class BetParser extends BetTextParser {
    protected BetParser() {
    }
}
