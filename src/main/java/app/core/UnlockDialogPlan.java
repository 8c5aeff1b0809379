/*
 * Immutable value holding three flags: whether to show an unlock dialog, whether it offers a trial
 * button, and whether it follows a reinstall. equals compares all three. hashCode mixes show and
 * showTrialButton through combineHashWithString, then adds fromReinstall's hash, so equal plans
 * hash alike.
 */
package app.core;

public final class UnlockDialogPlan {
    public final boolean show;
    public final boolean showTrialButton;
    public final boolean fromReinstall;

    public UnlockDialogPlan(boolean show, boolean showTrialButton, boolean fromReinstall) {
        this.show = show;
        this.showTrialButton = showTrialButton;
        this.fromReinstall = fromReinstall;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UnlockDialogPlan)) {
            return false;
        }
        UnlockDialogPlan unlockDialogPlan = (UnlockDialogPlan) obj;
        if (this.show == unlockDialogPlan.show && this.showTrialButton == unlockDialogPlan.showTrialButton && this.fromReinstall == unlockDialogPlan.fromReinstall) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The first two flags are folded with factor 31, and fromReinstall's hash is added last
        // without a further multiply.
        return Boolean.hashCode(this.fromReinstall) + AppUtils.combineHashWithString(Boolean.hashCode(this.show) * 31, 31, this.showTrialButton);
    }

    @Override
    public final String toString() {
        return "UnlockDialogPlan(show=" + this.show + ", showTrialButton=" + this.showTrialButton + ", fromReinstall=" + this.fromReinstall + ")";
    }
}
