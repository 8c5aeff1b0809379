package app.core;

// Labels of the odds dialog: the mark put after a field whose odds key several plays share.
public final class Labels {
    public static final String sharedMark = "共用";

    private Labels() {
    }
}
