package app.core;

// The Mark Six table object ZodiacNumerals under another name.
public class ZodiacData extends ZodiacNumerals {
    protected ZodiacData() {
    }
}
