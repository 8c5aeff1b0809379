/*
 * Wraps MatchResult.next() as a one-argument Transform, so a match can be stepped to the following
 * one through the generic apply call. NEXT is the shared instance.
 */
package app.core;

public final class MatchNextFunction extends BaseCall implements Transform {
    public static final MatchNextFunction NEXT = new MatchNextFunction(1, DataSource.INSTANCE, MatchResult.class, "next", "next()Lkotlin/text/MatchResult;");

    public MatchNextFunction(int arity, Object receiver, Class owner, String name, String signature) {
        super(arity, receiver, owner, name, signature);
    }

    @Override
    public final Object apply(Object value) {
        // The argument must be a MatchResult; any other type fails the cast with a
        // ClassCastException.
        MatchResult match = (MatchResult) value;
        return match.next();
    }
}
