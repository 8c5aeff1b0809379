package app.core;

// The date argument of fetch_draw_by_date normalised to yyyy-MM-dd (DateParser.normalizeDate); null when it is
// no date.
public final class KeyResolver {
    private KeyResolver() {
    }

    public static String resolve(String date) {
        return DateParser.normalizeDate(date == null ? "" : date);
    }
}
