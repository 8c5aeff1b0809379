package app.core;

import java.util.regex.Matcher;

// Labels of a customer's entries: "第N单" when an entry has no label of its own, the number read back from
// such a label, and the display form of a label. (The app's own literals are erased; these are the
// visible forms this build uses.)
public final class DefaultValues {
    public static final String UNNAMED = "未命名";
    // A default label; group 1 is its number.
    public static final TextPattern service = new TextPattern("第\\s*(\\d+)\\s*单");

    private DefaultValues() {
    }

    public static String defaultLabel(int number) {
        return "第" + number + "单";
    }

    public static String formatIndexLabel(int number) {
        return defaultLabel(number);
    }

    public static String defaultName(int number) {
        return defaultLabel(number);
    }

    // The number in a default label, 0 for a label of the user's own.
    public static int defaultCount(String label) {
        // find, not matches, so the label may carry other text: "A组 第 12 单" gives 12. Null reads
        // as empty and gives 0.
        Matcher matcher = service.pattern.matcher(label == null ? "" : label);
        if (!matcher.find()) {
            return 0;
        }
        Integer number = IntParser.parseOrNull(matcher.group(1));
        // Digits that do not parse to an int count as a user's own label.
        return number != null ? number : 0;
    }

    // The label as shown: trimmed, inner whitespace collapsed, UNNAMED when blank.
    public static String withDefault(String label) {
        // For example, "  a \t b " becomes "a b"; null or blank gives UNNAMED.
        String text = label == null ? "" : label.trim().replaceAll("\\s+", " ");
        return text.isEmpty() ? UNNAMED : text;
    }

    public static String normalizeLabel(String label) {
        return withDefault(label);
    }
}
