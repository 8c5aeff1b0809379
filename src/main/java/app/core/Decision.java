/*
 * Value object holding a decision outcome, its reasons and two lists of intercept rows, with
 * equals, hashCode and toString built over all four fields.
 */
package app.core;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public class Decision {
    public final DecisionOutcome outcome;
    public final List reasons;
    public final List interceptRows;
    public final List manualInterceptRows;

    /**
     * Mask bit 4 replaces interceptRows, and mask bit 8 replaces manualInterceptRows, with
     * EmptyLists.EMPTY whatever was passed in; with mask 12 both lists end up empty. Calling
     * getClass on outcome makes a null outcome fail here with NullPointerException.
     */
    public Decision(DecisionOutcome outcome, List reasons, List interceptRows, List manualInterceptRows, int mask) {
        EmptyLists empty = EmptyLists.EMPTY;
        Strings.decrypt(new byte[]{}, new byte[]{});
        outcome.getClass();
        Strings.decrypt(new byte[]{}, new byte[]{});
        Strings.decrypt(new byte[]{}, new byte[]{});
        Strings.decrypt(new byte[]{}, new byte[]{});
        List actualIntercepts = (mask & 4) != 0 ? empty : interceptRows;
        List manualList = (mask & 8) != 0 ? empty : manualInterceptRows;
        this.outcome = outcome;
        this.reasons = reasons;
        this.interceptRows = actualIntercepts;
        this.manualInterceptRows = manualList;
    }

    public final List getManualInterceptRows() {
        return manualInterceptRows;
    }

    public final List getInterceptRows() {
        return interceptRows;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            boolean same = other instanceof Decision;
            if (!same) {
                return false;
            }
            Decision otherDecision = (Decision)other;
            DecisionOutcome ourOutcome = outcome;
            DecisionOutcome otherOutcome = otherDecision.outcome;
            // Outcomes are compared by reference. The lists use Intrinsics.areEqual, which treats
            // two nulls as equal and otherwise calls equals.
            if (ourOutcome != otherOutcome) {
                return false;
            }

            List ourReasons = reasons;
            List otherReasons = otherDecision.reasons;
            boolean reasonsEqual = Intrinsics.areEqual(ourReasons, otherReasons);
            if (!reasonsEqual) {
                return false;
            }

            List ourIntercepts = interceptRows;
            List otherIntercepts = otherDecision.interceptRows;
            boolean interceptsEqual = Intrinsics.areEqual(ourIntercepts, otherIntercepts);
            if (!interceptsEqual) {
                return false;
            }

            Object ourManual = manualInterceptRows;
            Object otherManual = otherDecision.manualInterceptRows;
            boolean manualEqual = Intrinsics.areEqual(ourManual, otherManual);
            if (!manualEqual) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Starts from the outcome's hash times 31, passes the running value with each of the first
        // two lists to AppUtils.combineHash, and adds the hash of manualInterceptRows last.
        int result = outcome.hashCode() * 31;
        int reasonsHash = AppUtils.combineHash(reasons, result, 31);
        int interceptsHash = AppUtils.combineHash(interceptRows, reasonsHash, 31);
        return manualInterceptRows.hashCode() + interceptsHash;
    }

    public final DecisionOutcome getOutcome() {
        return outcome;
    }

    @Override
    public final String toString() {
        return "Decision(outcome=" + outcome + ", reasons=" + reasons + ", interceptRows=" + interceptRows
                + ", manualInterceptRows=" + manualInterceptRows + ")";
    }
}
