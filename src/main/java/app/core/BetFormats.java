package app.core;

// The bet-text object BetTextParser under another name.
public class BetFormats extends BetTextParser {
    /**
     * Every member is a static of BetTextParser, so this type adds nothing of its own.
     */
    protected BetFormats() {
    }
}
