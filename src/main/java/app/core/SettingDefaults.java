package app.core;

import java.util.Map;

// The default odds settings (OddsConfig.oddsTable) and the two values of the reserved panel: the special-number
// odds (an integer, 47 by default) and the global rebate percent.
public final class SettingDefaults {
    public static final Map VALUES = OddsConfig.oddsTable;
    public static final String COUNT_KEY = "te_ma_odds";
    public static final String ODDS_KEY = "global_rebate_percent";

    private SettingDefaults() {
    }
}
