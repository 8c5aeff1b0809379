package app.core;

// How serious the segmentation issues of an input are: none, worth a confirmation (MINOR), blocking (SEVERE).
public enum Verdict {
    NONE,
    MINOR,
    SEVERE
}
