package app.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * 总金额不匹配信息。
 * <p>
 * 该类包含 manualTotal、calculatedTotal、difference 以及可选的 fragmentIndex、wholeManualTotal 和 wholeDiff。
 * </p>
 */
public class TotalMismatch {

    /**
     * 手动输入的总金额。
     */
    public final int manualTotal;

    /**
     * 计算得出的总金额。
     */
    public final int calculatedTotal;

    /**
     * 差异（calculatedTotal - manualTotal）。
     */
    public final int getDifference() {
        // Computed on every call rather than stored, so it always agrees with the two totals; for
        // calculatedTotal 120 and manualTotal 100 it is 20. The int subtraction wraps on overflow.
        return this.calculatedTotal - this.manualTotal;
    }

    /**
     * 分段索引（可能为 null）。
     */
    public final Integer fragmentIndex;

    /**
     * 整体手动总金额（可能为 null）。
     */
    public final Integer wholeManualTotal;

    /**
     * 整体差异（可能为 null）。
     */
    public final Integer wholeDiff;

    /**
     * 主构造函数。
     *
     * @param manualTotal 手动输入的总金额
     * @param calculatedTotal 计算得出的总金额
     * @param fragmentIndex 分段索引（可能为 null）
     * @param wholeManualTotal 整体手动总金额（可能为 null）
     * @param wholeDiff 整体差异（可能为 null）
     */
    public TotalMismatch(
        int manualTotal,
        int calculatedTotal,
        Integer fragmentIndex,
        Integer wholeManualTotal,
        Integer wholeDiff
    ) {
        // The nullable fields are stored as given; nothing ties wholeDiff to wholeManualTotal.
        this.manualTotal = manualTotal;
        this.calculatedTotal = calculatedTotal;
        this.fragmentIndex = fragmentIndex;
        this.wholeManualTotal = wholeManualTotal;
        this.wholeDiff = wholeDiff;
    }

    /**
     * 值相等性比较。
     *
     * @param other 要比较的对象
     * @return 若值相同返回 true
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Also false for null. The class is not final, so a subclass instance with equal fields
        // compares equal.
        if (!(other instanceof TotalMismatch)) {
            return false;
        }
        // The difference needs no check because it derives from the two totals.
        TotalMismatch that = (TotalMismatch) other;
        if (this.manualTotal != that.manualTotal) {
            return false;
        }
        if (this.calculatedTotal != that.calculatedTotal) {
            return false;
        }
        // areEqual treats two nulls as equal and a null against a value as unequal.
        if (!Intrinsics.areEqual(this.fragmentIndex, that.fragmentIndex)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.wholeManualTotal, that.wholeManualTotal)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.wholeDiff, that.wholeDiff)) {
            return false;
        }
        return true;
    }

    /**
     * 哈希码计算。
     *
     * @return 对象的哈希码
     */
    @Override
    public int hashCode() {
        // Combines the same five values that equals compares, with 31 as the multiplier and 0 for
        // each null.
        int result = Integer.hashCode(this.manualTotal);
        result = 31 * result + Integer.hashCode(this.calculatedTotal);
        result = 31 * result + (this.fragmentIndex == null ? 0 : this.fragmentIndex.hashCode());
        result = 31 * result + (this.wholeManualTotal == null ? 0 : this.wholeManualTotal.hashCode());
        result = 31 * result + (this.wholeDiff == null ? 0 : this.wholeDiff.hashCode());
        return result;
    }

    /**
     * 返回对象的字符串表示。
     *
     * @return 类似数据类的 toString 输出
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The difference is not printed, and a null field prints as null.
        sb.append("TotalMismatch(");
        sb.append("manualTotal=");
        sb.append(this.manualTotal);
        sb.append(", calculatedTotal=");
        sb.append(this.calculatedTotal);
        sb.append(", fragmentIndex=");
        sb.append(this.fragmentIndex);
        sb.append(", wholeManualTotal=");
        sb.append(this.wholeManualTotal);
        sb.append(", wholeDiff=");
        sb.append(this.wholeDiff);
        sb.append(")");
        return sb.toString();
    }
}
