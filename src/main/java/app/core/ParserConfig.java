package app.core;

// The type of BetParser.defaultConfig, the configuration object of the bet-text parser; callers only load it.
public final class ParserConfig {
    public static final ParserConfig DEFAULT = new ParserConfig();

    private ParserConfig() {
    }
}
