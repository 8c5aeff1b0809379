package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

/** Bet-text normalisation and the zodiac/number tables, on made-up bet text. */
public class NormaliserTest {

    @Test
    public void chineseNumeralsDoNotParseWhileTheirTablesAreErased() {
        assertEquals(Integer.valueOf(150), ChineseNumberNormalizer.parse(" 150 "));
        // digitForms/numericForms map erased words ("") to 0-9 and 10-10000, so no Chinese numeral is known
        assertNull(ChineseNumberNormalizer.parse("一百五十"));
        assertNull(ChineseNumberNormalizer.parse("1百"));
    }

    @Test
    public void normaliserRefusesBetTextBecauseItsRegexesAreErased() {
        // every pattern is "" and Replacer reads group 1: this is why run_input refuses all bet text
        IndexOutOfBoundsException refused = assertThrows(IndexOutOfBoundsException.class,
                () -> TextNormalizer2.normalizeAll("张三\n07,08各10\n共20"));
        assertEquals("No group 1", refused.getMessage());
    }

    @Test
    public void spacesFlagsAndFullWidthFormsAreTidied() {
        assertEquals("07各10", ChineseNumberNormalizer.removeFillerChars(" 07 各\t10 "));
        assertEquals("07各10", TextNormalizer2.removeRegionalIndicators("07\uD83C\uDDED\uD83C\uDDF0各10"));
        assertEquals("07 各10", ZodiacNumerals.prepareText(" ０７\t各１０ "));
        assertEquals(Arrays.asList(7, 49, 13), ZodiacNumerals.parseNumbers("07,7,49,50,007,13"));
        assertTrue(ChineseNumberNormalizer.isWholeNumberToken(0, 2, "49各5"));
        assertFalse(ChineseNumberNormalizer.isWholeNumberToken(0, 2, "50各5"));
        assertFalse(ChineseNumberNormalizer.isWholeNumberToken(0, 2, "149"));
    }

    @Test
    public void zodiacNumbersFollowTheLunarYear() {
        assertEquals(2025, ZodiacNumerals.lunarYearOf(LocalDate.of(2026, 2, 16)));
        assertEquals(2026, ZodiacNumerals.lunarYearOf(LocalDate.of(2026, 2, 17)));
        String cycle = "鼠牛虎兔龙蛇马羊猴鸡狗猪";
        int own = Math.floorMod(ZodiacNumerals.lunarYear - 4, 12);
        int older = Math.floorMod(own - 1, 12);
        assertEquals(Arrays.asList(1, 13, 25, 37, 49), ZodiacNumerals.symbolMap.get(cycle.substring(own, own + 1)));
        assertEquals(Arrays.asList(2, 14, 26, 38), ZodiacNumerals.symbolMap.get(cycle.substring(older, older + 1)));

        // the year of the snake: 01 is its own sign, 02 the dragon before it ... 12 the horse
        ZodiacYear snake = ZodiacNumerals.forLunarYear(2025);
        assertEquals("蛇", snake.benmingZodiac);
        assertEquals(Arrays.asList("蛇", "龙", "兔", "虎", "牛", "鼠", "猪", "狗", "鸡", "猴", "羊", "马"), snake.suiOrder);
        assertEquals(Arrays.asList(1, 13, 25, 37, 49), snake.numbers.get("蛇"));
        assertEquals(Arrays.asList(12, 24, 36, 48), snake.numbers.get("马"));
        IllegalStateException refused = assertThrows(IllegalStateException.class,
                () -> new ZodiacYear(snake.suiOrder.subList(0, 11), snake.numbers));
        assertEquals("suiOrder must have 12 zodiacs", refused.getMessage());
    }

    @Test
    public void numberTablesSplitOneToFortyNine() {
        Map colors = ZodiacNumerals.colorGroups;
        assertEquals(17, ((List) colors.get("红")).size());
        assertEquals(16, ((List) colors.get("蓝")).size());
        assertEquals(16, ((List) colors.get("绿")).size());
        Set<Object> elements = new HashSet<>();
        int count = 0;
        for (Object numbers : ZodiacNumerals.elementGroups.values()) {
            elements.addAll((List) numbers);
            count += ((List) numbers).size();
        }
        assertEquals(49, count);
        assertEquals(49, elements.size());
        assertEquals(Arrays.asList(10, 20, 30, 40), ZodiacNumerals.unitGroups.get("0"));
        assertEquals(Arrays.asList(40, 41, 42, 43, 44, 45, 46, 47, 48, 49), ZodiacNumerals.tensGroups.get("4"));
        assertEquals(Arrays.asList(7, 16, 25, 34, 43), ZodiacNumerals.digitSumGroups.get("合7"));
        assertEquals(Arrays.asList(19, 28, 37, 46), ZodiacNumerals.lastDigitGroups.get("0"));

        // LookupTableProvider's combined groups: every two named groups crossed
        Map combined = (Map) ((Map) ZodiacNumerals.sequenceStep1.get()).get("combined");
        assertEquals(Arrays.asList(1, 7, 13, 19, 23, 29, 35, 45), combined.get("红单"));
        assertEquals(Collections.emptyList(), combined.get("红蓝"));
    }
}
