package app.core;

import java.util.ArrayList;
import java.util.List;

// The separator line between the entries of one input text ("—— 第2单 ——"): format(n) writes it,
// parser recognises it (group 1 is the entry number), parse splits a text into its entries at such lines
// and normalize renumbers them. formatTotal writes the segment dialog's total line.
public final class IndexFormatter {
    public static final IndexFormatter instance = new IndexFormatter();
    public static final String marker = "——";
    /**
     * A separator line is "第", a number and "单", optionally framed by em dashes, hyphens, '=' and
     * whitespace. Both "—— 第2单 ——" and "==第 12 单==" match, and parse trims each line before
     * testing it.
     */
    public static final TextPattern parser = new TextPattern("^[—\\-=\\s]*第\\s*(\\d+)\\s*单[—\\-=\\s]*$");

    private IndexFormatter() {
    }

    public static String format(int number) {
        return marker + " " + DefaultValues.defaultLabel(number) + " " + marker;
    }

    // The line under a segment in the segment dialog: the segment's total between the markers.
    public static String formatTotal(int total) {
        return marker + " 总额 " + total + " " + marker;
    }

    // The entries of a text: the blocks between separator lines, trimmed, empty ones dropped.
    public static ArrayList parse(String text) {
        ArrayList entries = new ArrayList();
        StringBuilder block = new StringBuilder();
        for (String line : text.replace("\r\n", "\n").split("\n", -1)) {
            if (parser.matches(line.trim())) {
                addBlock(block, entries);
                block.setLength(0);
            } else {
                block.append(line).append('\n');
            }
        }
        addBlock(block, entries);
        return entries;
    }

    // The text with its entries separated by freshly numbered separator lines.
    public static String normalize(String text) {
        List entries = parse(text);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < entries.size(); i++) {
            if (i > 0) {
                // Only the gaps between entries get a separator, so the first entry has none and
                // three entries get format(2) and format(3).
                builder.append('\n').append(format(i + 1)).append('\n');
            }
            builder.append((String) entries.get(i));
        }
        return builder.toString();
    }

    private static void addBlock(StringBuilder block, List entries) {
        String entry = block.toString().trim();
        // Blocks that trim to nothing are dropped, so a leading separator or two separators in a
        // row add no empty entry.
        if (!entry.isEmpty()) {
            entries.add(entry);
        }
    }
}
