package app.core;

// kotlin.text.StringsKt under another name. Here tokenize is asSequence() typed as TokenSequence; it takes
// a String so that it is chosen over the inherited StringUtils.tokenize(CharSequence) (lines()).
public class TextOps extends StringUtils {
    public static TokenSequence tokenize(String s) {
        Enumerable chars = chars(s);
        return chars::iterator;
    }
}
