package app.core;

import java.util.regex.Matcher;

// What DiagnosticRenderer.prepare decides: a finished envelope (TextOutcome) or the data to save (DataOutcome).
// Also holds two helpers the renderer calls through this name.
public abstract class RenderOutcome {
    RenderOutcome() {
    }

    // kotlin Regex.find from an index (Matcher.find), or null
    public static RegexMatch findMatch(Matcher matcher, int from, String input) {
        return RegexMatches.find(matcher, from, input);
    }

    // one input line as the input pipeline normalises it
    public static String normalizeLine(String line) {
        return StringUtils.trim(TextNormalizer2.normalizeAll(StringUtils.trim(line).toString())).toString();
    }
}
