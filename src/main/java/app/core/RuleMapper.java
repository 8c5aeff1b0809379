/*
 * One SizeSource whose apply behaviour is chosen by the kind number given at construction, so a
 * single class serves as many small mapping functions. The kinds fall into groups: turning a
 * ResultRecord into a key, parsing matched text into a number, testing whether an integer lies in
 * 1 to 49, testing characters against ListUtils.isAllowedChar, quoting text for regular
 * expressions, and normalising trimmed text. Most branches cast the input to the type their kind
 * expects, so a wrong input type throws ClassCastException.
 */
package app.core;

import java.util.regex.Pattern;

public class RuleMapper implements SizeSource {
    /**
     * Selects the branch in apply. Values 0 to 28 have their own case, and any other value falls
     * to default, which runs the same 1-to-49 range check as kind 7.
     */
    public final int kind;

    public RuleMapper(int kind) {
        this.kind = kind;
    }

    @Override // app.core.SizeSource
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0: {
                ResultRecord record = (ResultRecord) obj;
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                record.getClass();
                // Joins the draw number and draw date with no separator, e.g. values "7" and "AB"
                // give "7AB".
                return record.drawNumber + "" + record.drawDate + "";
            }
            case 1:
                ((String) obj).getClass();
                return "?";
            case 2:
                // True only for strictly positive longs, so 0 and negatives give false.
                return Boolean.valueOf(((Long) obj).longValue() > 0);
            case 3:
                // Maps null to TRUE and any non-null object to FALSE.
                return obj == null ? Boolean.TRUE : Boolean.FALSE;
            case 4:
                // Identity: the input is returned unchanged and uncast.
                return obj;
            case 5: {
                // Kinds 6, 8, 9, 10, 12, 13, 16, 19, 21 and 28 repeat this parse. A null match
                // throws NullPointerException at getClass before IntParser.parseValue sees its
                // text.
                MatchResult2 match = (MatchResult2) obj;
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                match.getClass();
                return IntParser.parseValue(match.getText());
            }
            case 6: {
                MatchResult2 match = (MatchResult2) obj;
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                match.getClass();
                return IntParser.parseValue(match.getText());
            }
            case 7: {
                // Half-open range: 1 through 49 pass, and 0 and 50 fail. Kinds 11, 17, 18, 20 and
                // default repeat this check, and a null Integer throws on unboxing.
                int value = ((Integer) obj).intValue();
                return Boolean.valueOf(1 <= value && value < 50);
            }
            case 8: {
                MatchResult2 match = (MatchResult2) obj;
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                match.getClass();
                return IntParser.parseValue(match.getText());
            }
            case 9: {
                MatchResult2 match = (MatchResult2) obj;
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                match.getClass();
                return IntParser.parseValue(match.getText());
            }
            case 10: {
                MatchResult2 match = (MatchResult2) obj;
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                match.getClass();
                return IntParser.parseValue(match.getText());
            }
            case 11: {
                int value = ((Integer) obj).intValue();
                return Boolean.valueOf(1 <= value && value < 50);
            }
            case 12: {
                MatchResult2 match = (MatchResult2) obj;
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                match.getClass();
                return IntParser.parseValue(match.getText());
            }
            case 13: {
                MatchResult2 match = (MatchResult2) obj;
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                match.getClass();
                return IntParser.parseValue(match.getText());
            }
            case 14: {
                String text = (String) obj;
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                text.getClass();
                // Pattern.quote wraps the text so that regex metacharacters match literally, e.g.
                // a.b becomes \Qa.b\E.
                String quote = Pattern.quote(text);
                quote.getClass();
                return quote;
            }
            case 15: {
                String text = (String) obj;
                String requireTrimmed = AppUtils.requireTrimmed(new byte[]{}, new byte[]{}, text, text);
                // An empty trimmed string skips normalisation. Otherwise the normalised text
                // replaces it only when non-blank, so a blank normalised result falls back to the
                // trimmed text.
                if (requireTrimmed.length() != 0) {
                    String normalizeText = AppConfig.normalizeText(requireTrimmed);
                    if (!StringUtils.isBlank(normalizeText)) {
                        return normalizeText;
                    }
                }
                return requireTrimmed;
            }
            case 16: {
                MatchResult2 match = (MatchResult2) obj;
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                match.getClass();
                return IntParser.parseValue(match.getText());
            }
            case 17: {
                int value = ((Integer) obj).intValue();
                return Boolean.valueOf(1 <= value && value < 50);
            }
            case 18: {
                int value = ((Integer) obj).intValue();
                return Boolean.valueOf(1 <= value && value < 50);
            }
            case 19: {
                MatchResult2 match = (MatchResult2) obj;
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                match.getClass();
                return IntParser.parseValue(match.getText());
            }
            case 20: {
                int value = ((Integer) obj).intValue();
                return Boolean.valueOf(1 <= value && value < 50);
            }
            case 21: {
                MatchResult2 match = (MatchResult2) obj;
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                match.getClass();
                return IntParser.parseValue(match.getText());
            }
            case 22:
                // True for characters that ListUtils.isAllowedChar rejects. Kinds 23 to 25 give
                // the same result.
                return Boolean.valueOf(!ListUtils.isAllowedChar(((Character) obj).charValue()));
            case 23:
                return Boolean.valueOf(!ListUtils.isAllowedChar(((Character) obj).charValue()));
            case 24:
                return Boolean.valueOf(!ListUtils.isAllowedChar(((Character) obj).charValue()));
            case 25:
                return Boolean.valueOf(!ListUtils.isAllowedChar(((Character) obj).charValue()));
            case 26: {
                String text = (String) obj;
                // Kind 27 behaves identically, passing the text as both arguments of
                // AppUtils.quoteRegex.
                return AppUtils.quoteRegex(text, text);
            }
            case 27: {
                String text = (String) obj;
                return AppUtils.quoteRegex(text, text);
            }
            case 28: {
                MatchResult2 match = (MatchResult2) obj;
                match.getClass();
                return IntParser.parseValue(match.getText());
            }
            default: {
                int value = ((Integer) obj).intValue();
                return Boolean.valueOf(1 <= value && value < 50);
            }
        }
    }
}
