package app.core;

// The query page's sort mode; cycles FIRST -> SECOND -> THIRD. The payload parser names the same three
// modes DEFAULT, PRIMARY and SECONDARY.
public enum ApiEndpoint {
    FIRST,
    SECOND,
    THIRD;

    public static final ApiEndpoint DEFAULT = FIRST;
    public static final ApiEndpoint PRIMARY = SECOND;
    public static final ApiEndpoint SECONDARY = THIRD;
}
