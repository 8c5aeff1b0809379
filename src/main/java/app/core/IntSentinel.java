package app.core;

/**
 * Instances distinguished by an integer; every instance resolves to {@code null}.
 */
public final class IntSentinel implements BackStackState {

    public static final IntSentinel ZERO = new IntSentinel(0);

    public static final IntSentinel ONE  = new IntSentinel(1);

    public final int value;

    public IntSentinel(int v) {
        value = v;
    }

    @Override
    public final Object resolve() {
        switch (value) {
            case 0:
                return null;
            default:
                return null;
        }
    }
}
