package app.core;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

// The JSON payload that comes with an input from the UI, and the confirmation reference of an input: the UI sends
// back the reference of a diagnosis it confirmed, and the input counts as confirmed when the reference still fits
// the same text, date and customer.
public final class DrawPayloads {
    public static final String REFERENCE_KEY = "reference";
    public static final DrawPayloads INSTANCE = new DrawPayloads();

    private DrawPayloads() {
    }

    // The payload as a JSON object; a blank or malformed payload is an empty object.
    public static JsonMap parsePayload(String payload) {
        String text = payload == null ? "" : StringUtils.trim(payload).toString();
        if (text.length() == 0) {
            return new JsonMap();
        }
        try {
            return new JsonMap(text);
        } catch (RuntimeException e) {
            return new JsonMap();
        }
    }

    // Whether the payload carries the confirmation reference of this very text, date and customer.
    public static boolean isDuplicate(JsonMap payload, String text, String drawCode, String drawTime) {
        String reference = StringUtils.trim(payload.optString(REFERENCE_KEY, "")).toString();
        return reference.length() > 0 && reference.equals(describeDraw(text, drawCode, drawTime));
    }

    // The confirmation reference of an input: a digest of date, customer and trimmed text.
    public static String describeDraw(String text, String drawCode, String drawTime) {
        String source = StringUtils.trim(drawCode).toString() + "\n" + StringUtils.trim(drawTime).toString() + "\n"
                + StringUtils.trim(text).toString();
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(source.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < 12; i++) {
                builder.append(String.format("%02x", digest[i] & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // The details of a diagnosis: its kind, the diagnosis lines and the head of the input text.
    public static JsonMap buildPayload(DrawPayloads payloads, String lines, String inputText, String kind) {
        JsonMap details = new JsonMap();
        details.set(kind, "type");
        details.set(lines, "lines");
        details.set(Texts.take(inputText, 2000), "input");
        details.set(new JsonList(), "items");
        return details;
    }
}
