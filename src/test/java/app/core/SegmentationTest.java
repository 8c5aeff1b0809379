package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

/** The segmenter's counted totals of several customers, on made-up bet text. */
public class SegmentationTest {

    @Test
    public void twoCustomersCountsAreMergedAndTheirTotalsCompared() {
        Map zhang = new LinkedHashMap();
        zhang.put(7, 10);
        zhang.put(8, 10);
        Map li = new LinkedHashMap();
        li.put(7, 5);
        // The last three ints are 40, 40, 0 and 5, 10, -5. The merge gives total 45 (40 + 5) and
        // minValue 10, and difference 35 is 45 - 10.
        Status first = new Status(Arrays.asList("07,08各10", "马各20"), zhang, Collections.singletonMap("马", 20), 40, 40, 0);
        Status second = new Status(Collections.singletonList("09各5"), li, Collections.emptyMap(), 5, 10, -5);

        AnalysisResult merged = (AnalysisResult) TextSegmenter.mergeStatuses(Arrays.asList(first, second));
        assertEquals(Arrays.asList("07,08各10", "马各20", "09各5"), merged.terms);
        Map numbers = new LinkedHashMap();
        // Counts for the same number add up: 07 gets 10 + 5.
        numbers.put(7, 15);
        numbers.put(8, 10);
        assertEquals(numbers, merged.numberCounts);
        assertEquals(Collections.singletonMap("马", 20), merged.wordCounts);
        assertEquals(45, merged.total);
        assertEquals(Integer.valueOf(10), merged.minValue);
        assertEquals(Integer.valueOf(35), merged.difference);

        // With no statuses the total is 0, and difference is null rather than 0.
        AnalysisResult none = (AnalysisResult) TextSegmenter.mergeStatuses(Collections.emptyList());
        assertEquals(0, none.total);
        assertNull(none.difference);
    }

    @Test
    public void aRunOfTailsOrHeadsWithOneAmountCountsEachOnesNumbers() {
        // Tails 3 and 5 each cover five numbers in 1 to 49, such as 3, 13, 23, 33, 43. Ten numbers
        // at 10 each make 100.
        AnalysisResult tails = TextSegmenter.analyzeText("3尾5尾10", true);
        assertEquals(100, tails.total);
        assertEquals(10, tails.numberCounts.get(43));
        // Head 3 is 30 to 39, ten numbers at 10 each.
        assertEquals(100, TextSegmenter.analyzeText("3头10", true).total);
    }

    @Test
    public void numbersListedWithDotsAreCountedEachAtTheAmount() {
        // Dots separate numbers the way spaces do.
        AnalysisResult dotted = TextSegmenter.analyzeText("01.02.03各10", false);
        Map numbers = new LinkedHashMap();
        numbers.put(1, 10);
        numbers.put(2, 10);
        numbers.put(3, 10);
        assertEquals(numbers, dotted.numberCounts);
        assertEquals(30, dotted.total);
    }
}
