package app.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// Word tables and helpers for rebuilding a combo phrase (TextNormalizer kind 11): the combo keywords,
// filler words, the size a keyword's leading numeral asks for, and counting of known words in a text.
public final class Phrases {
    public static final List fillers = TextNormalizer2.fillerWords;
    public static final List keywords = TextNormalizer2.comboWords;
    // leading numeral of a combo keyword (二/两/三 … 七, 2 … 7) -> the number of items it needs
    public static final Map minLengths = BetTextParser.digitValues;

    private Phrases() {
    }

    public static String clean(String text) {
        return text.replaceAll("[\\s\\u3000]+", " ").trim();
    }

    // Non-overlapping occurrences of the words in the text, longest word first.
    public static int countMatches(String text, List words) {
        ArrayList sorted = new ArrayList();
        for (Object word : words) {
            if (((String) word).length() > 0) {
                sorted.add(word);
            }
        }
        sorted.sort(new LengthComparator(0));
        boolean[] used = new boolean[text.length()];
        int count = 0;
        for (Object each : sorted) {
            String word = (String) each;
            for (int at = text.indexOf(word); at >= 0; at = text.indexOf(word, at + 1)) {
                boolean free = true;
                for (int i = at; i < at + word.length(); i++) {
                    free &= !used[i];
                }
                if (free) {
                    for (int i = at; i < at + word.length(); i++) {
                        used[i] = true;
                    }
                    count++;
                }
            }
        }
        return count;
    }

    // The play name for a combo of the size the numeral names, or null.
    public static String expand(String numeral) {
        Integer size = (Integer) minLengths.get(numeral);
        return size == null ? null : (String) BetTextParser.digitNames.get(size);
    }

    // The first combo keyword written in the text, or null.
    public static String findAnchor(String text) {
        for (Object each : keywords) {
            String keyword = (String) each;
            if (keyword.length() > 0 && text.contains(keyword)) {
                return keyword;
            }
        }
        return null;
    }

    // Quantifier words left in the text besides the keyword.
    public static List findExtras(String text) {
        ArrayList extras = new ArrayList();
        for (Object each : TextNormalizer2.quantifierWords) {
            String word = (String) each;
            if (word.length() > 0 && text.contains(word)) {
                extras.add(word);
            }
        }
        return extras;
    }

    // How many items a combo keyword needs (its leading numeral), 0 when it names none.
    public static int requiredCount(String keyword) {
        if (keyword.isEmpty()) {
            return 0;
        }
        Integer size = (Integer) minLengths.get(String.valueOf(keyword.charAt(0)));
        return size == null ? 0 : size;
    }
}
