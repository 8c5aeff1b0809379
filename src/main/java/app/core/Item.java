/*
 * Immutable record of one draw with value equality over its four constructor fields. The four
 * alias fields copy drawDate or numbers, so they can never differ from those fields; they are
 * therefore left out of equals, hashCode and toString.
 */
package app.core;

import java.util.Objects;

// One row of the draws table: draw date, region and the drawn numbers as text (data class).
public final class Item {
    public final String drawDate;
    public final String regionCode;
    public final String numbers;
    public final String updatedAt;
    // The same values under the names other callers read them by.
    public final String code;
    public final String value;
    public final String drawVersion;
    public final String recordJson;

    public Item(String drawDate, String regionCode, String numbers, String updatedAt) {
        this.drawDate = drawDate;
        this.regionCode = regionCode;
        this.numbers = numbers;
        this.updatedAt = updatedAt;
        // code mirrors drawDate, while value, drawVersion and recordJson all mirror numbers; none
        // of them takes regionCode or updatedAt.
        this.code = drawDate;
        this.value = numbers;
        this.drawVersion = numbers;
        this.recordJson = numbers;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Item)) {
            return false;
        }
        Item that = (Item) other;
        // Objects.equals counts two null fields as equal, so items with missing values still
        // compare field by field without throwing.
        return Objects.equals(drawDate, that.drawDate)
                && Objects.equals(regionCode, that.regionCode)
                && Objects.equals(numbers, that.numbers)
                && Objects.equals(updatedAt, that.updatedAt);
    }

    @Override
    public final int hashCode() {
        // Chains the four fields by multiplying by 31 and hashes null as 0, so equal items always
        // give equal hashes, as equals requires.
        int h = Objects.hashCode(drawDate);
        h = h * 31 + Objects.hashCode(regionCode);
        h = h * 31 + Objects.hashCode(numbers);
        h = h * 31 + Objects.hashCode(updatedAt);
        return h;
    }

    @Override
    public String toString() {
        return "Item(" + "drawDate=" + drawDate
                + ", regionCode=" + regionCode
                + ", numbers=" + numbers
                + ", updatedAt=" + updatedAt + ")";
    }
}
