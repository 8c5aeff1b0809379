package app.core;

// The entry statuses the bet editor works on: a live entry ("ok", or no status stored).
public final class RegionFilter {
    private RegionFilter() {
    }

    public static boolean accepts(String status) {
        return status == null || StringUtils.isBlank(status) || "ok".equalsIgnoreCase(status.trim());
    }
}
