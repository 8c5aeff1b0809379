/*
 * Wraps one envelope JSON string in a ListUtils subtype whose equality, hash and text form depend
 * only on that string.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class Precheck extends ListUtils {
    public final String envelopeJson;


    public Precheck(final String envelopeJson) {
        Strings.decrypt(new byte[]{}, new byte[]{});
        this.envelopeJson = envelopeJson;
    }


    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Precheck)) {
            return false;
        }
        final Precheck that = (Precheck) other;
        if (!Intrinsics.areEqual(this.envelopeJson, that.envelopeJson)) return false;
        return true;
    }

    public int hashCode() {
        // A null envelopeJson makes hashCode throw NullPointerException, while equals tolerates
        // null through Intrinsics.areEqual.
        return this.envelopeJson.hashCode();
    }

    public String toString() {
        return AppUtils.appendTwo("Precheck(envelopeJson=", this.envelopeJson, ")");
    }
}
