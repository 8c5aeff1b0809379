/*
 * Splits a bet text into a leading amount and the text after it, returned as a ParsedAmount of
 * success flag, value and remainder.
 */
package app.core;

import java.text.Normalizer;

// Reads a bet amount: leading (full- or half-width) digits, or a whole amount in Chinese numerals.
public final class AmountParser {
    private AmountParser() {
    }

    public static ParsedAmount parse(String text) {
        // NFKC folds full-width digits to ASCII so the digit scan below sees them; e.g. "１０元"
        // becomes "10元", giving 10 and the rest "元".
        String value = Normalizer.normalize(text, Normalizer.Form.NFKC).trim();
        int end = 0;
        while (end < value.length() && value.charAt(end) >= '0' && value.charAt(end) <= '9') {
            end++;
        }
        if (end == 0) {
            // With no leading digit, the whole trimmed text must be a numeral; otherwise that text
            // comes back unchanged as the rest.
            Integer number = value.isEmpty() ? null : ChineseNumberNormalizer.parseNumberLiteral(value);
            return number != null ? new ParsedAmount(true, number, "") : new ParsedAmount(false, null, value);
        }
        Integer digits = IntParser.toIntOrNull(value.substring(0, end));
        return new ParsedAmount(digits != null, digits, value.substring(end).trim());
    }
}
