package app.core;

import java.util.Locale;

// Formats an order-ticket sequence number as a label, zero-padded to three digits ("001").
public final class SerialFormatter {
    public final int width;

    public SerialFormatter(int width) {
        this.width = width;
    }

    public String format(int number) {
        return String.format(Locale.ROOT, "%0" + this.width + "d", number);
    }
}
