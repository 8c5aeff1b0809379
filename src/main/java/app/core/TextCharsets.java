package app.core;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

// kotlin.text.Charsets: UTF_8, also read as DEFAULT (Kotlin's default charset for text I/O).
public class TextCharsets {
    public static final Charset UTF_8 = StandardCharsets.UTF_8;
    public static final Charset DEFAULT = UTF_8;

    protected TextCharsets() {
    }
}
