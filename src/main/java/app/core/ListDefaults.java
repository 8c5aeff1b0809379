package app.core;

// kotlin's EmptyList as DialogClickListener case 3 reads it.
public final class ListDefaults {
    public static final java.util.List values = EmptyLists.INSTANCE;

    private ListDefaults() {
    }
}
