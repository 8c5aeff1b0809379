package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** Segmentation, the counted totals and the input diagnostics, on made-up bet text. */
public class SegmentationTest {
    private static final String BETS = "张三\n澳门\n07,08各10\n马各20\n共40\n李四\n09各5\n共10";

    @Test
    public void twoCustomersCountsAreMergedAndTheirTotalsCompared() {
        Map zhang = new LinkedHashMap();
        zhang.put(7, 10);
        zhang.put(8, 10);
        Map li = new LinkedHashMap();
        li.put(7, 5);
        Status first = new Status(Arrays.asList("07,08各10", "马各20"), zhang, Collections.singletonMap("马", 20), 40, 40, 0);
        Status second = new Status(Collections.singletonList("09各5"), li, Collections.emptyMap(), 5, 10, -5);

        AnalysisResult merged = (AnalysisResult) TextSegmenter.mergeStatuses(Arrays.asList(first, second));
        assertEquals(Arrays.asList("07,08各10", "马各20", "09各5"), merged.terms);
        Map numbers = new LinkedHashMap();
        numbers.put(7, 15);
        numbers.put(8, 10);
        assertEquals(numbers, merged.numberCounts);
        assertEquals(Collections.singletonMap("马", 20), merged.wordCounts);
        assertEquals(45, merged.total);
        assertEquals(Integer.valueOf(10), merged.minValue);
        assertEquals(Integer.valueOf(35), merged.difference);

        AnalysisResult none = (AnalysisResult) TextSegmenter.mergeStatuses(Collections.emptyList());
        assertEquals(0, none.total);
        assertNull(none.difference);
    }

    @Test
    public void inputWithoutACustomerIsRefusedWithItsMessage() throws Exception {
        JSONObject refused = new JSONObject(DiagnosticRenderer.renderWith(DiagnosticRenderer.INSTANCE, "", "", BETS, "", "2026-01-02", " "));
        assertEquals(false, refused.getBoolean("ok"));
        assertEquals("录入失败", refused.getString("title"));
        assertEquals("客户姓名或下注内容为空", refused.getString("message"));
        assertEquals(false, refused.getBoolean("saved"));
    }
}
