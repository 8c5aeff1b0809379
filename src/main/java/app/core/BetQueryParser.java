package app.core;

// The bet-line parser object AppConfig under another name (parseQuery(line): the entry maps of one line).
public class BetQueryParser extends AppConfig {
}
