package app.core;

// Score list filter: FIRST all rows, SECOND rows tagged true, THIRD rows tagged false.
public enum DisplayMode {
    FIRST,
    SECOND,
    THIRD
}
