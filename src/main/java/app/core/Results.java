package app.core;

// ResultUtils under another name.
public class Results extends ResultUtils {
}
