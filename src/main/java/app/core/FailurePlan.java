/*
 * Immutable value object describing what to do after a failure: a toast hint, whether to show a
 * dialog, an optional signal, an optional summary grid and how to handle pending learn items. The
 * constructor takes the nullable inputs plus a bit mask and resolves each field once. Bits 1, 4, 8
 * and 16 replace a supplied value, and bits 2, 32 and 64 turn off a flag that is otherwise true.
 * equals, hashCode and toString cover all seven fields.
 */
package app.core;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/** Planned effects for a failure. */
public final class FailurePlan {
    /**
     * Empty string when mask bit 1 is set.
     */
    public final String toastHint;
    /**
     * No parameter feeds this; it is true unless mask bit 2 is set.
     */
    public final boolean shouldShowDialog;
    /**
     * Null when mask bit 4 is set.
     */
    public final String shouldDispatchSignal;
    public final SummaryGrid summaryGridForDialog;
    public final List pendingLearnItems;
    public final boolean shouldReplacePendingLearnItems;
    /**
     * Like the other two flags, true unless its mask bit, 64, is set.
     */
    public final boolean shouldClearPendingLearnItems;

    // Each set bit in mask replaces the matching value with its default.
    public FailurePlan(String toastHint, String shouldDispatchSignal, SummaryGrid summaryGridForDialog, List pendingLearnItems, int mask) {
        // Bit 16 swaps the list for the shared EmptyLists instance rather than a new empty list.
        List items = (mask & 16) != 0 ? EmptyLists.INSTANCE : pendingLearnItems;
        Strings.decrypt(new byte[]{}, new byte[]{});
        Strings.decrypt(new byte[]{}, new byte[]{});
        // Example: mask 5 (bits 1 and 4) gives toastHint "" and a null signal, keeps grid and
        // items, and leaves all three flags true.
        String hint = (mask & 1) != 0 ? "" : toastHint;
        boolean showDialog = (mask & 2) == 0;
        String signal = (mask & 4) != 0 ? null : shouldDispatchSignal;
        SummaryGrid grid = (mask & 8) != 0 ? null : summaryGridForDialog;
        boolean replaceItems = (mask & 32) == 0;
        boolean clearItems = (mask & 64) == 0;
        this.toastHint = hint;
        this.shouldShowDialog = showDialog;
        this.shouldDispatchSignal = signal;
        this.summaryGridForDialog = grid;
        this.pendingLearnItems = items;
        this.shouldReplacePendingLearnItems = replaceItems;
        this.shouldClearPendingLearnItems = clearItems;
    }

    /**
     * Compares all seven fields, using null-aware equality for the reference fields and == for the
     * booleans.
     */
    public boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof FailurePlan)) return false;
        FailurePlan other = (FailurePlan) object;
        if (!Intrinsics.areEqual(this.toastHint, other.toastHint)) return false;
        if (this.shouldShowDialog != other.shouldShowDialog) return false;
        if (!Intrinsics.areEqual(this.shouldDispatchSignal, other.shouldDispatchSignal)) return false;
        if (!Intrinsics.areEqual(this.summaryGridForDialog, other.summaryGridForDialog)) return false;
        if (!Intrinsics.areEqual(this.pendingLearnItems, other.pendingLearnItems)) return false;
        if (this.shouldReplacePendingLearnItems != other.shouldReplacePendingLearnItems) return false;
        return this.shouldClearPendingLearnItems == other.shouldClearPendingLearnItems;
    }

    /**
     * Folds the fields with multiplier 31 in the same order equals checks them, so equal plans get
     * equal hashes.
     */
    public int hashCode() {
        // toastHint is dereferenced with no null guard, unlike the signal and grid on the next two
        // lines.
        int result = AppUtils.combineBoolean(this.toastHint.hashCode() * 31, 31, this.shouldShowDialog);
        result = (result + (this.shouldDispatchSignal == null ? 0 : this.shouldDispatchSignal.hashCode())) * 31;
        result = (result + (this.summaryGridForDialog != null ? this.summaryGridForDialog.hashCode() : 0)) * 31;
        result = AppUtils.combineBoolean(AppUtils.combineListHash(this.pendingLearnItems, result, 31), 31, this.shouldReplacePendingLearnItems);
        return Boolean.hashCode(this.shouldClearPendingLearnItems) + result;
    }

    public String toString() {
        return "FailurePlan(toastHint=" + this.toastHint + ", shouldShowDialog=" + this.shouldShowDialog + ", shouldDispatchSignal=" + this.shouldDispatchSignal + ", summaryGridForDialog=" + this.summaryGridForDialog + ", pendingLearnItems=" + this.pendingLearnItems + ", shouldReplacePendingLearnItems=" + this.shouldReplacePendingLearnItems + ", shouldClearPendingLearnItems=" + this.shouldClearPendingLearnItems + ")";
    }
}
