package app.core;

// Lazy pieces of the digit/keyword spacing rule (SpacingRule kind 14): the keywords it looks for and the
// number prefix it allows before them.
public final class DigitPatterns {
    public static final LazyValue keywords = new LazyValue(new LookupTableProvider(9));
    public static final LazyValue prefix = new LazyValue(new LookupTableProvider(5));

    private DigitPatterns() {
    }
}
