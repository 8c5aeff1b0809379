/*
 * Immutable description of one token dimension: a pattern, an IntRange, a quantifier list and a
 * format Transform, with transform kept as a second reference to format. Equality checks the
 * pattern by identity and the other fields by value.
 */
package app.core;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class TokenDimension {
    public final List quantifiers;
    public final IntRange range;
    public final TextPattern tokenRegex;
    public final Transform format;
    public final Transform transform;

    public TokenDimension(TextPattern tokenReaderFactory, IntRange range, List quantifiers, Transform format) {
        // Only range and quantifiers are null-checked here. tokenRegex and format must still be
        // non-null, because hashCode and equals dereference them.
        range.getClass();
        quantifiers.getClass();
        this.tokenRegex = tokenReaderFactory;
        this.range = range;
        this.quantifiers = quantifiers;
        this.format = format;
        this.transform = format;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TokenDimension)) {
            return false;
        }
        TokenDimension tokenDimension = (TokenDimension) other;
        // tokenRegex is compared with ==, so two distinct pattern objects never compare equal,
        // even with the same content.
        return this.tokenRegex == tokenDimension.tokenRegex && Intrinsics.areEqual(this.range, tokenDimension.range) && Intrinsics.areEqual(this.quantifiers, tokenDimension.quantifiers) && this.format.equals(tokenDimension.format);
    }

    @Override
    public final int hashCode() {
        return this.format.hashCode() + AppUtils.combineListHash(this.quantifiers, (this.range.hashCode() + (this.tokenRegex.hashCode() * 31)) * 31, 31);
    }

    @Override
    public final String toString() {
        return "Dimension(tokenRegex=" + this.tokenRegex + ", range=" + this.range + ", quantifiers=" + this.quantifiers + ", format=" + this.format + ")";
    }
}
