/*
 * Holds a parse result of three parts, a list of extra units, a quantifier amount tail and the raw
 * content, with field-by-field equality, hashing and a readable form. withContentRaw builds a new
 * instance that swaps only the content.
 */
package app.core;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class CloserParse {

    public final List extraUnits;

    public final String quantifierAmountTail;

    public final String contentRaw;

    /**
     * Parameters run tail, content, list, unlike the field and toString order, so callers must
     * pass them in this order.
     */
    public CloserParse(String quantifierAmountTail, String contentRaw, List extraUnits) {
        Strings.decrypt(new byte[]{}, new byte[]{});
        Strings.decrypt(new byte[]{}, new byte[]{});
        Strings.decrypt(new byte[]{}, new byte[]{});
        this.extraUnits = extraUnits;
        this.quantifierAmountTail = quantifierAmountTail;
        this.contentRaw = contentRaw;
    }

    /**
     * Creates a copy of the value with the content raw replaced.
     *
     * @param val        the value being copied.
     * @param contentRaw the new content raw.
     * @return the new value.
     */
    public static CloserParse withContentRaw(CloserParse val, String contentRaw) {
        // The copy shares the original's list reference rather than copying its elements.
        List extraUnits = val.extraUnits;
        String quantifierAmountTail = val.quantifierAmountTail;
        Strings.decrypt(new byte[]{}, new byte[]{});
        // Each getClass() call dereferences its value, so a null list, tail or new content throws
        // NullPointerException here before any instance is built.
        extraUnits.getClass();
        Strings.decrypt(new byte[]{}, new byte[]{});
        quantifierAmountTail.getClass();
        Strings.decrypt(new byte[]{}, new byte[]{});
        contentRaw.getClass();
        return new CloserParse(quantifierAmountTail, contentRaw, extraUnits);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CloserParse)) {
            return false;
        }
        CloserParse parsed = (CloserParse) obj;
        // Intrinsics.areEqual treats two nulls as equal and otherwise delegates to equals.
        if (!Intrinsics.areEqual(extraUnits, parsed.extraUnits)) {
            return false;
        }
        if (!Intrinsics.areEqual(quantifierAmountTail, parsed.quantifierAmountTail)) {
            return false;
        }
        if (!Intrinsics.areEqual(contentRaw, parsed.contentRaw)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Both extraUnits and contentRaw are dereferenced, so hashing throws if either is null;
        // all three fields feed in, matching what equals compares.
        int result = AppUtils.mixHash(extraUnits.hashCode() * 31, 31, quantifierAmountTail);
        return contentRaw.hashCode() + result;
    }

    @Override
    public final String toString() {
        return AppUtils.appendAndClose(new StringBuilder("CloserParse(extraUnits=").append(extraUnits)
                .append(", quantifierAmountTail=").append(quantifierAmountTail).append(", contentRaw="), contentRaw, ")");
    }
}
