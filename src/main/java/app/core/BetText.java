package app.core;

// The bet-text object BetTextParser under another name.
public class BetText extends BetTextParser {
    // A regex of the object read (for its class initialisation) before normalize is called.
    public static final TextRule DEFAULT = comboRegex;

    protected BetText() {
    }
}
