package app.core;

import java.util.Map;

// The zodiac tables SelectionKeys names: each zodiac character with its numbers, the other names of the
// zodiacs (alias -> zodiac) and the year's own zodiac (本命).
public final class Symbols {
    public static final Map RESERVED = ZodiacNumerals.symbolMap;
    public static final Map ALIASES = ZodiacNumerals.nameIndex;
    public static final String DEFAULT_KEY = ZodiacNumerals.zodiacLabel;

    private Symbols() {
    }
}
