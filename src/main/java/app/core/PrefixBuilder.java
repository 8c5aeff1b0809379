package app.core;

import java.util.ArrayList;

// The lines of a text, trimmed, without blank ones: what TextAnalyzer.analyze scores.
public final class PrefixBuilder {
    private PrefixBuilder() {
    }

    public static ArrayList buildPrefixes(String text) {
        ArrayList lines = new ArrayList();
        for (String line : text.split("\n")) {
            String trimmed = line.trim();
            if (!trimmed.isEmpty()) {
                lines.add(trimmed);
            }
        }
        return lines;
    }
}
