package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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

    /** A bet entry as the parser prepares it (BetEntryParser.parseEntry): O for zero, amounts written in numerals. */
    private static String entry(String text) {
        // The steps run in the parser's order: character map, then unit splitting, then number
        // normalising.
        return TextNormalizer2.normalizeNumbers(ChineseNumberNormalizer.splitNumberUnits(ChineseNumberNormalizer.applyCharMap(text)));
    }

    @Test
    public void chineseNumeralsAndAmountsWithTheirUnitsTakeDigits() {
        assertEquals(Integer.valueOf(150), ChineseNumberNormalizer.parse(" 150 "));
        assertEquals(Integer.valueOf(150), ChineseNumberNormalizer.parse("一百五十"));
        assertEquals(Integer.valueOf(10), ChineseNumberNormalizer.parse("十"));
        // Digits mix with unit characters: 3 hundreds plus a trailing 3 counted as tens gives 330.
        assertEquals(Integer.valueOf(330), ChineseNumberNormalizer.parse("3百3"));
        // A unit repeated with no digit between is not a number, so the result is null.
        assertNull(ChineseNumberNormalizer.parse("十十"));

        // The letter O is read as zero, the amount 十 becomes 10 and the unit 元 is kept.
        assertEquals("特 01 02 03 各10元", entry("特 O1 02 03 各十元"));
        assertEquals("香港：鼠、牛、马各25块", entry("香港：鼠、牛、马各二十五块"));
        assertEquals("01 各10", entry("01各10"));
    }

    @Test
    public void regionWordsBecomeTheMarkThatStartsTheirLine() {
        // the pipeline's normaliser (PipelineSupport): full-width marks and mixed separators stay for the segmenter
        assertEquals("港 鼠、牛、马各二十五块", TextNormalizer2.normalizeAll("香港：鼠、牛、马各二十五块"));
        assertEquals("澳 01,02，03 各5块", TextNormalizer2.normalizeAll("澳门 01,02，03 各5块"));
        // A region word at the end moves to the start of the line.
        assertEquals("港 01 02 各10", TextNormalizer2.normalizeAll("01 02 各10 香港"));
        assertEquals("港\n01 02 各10\n澳\n03 各5", TextNormalizer2.normalizeAll("香港：\n01 02 各10\n澳门\n03 各5"));
        // a both-regions phrase writes each bet once per region; the total line stays last
        assertEquals("港 01 02 各10\n港 03 各5\n澳 01 02 各10\n澳 03 各5\n共30",
                TextNormalizer2.normalizeAll("港澳\n01 02 各10\n03 各5\n共30"));
        assertEquals("港 07 08 各20\n澳 07 08 各20", TextNormalizer2.normalizeAll("港澳都买 07 08 各20"));
        // A bet written before the both-regions word keeps its one region; only the bets after it
        // are doubled.
        assertEquals("港 01 各10\n港 02 各5\n澳 02 各5", TextNormalizer2.normalizeAll("港 01 各10 港澳 02 各5"));
        // Without a region word the text passes through unchanged.
        assertEquals("特 01 02 03 各10", TextNormalizer2.normalizeAll("特 01 02 03 各10"));
        // a play word after the region word is the line's (BetTextParser.specialKeywords end the region phrase)
        assertEquals("港 平特虎各10", TextNormalizer2.normalizeAll("香港：平特虎各10"));
    }

    @Test
    public void quantifiersAndCountsThatMixDimensionsAreRefusedWithTheirMessage() {
        assertEquals("zodiac", TextNormalizer2.classifyToken("鼠 牛 每肖 10"));
        assertNull(TextNormalizer2.checkWuxingConflict("鼠牛 各10元"));
        // Two quantifiers in one bet conflict.
        assertEquals("量词维度冲突（请只保留一种量词，如各 或 每肖）", TextNormalizer2.checkWuxingConflict("鼠牛 每肖 各10元"));
        assertNull(TextNormalizer2.checkSameGroup("三中二 01 02 03 每组10"));
        assertEquals("组后金额请写每组或各组（如：每组10）", TextNormalizer2.checkSameGroup("三中二 01 02 03 组10"));
        assertNull(ChineseNumberNormalizer.detectCountUnit("3尾 各5"));
        assertEquals("尾数、头数请写阿拉伯数字（如：3尾、尾3）", ChineseNumberNormalizer.detectCountUnit("三尾各5"));
        // Ages above 12 are refused, and so is the same age given twice.
        assertEquals("岁数必须在1-12之间", ChineseNumberNormalizer.validateAge("13岁各10"));
        assertEquals("岁数不能重复", ChineseNumberNormalizer.validateAge("3岁 3岁各10"));
    }

    @Test
    public void spacesFlagsAndFullWidthFormsAreTidied() {
        assertEquals("07各10", ChineseNumberNormalizer.removeFillerChars(" 07 各\t10 "));
        assertEquals("07各10", TextNormalizer2.removeRegionalIndicators("07\uD83C\uDDED\uD83C\uDDF0各10"));
        // Full-width digits become ASCII, tabs become spaces and the ends are trimmed.
        assertEquals("07 各10", ZodiacNumerals.prepareText(" ０７\t各１０ "));
        // Only 1 to 49 are kept, each once, in first-seen order: "7" and "007" repeat 7, and 50 is
        // out of range.
        assertEquals(Arrays.asList(7, 49, 13), ZodiacNumerals.parseNumbers("07,7,49,50,007,13"));
        // A token counts only when it is 1 to 49 and not part of a longer number: 50 is out of
        // range, and "14" in "149" runs on.
        assertTrue(ChineseNumberNormalizer.isWholeNumberToken(0, 2, "49各5"));
        assertFalse(ChineseNumberNormalizer.isWholeNumberToken(0, 2, "50各5"));
        assertFalse(ChineseNumberNormalizer.isWholeNumberToken(0, 2, "149"));
    }

    @Test
    public void zodiacNumbersFollowTheLunarYear() {
        // The lunar year turns at the new year: 2026-02-16 still belongs to 2025, 2026-02-17 to
        // 2026.
        assertEquals(2025, ZodiacNumerals.lunarYearOf(LocalDate.of(2026, 2, 16)));
        assertEquals(2026, ZodiacNumerals.lunarYearOf(LocalDate.of(2026, 2, 17)));
        String cycle = "鼠牛虎兔龙蛇马羊猴鸡狗猪";
        // The index of this lunar year's sign in the cycle. For 2025, (2025 - 4) mod 12 = 5, the
        // snake. That sign holds 1, 13, 25, 37, 49, and the sign before it holds 2, 14, 26, 38.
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
    }

    @Test
    public void numberTablesSplitOneToFortyNine() {
        Map colors = ZodiacNumerals.colorGroups;
        // 17 + 16 + 16 = 49.
        assertEquals(17, ((List) colors.get("红")).size());
        assertEquals(16, ((List) colors.get("蓝")).size());
        assertEquals(16, ((List) colors.get("绿")).size());
        Set<Object> elements = new HashSet<>();
        int count = 0;
        for (Object numbers : ZodiacNumerals.elementGroups.values()) {
            elements.addAll((List) numbers);
            count += ((List) numbers).size();
        }
        // The sizes sum to 49 and the union has 49 members, so each number lies in exactly one
        // element group.
        assertEquals(49, count);
        assertEquals(49, elements.size());
        assertEquals(Arrays.asList(10, 20, 30, 40), ZodiacNumerals.unitGroups.get("0"));
        assertEquals(Arrays.asList(40, 41, 42, 43, 44, 45, 46, 47, 48, 49), ZodiacNumerals.tensGroups.get("4"));
        // Digit sum 7: 7, 1+6, 2+5, 3+4, 4+3.
        assertEquals(Arrays.asList(7, 16, 25, 34, 43), ZodiacNumerals.digitSumGroups.get("合7"));
        // Keyed by the last digit of the digit sum: 19 gives 1+9 = 10, so its key is "0".
        assertEquals(Arrays.asList(19, 28, 37, 46), ZodiacNumerals.lastDigitGroups.get("0"));

        // LookupTableProvider's combined groups: every two named groups crossed
        Map combined = (Map) ((Map) ZodiacNumerals.sequenceStep1.get()).get("combined");
        // Red crossed with odd.
        assertEquals(Arrays.asList(1, 7, 13, 19, 23, 29, 35, 45), combined.get("红单"));
        // Groups that share no number cross to an empty list, not a missing key.
        assertEquals(Collections.emptyList(), combined.get("红蓝"));
    }
}
