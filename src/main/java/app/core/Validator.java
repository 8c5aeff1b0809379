package app.core;

// The pre-check of one fragment against the whole text (TitleParser2.extractTitle): the problem found, or null.
public final class Validator {
    private Validator() {
    }

    public static String precheck(String fragment, String fullText) {
        return TitleParser2.extractTitle(fragment, fullText);
    }
}
