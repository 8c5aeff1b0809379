/*
 * Holds an immutable snapshot of a query page: input rows, query rows, allowed names, a win/loss
 * flag, the date change action and optional sort settings. Equality compares every field, and
 * hashCode folds all of them together with factor 31 in declaration order. toString lists every
 * field by name.
 */
package app.core;

import java.util.List;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

public final class QueryPageSnapshot {
    public final DateChangeAction dateChangeAction;
    public final boolean hasWinLossData;
    public final List inputRows;
    public final Set allowedNames;
    public final List queryRows;
    /**
     * The only reference field that may be null: the constructor checks every other one, and
     * hashCode counts a null sortUi as 0.
     */
    public final RequestParams sortUi;


    public QueryPageSnapshot(final List inputRows, final boolean hasWinLossData, final List queryRows, final Set allowedNames, final DateChangeAction dateChangeAction, final RequestParams sortUi) {
        Strings.decrypt(new byte[]{}, new byte[]{});
        // Each getClass call rejects a null required argument with NullPointerException at
        // construction, so equals and hashCode can later dereference those fields.
        inputRows.getClass();
        Strings.decrypt(new byte[]{}, new byte[]{});
        queryRows.getClass();
        Strings.decrypt(new byte[]{}, new byte[]{});
        allowedNames.getClass();
        Strings.decrypt(new byte[]{}, new byte[]{});
        dateChangeAction.getClass();
        Strings.decrypt(new byte[]{}, new byte[]{});
        this.inputRows = inputRows;
        this.hasWinLossData = hasWinLossData;
        this.queryRows = queryRows;
        this.allowedNames = allowedNames;
        this.dateChangeAction = dateChangeAction;
        this.sortUi = sortUi;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof QueryPageSnapshot)) {
            return false;
        }
        final QueryPageSnapshot that = (QueryPageSnapshot) other;
        if (!Intrinsics.areEqual(this.inputRows, that.inputRows)) return false;
        if (this.hasWinLossData != that.hasWinLossData) return false;
        if (!Intrinsics.areEqual(this.queryRows, that.queryRows)) return false;
        if (!Intrinsics.areEqual(this.allowedNames, that.allowedNames))
            return false;
        // dateChangeAction is compared by reference, not with equals.
        if (this.dateChangeAction != that.dateChangeAction) return false;
        if (!Intrinsics.areEqual(this.sortUi, that.sortUi)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // After the two AppUtils helpers, each field follows h = (fieldHash + h) * 31, and
        // sortUi's hash is added last without a final multiply.
        int h = AppUtils.mixBooleanHash(this.inputRows.hashCode() * 31, 31, this.hasWinLossData);
        h = AppUtils.mixListHash(this.queryRows, h, 31);
        h = (this.allowedNames.hashCode() + h) * 31;
        h = (this.dateChangeAction.hashCode() + h) * 31;
        return (this.sortUi == null ? 0 : this.sortUi.hashCode()) + h;
    }

    @Override
    public String toString() {
        return "QueryPageSnapshot(inputRows=" + this.inputRows + ", hasWinLossData=" + this.hasWinLossData + ", queryRows=" + this.queryRows + ", allowedNames=" + this.allowedNames + ", dateChangeAction=" + this.dateChangeAction + ", sortUi=" + this.sortUi + ")";
    }
}
