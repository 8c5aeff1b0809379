/*
 * Immutable value holding a region code, a display body text and a Status result. Equality,
 * hashing and the text form are built from all three fields. The constructor rejects null for each
 * argument before storing it.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class PreparedRegion {
    public final String regionCode;
    public final String displayBodyWithoutFooter;
    public final Status processResult;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PreparedRegion)) {
            return false;
        }
        PreparedRegion preparedRegion = (PreparedRegion) obj;
        if (!Intrinsics.areEqual(this.regionCode, preparedRegion.regionCode) || !Intrinsics.areEqual(this.displayBodyWithoutFooter, preparedRegion.displayBodyWithoutFooter) || !Intrinsics.areEqual(this.processResult, preparedRegion.processResult)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // AppUtils.combineStringHash receives regionCode's hash times 31, the factor 31 and
        // displayBodyWithoutFooter, and the Status hash is added to its result. This covers the
        // same three fields that equals compares.
        return this.processResult.hashCode() + AppUtils.combineStringHash(this.regionCode.hashCode() * 31, 31, this.displayBodyWithoutFooter);
    }

    public final String toString() {
        // The printed label is PreparedRegionPlain(...), so anything matching on this text must
        // expect that prefix rather than the class name.
        return AppUtils.appendFive("PreparedRegionPlain(regionCode=", this.regionCode, ", displayBodyWithoutFooter=", this.displayBodyWithoutFooter, ", processResult=").append(this.processResult).append(")").toString();
    }

    public PreparedRegion(String regionCode, String displayBodyWithoutFooter, Status processResult) {
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        // Each getClass() call throws NullPointerException on a null argument, so all three fields
        // are non-null afterward, which hashCode and toString rely on.
        regionCode.getClass();
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        displayBodyWithoutFooter.getClass();
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        processResult.getClass();
        this.regionCode = regionCode;
        this.displayBodyWithoutFooter = displayBodyWithoutFooter;
        this.processResult = processResult;
    }
}
