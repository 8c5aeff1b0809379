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
    public void segmentersStopAtTheirLostKeySeparators() {
        // a one-byte separator fogged with a lost key throws in StringFogImpl (TextSegmenter2.java:58) ...
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> TextSegmenter2.segment("07,08各10 09各20"));
        // ... and in the static set-up of TextAnalyzer (TextAnalyzer.java:30) and LicenseParser (LicenseParser.java:41)
        ArrayList lines = new ArrayList(Arrays.asList(BETS.split("\n")));
        assertThrows(LinkageError.class, () -> TextAnalyzer.analyze(BETS, lines, 60));
        assertThrows(LinkageError.class, () -> TextSegmenter.analyzeText(BETS, false));
    }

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
    public void diagnosticsShowTotalsAndRefuseAnUnnamedMode() throws Exception {
        // as run_input calls it: its mode name is erased, so it matches the refusal branch, whose keys are erased too
        String refused = DiagnosticRenderer.renderWith(DiagnosticRenderer.INSTANCE, "", "", BETS, "", "2026-01-02", "HK");
        assertEquals("{\"ok\":false,\"\":\"\"}", refused);

        JSONArray rows = new JSONObject(DiagnosticRenderer.buildRange(40, 50, -10).toString()).getJSONArray("");
        assertEquals("40", rows.getJSONArray(0).getJSONObject(0).getString(""));
        assertEquals("50", rows.getJSONArray(0).getJSONObject(1).getString(""));
        // the difference cell is written under an erased key and then overwritten by the erased label
        assertEquals("", rows.getJSONArray(1).getJSONObject(0).getString(""));
    }
}
