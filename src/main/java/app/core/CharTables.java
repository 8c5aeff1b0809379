package app.core;

// The Mark Six table object ZodiacNumerals under another name.
public class CharTables extends ZodiacNumerals {
    protected CharTables() {
    }
}
