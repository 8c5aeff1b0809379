package app.core;

import java.util.regex.Pattern;

// Merged Function1 lambdas of TextAnalyzer, by kind: 17 a word quoted for a regex alternation,
// 18 a regex match as its text, 19 a regex match as its number (0 when it is not one).
public final class MappingFunction implements Transform {
    public final int kind;

    public MappingFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        switch (this.kind) {
            case 17:
                return Pattern.quote((String) value);
            case 18:
                return ((RegexMatch) value).getValue();
            default: {
                Integer number = IntParser.toIntOrNull(((RegexMatch) value).getValue());
                return Integer.valueOf(number == null ? 0 : number.intValue());
            }
        }
    }
}
