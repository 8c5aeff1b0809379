package app.core;

import java.util.Map;

// The 连肖 play names with the number of zodiacs each combination takes (二连肖 -> 2 … 七连肖 -> 7).
public final class PlayRules {
    public static final Map COMBO_SIZES = BetTextParser.comboSizes;

    private PlayRules() {
    }
}
