package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The odds table, the settings defaults and the score rules that settlement rests on. */
@RunWith(RobolectricTestRunner.class)
public class OddsRulesTest {
    private static JsonObject odds(String json) {
        return new JsonObject(json);
    }

    @Test
    public void oddsComeFromTheSettingsElseTheirDefault() {
        // Odds stored as a string are parsed.
        assertEquals(48.5, OddsConfig.lookupOdds("te_ma_odds", odds("{\"te_ma_odds\":\"48.5\"}")), 1e-9);
        // A negative value falls back to that play's default, 7.0.
        assertEquals(7.0, OddsConfig.lookupOdds("ping_ma_odds", odds("{\"ping_ma_odds\":-3}")), 1e-9);
        // A missing key takes its own default; an unknown key gets 1.0.
        assertEquals(60.0, OddsConfig.weightFor("er_zhong_er_odds", odds("{}")), 1e-9);
        assertEquals(1.0, OddsConfig.lookupOdds("no_such_odds", odds("{}")), 1e-9);
    }

    @Test
    public void benmingOddsOfTheLianXiaoPlays() {
        assertEquals(1.8, OddsConfig.getBenmingOdds(odds("{}")), 1e-9);
        assertEquals(12.5, OddsConfig.getSpecialOdds("三连肖", odds("{\"san_lian_xiao_benming_odds\":12.5}")), 1e-9);
        assertEquals(1.0, OddsConfig.getSpecialOdds("未知", odds("{}")), 1e-9);
    }

    @Test
    public void settingsDefaultsKeepEightDaysAndStartOnStartup() {
        SettingsDefaults defaults = new SettingsDefaults();
        assertEquals(8, defaults.numericValue());
        assertTrue(defaults.isPrimaryEnabled());
    }

    @Test
    public void rebateIsClampedToFivePercentEitherWay() {
        // The clamp applies on both sides of zero.
        assertEquals(5.0, ScoreUtils.clampToRange(7.3), 1e-9);
        assertEquals(-5.0, ScoreUtils.clampToRange(-9), 1e-9);
        assertEquals(2.5, ScoreUtils.clampToRange(2.5), 1e-9);
    }

    @Test
    public void scoreTakesTheRebateOffTheTotal() {
        // 2.5% of 1000 is 25, and the profit is 650 + 25 = 675.
        SummaryOutput out = ScoreUtils.computeScore(new CalcInput(0, "1000", "300", true, "650", "win", "", "win", 2.5));
        assertEquals("1000", out.summaryTotal);
        assertEquals("25", out.summaryRebate);
        assertEquals("675", out.summaryProfit);
    }

    @Test
    public void aBlankStatusIsTheSpecialCode() {
        // A status of spaces only counts as the special code.
        assertTrue(CodeNormalizer.isSpecialCode("  "));
    }
}
