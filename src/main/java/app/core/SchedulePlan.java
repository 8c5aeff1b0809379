/*
 * Pairs a snapshot of pending items with a flag saying whether to run now, compared and hashed by
 * both fields.
 */
package app.core;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class SchedulePlan {
    public final List pendingSnapshot;
    public final boolean shouldRunNow;

    public SchedulePlan(List pendingSnapshot, boolean shouldRunNow) { Strings.decrypt(new byte[]{}, new byte[]{});
        this.shouldRunNow = shouldRunNow;
        this.pendingSnapshot = pendingSnapshot;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SchedulePlan)) return false;
        SchedulePlan other = (SchedulePlan) o;
        if (shouldRunNow != other.shouldRunNow) return false;
        if (!Intrinsics.areEqual(pendingSnapshot, other.pendingSnapshot)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so a true plan with an empty
        // list hashes to 31 × 1231 + 1 = 38162.
        int result = Boolean.hashCode(shouldRunNow);
        // pendingSnapshot must be non-null or this throws NullPointerException.
        result = 31 * result + pendingSnapshot.hashCode();
        return result;
    }

    @Override
    public final String toString() { return "SchedulePlan(" +
        "shouldRunNow=" + shouldRunNow + ", " +
        "pendingSnapshot=" + pendingSnapshot +
        ")"; }
}
