/*
 * Immutable UI state for the query sort control: whether it is enabled, its label and the chosen
 * QuerySortMode. Equality compares enabled, label null-safely, and mode by reference.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class QuerySortUiState {
    public final boolean enabled;
    public final String label;
    public final QuerySortMode mode;

    public QuerySortUiState(boolean enabled, String label, QuerySortMode mode) {
        StringCipher.decrypt(new byte[]{}, new byte[]{});
        this.enabled = enabled;
        this.label = label;
        StringCipher.decrypt(new byte[]{}, new byte[]{});
        this.mode = mode;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof QuerySortUiState)) {
            return false;
        }
        return this.enabled == ((QuerySortUiState) obj).enabled && Intrinsics.areEqual(this.label, ((QuerySortUiState) obj).label) && this.mode == ((QuerySortUiState) obj).mode;
    }

    @Override
    public final int hashCode() {
        // label and mode are dereferenced directly, so both must be non-null before hashing.
        return (((Boolean.hashCode(this.enabled) * 31) + this.label.hashCode()) * 31) + this.mode.hashCode();
    }

    @Override
    public final String toString() {
        // AppUtils.buildBoolSequence assembles the text through label and enabled. mode and the
        // closing parenthesis are appended afterwards.
        return AppUtils.buildBoolSequence("QuerySortUiState(enabled=", ", label=", this.label, ", mode=", this.enabled).append(this.mode).append(")").toString();
    }
}
