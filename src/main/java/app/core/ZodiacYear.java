/*
 * Validated zodiac year description. It holds an ordered list of twelve signs whose first entry is
 * kept as benmingZodiac, a map keyed by sign, and a fixed twelve-sign cycle. The constructor
 * rejects input where these disagree, and equality and hashing cover all four fields.
 */
package app.core;

import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class ZodiacYear {
    public final String benmingZodiac;
    public final List suiOrder;
    public final Map numbers;
    public final List cycleOrder;

    public ZodiacYear(List list, Map map) {
        // The cycle is the same fixed list for every instance, starting with 鼠.
        List listAsList = ListUtils.asList(new String[]{"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"});
        this.suiOrder = list;
        // This is read before the size check, so an empty list throws IndexOutOfBoundsException
        // before the size message is reached.
        this.benmingZodiac = (String) list.get(0);
        this.numbers = map;
        this.cycleOrder = listAsList;
        // Each failed check reports its message and then throws null, which raises a
        // NullPointerException if report returns.
        if (list.size() != 12) {
            ErrorReporter.report("suiOrder must have 12 zodiacs");
            throw null;
        }
        // Every sign in the order must be a key of numbers, so a map missing any of them is
        // rejected even when the count is 12.
        if (!map.keySet().containsAll(list)) {
            ErrorReporter.report("suiOrder zodiacs must exist in numbers");
            throw null;
        }
        if (!map.keySet().contains(this.benmingZodiac)) {
            ErrorReporter.report("benming must exist in numbers");
            throw null;
        }
        if (!Intrinsics.areEqual(CollectionUtils2.first(list), this.benmingZodiac)) {
            ErrorReporter.report("1岁应为本命生肖");
            throw null;
        }
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ZodiacYear)) {
            return false;
        }
        ZodiacYear zodiacYear = (ZodiacYear) obj;
        if (!Intrinsics.areEqual(this.benmingZodiac, zodiacYear.benmingZodiac)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.suiOrder, zodiacYear.suiOrder)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.numbers, zodiacYear.numbers)) {
            return false;
        }
        return Intrinsics.areEqual(this.cycleOrder, zodiacYear.cycleOrder);
    }

    public final int hashCode() {
        int combined = AppUtils.combineListHash(this.suiOrder, this.benmingZodiac.hashCode() * 31, 31);
        int withNumbers = (this.numbers.hashCode() + combined) * 31;
        return this.cycleOrder.hashCode() + withNumbers;
    }

    public final String toString() {
        return "ZodiacYear(benmingZodiac=" + this.benmingZodiac + ", suiOrder=" + this.suiOrder + ", numbers=" + this.numbers + ", cycleOrder=" + this.cycleOrder + ")";
    }
}
