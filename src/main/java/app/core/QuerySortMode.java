package app.core;

// The query page's sort mode; cycles FIRST -> SECOND -> THIRD. The payload parser names the same three
// modes DEFAULT, PRIMARY and SECONDARY.
public enum QuerySortMode {
    FIRST,
    SECOND,
    THIRD;

    /**
     * DEFAULT, PRIMARY and SECONDARY are aliases, not extra constants, so values() still yields
     * exactly three.
     */
    public static final QuerySortMode DEFAULT = FIRST;
    public static final QuerySortMode PRIMARY = SECOND;
    public static final QuerySortMode SECONDARY = THIRD;
}
