package app.core;

// Merged Function1 lambdas of TextSegmenter, by kind: 4 a number read from the sequence as an Integer.
public final class MapperLambda implements Transform {
    public final int kind;

    public MapperLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        switch (this.kind) {
            case 4:
            default:
                if (value instanceof Number) {
                    return Integer.valueOf(((Number) value).intValue());
                }
                String text = value instanceof RegexMatch ? ((RegexMatch) value).getValue() : String.valueOf(value);
                return Integer.valueOf(Integer.parseInt(StringUtils.trim(text).toString()));
        }
    }
}
