/*
 * A single Transform whose behaviour is chosen by kind. The kinds format an integer, quote strings
 * with AppUtils.quoteRegex, clean up a query string, read regex match text or groups, test a
 * number range, or test characters for non-whitespace. Any kind above 12 behaves like 11 and 12.
 * Each branch casts the input to the type it expects, so an input of the wrong type throws
 * ClassCastException.
 */
package app.core;

import java.util.Arrays;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public class TransformFunction implements Transform {
    public final int kind;

    public TransformFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object input) {
        switch (kind) {
            case 0: {
                Object[] args = new Object[1];
                Integer i = (Integer)input;
                args[0] = i;
                // A null input fails here with NullPointerException before any formatting happens.
                i.intValue();
                return String.format("", Arrays.copyOf(args, 1));
            }
            case 1: {
                String s = (String)input;
                // Kinds 1, 2, 8, 9 and 10 all make this same call, with the string as both
                // arguments.
                return AppUtils.quoteRegex(s, s);
            }
            case 2: {
                String s = (String)input;
                return AppUtils.quoteRegex(s, s);
            }
            case 3: {
                String s = (String)input;
                List patterns = InputNormalizer.patterns;
                // Blank input is returned unchanged.
                if (!StringHelpers.isBlank(s)) {
                    for (String word : (List<String>) InputNormalizer.noiseWords) {
                        if (!Intrinsics.areEqual(word, "")) {
                            s = TextReplace.replace(s, word, "");
                        }
                    }
                    // Normalization runs after every noise word is removed, so the candidate test
                    // and the marker search see the cleaned text.
                    s = InputNormalizer.normalize(s);
                    if (InputNormalizer.isCandidate(s) && !StringHelpers.contains(s, "", false)) {
                        String marker = InputNormalizer.findMarker(s);
                        if (marker != null) {
                            // The string is rebuilt only at the index StringHelpers.indexOf
                            // reports from position 0; a null marker or a negative index leaves
                            // the normalized text as it is.
                            int index = StringHelpers.indexOf(s, marker, 0, false, 6);
                            if (index >= 0) {
                                s = AppUtils.concat(s.substring(0, index), "", s.substring(index));
                            }
                        }
                    }
                }
                return s;
            }
            case 4: {
                RegexMatch m = (RegexMatch)input;
                return IntParser.parseInt(m.text());
            }
            case 5: {
                int v = (Integer)input;
                // True only for 1 to 49 inclusive: 49 gives true, while 50 and 0 give false.
                return 1 <= v && v < 50;
            }
            case 6: {
                RegexMatch m = (RegexMatch)input;
                return m.text();
            }
            case 7: {
                RegexMatch m = (RegexMatch)input;
                // Groups 1 and 2 are read through the MatchGroupList cast, which fails if groups()
                // returns another type; their texts are joined and followed by a space.
                Object first = ((MatchGroupList) m.groups()).get(1);
                Object second = ((MatchGroupList) m.groups()).get(2);
                return "" + first + second + " ";
            }
            case 8: {
                String s = (String)input;
                return AppUtils.quoteRegex(s, s);
            }
            case 9: {
                String s = (String)input;
                return AppUtils.quoteRegex(s, s);
            }
            case 10: {
                String s = (String)input;
                return AppUtils.quoteRegex(s, s);
            }
            case 11: {
                Character c = (Character)input; char ch = c.charValue();
                // Kinds 11, 12 and every higher kind share this test, which is true for any
                // character ListUtils.isWhitespace rejects.
                return Boolean.valueOf(!ListUtils.isWhitespace(ch));
            }
            case 12: {
                Character c = (Character)input; char ch = c.charValue();
                return Boolean.valueOf(!ListUtils.isWhitespace(ch));
            }
            default: {
                Character c = (Character)input; char ch = c.charValue();
                return Boolean.valueOf(!ListUtils.isWhitespace(ch));
            }
        }
    }
}
