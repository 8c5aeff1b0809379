package app.core;

import java.text.Normalizer;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

// Cleanup of one bet line before a play keyword is looked for (TransformFunction kind 3).
public final class InputNormalizer {
    // full-width spaces and runs of whitespace
    public static final List patterns = Arrays.asList(Pattern.compile("\\u3000"), Pattern.compile("\\s+"));
    public static final List noiseWords = TextNormalizer2.fillerWords;

    private InputNormalizer() {
    }

    public static String normalize(String text) {
        String result = Normalizer.normalize(text, Normalizer.Form.NFKC);
        for (Object pattern : patterns) {
            result = ((Pattern) pattern).matcher(result).replaceAll(" ");
        }
        return result.trim();
    }

    // A line worth marking is one that carries bet numbers.
    public static boolean isCandidate(String text) {
        return TextNormalizer2.hasNumberContent(text);
    }

    // The first play keyword in the line, or null.
    public static String findMarker(String text) {
        for (Object each : BetTextParser.keywordList) {
            String keyword = (String) each;
            if (keyword.length() > 0 && text.contains(keyword)) {
                return keyword;
            }
        }
        return null;
    }
}
