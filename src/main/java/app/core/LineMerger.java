package app.core;

// Joins a line that ends in a list separator with the line after it, so one bet split over lines is one line.
public final class LineMerger {
    private static final String SEPARATORS = ",，、/.。+-";

    private LineMerger() {
    }

    public static String merge(String text) {
        StringBuilder out = new StringBuilder();
        for (String line : text.split("\n", -1)) {
            if (out.length() > 0) {
                char last = out.charAt(out.length() - 1);
                if (SEPARATORS.indexOf(last) < 0) {
                    out.append('\n');
                }
            }
            out.append(line);
        }
        return out.toString();
    }
}
