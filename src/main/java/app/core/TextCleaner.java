package app.core;

import java.text.Normalizer;

// Cleans pasted draw/bet text before it is split into lines.
public final class TextCleaner {
    private TextCleaner() {
    }

    // NFKC (full-width digits and letters to half-width), ideographic spaces to spaces, zero-width characters dropped.
    public static String normalizeInput(String text) {
        String value = Normalizer.normalize(text, Normalizer.Form.NFKC).replace('\u3000', ' ');
        return value.replaceAll("[\\u200B-\\u200D\\u2060\\uFEFF]", "");
    }

    // Each line with its runs of spaces and tabs collapsed and its ends trimmed; blank lines dropped.
    public static String cleanJoined(String text) {
        StringBuilder out = new StringBuilder();
        for (String line : text.split("\n", -1)) {
            String cleaned = line.replaceAll("[ \\t]+", " ").trim();
            if (cleaned.isEmpty()) {
                continue;
            }
            if (out.length() > 0) {
                out.append('\n');
            }
            out.append(cleaned);
        }
        return out.toString();
    }
}
