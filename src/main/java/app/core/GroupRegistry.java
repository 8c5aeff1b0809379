package app.core;

import java.util.Map;

// The zodiac categories (家禽, 野兽, 天肖, 地肖, 前肖, 后肖) with the zodiacs each one holds.
public final class GroupRegistry {
    private GroupRegistry() {
    }

    public static Map groups() {
        return ZodiacNumerals.partGroups;
    }
}
