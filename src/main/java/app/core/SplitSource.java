/*
 * A value pair of a parsed age list and an invalid flag, with equals, hashCode and toString all
 * covering both fields.
 */
package app.core;

import java.util.List;

// One age run found before a 岁 in ChineseNumberNormalizer.validateAge: the parsed ages, or invalid.
public final class SplitSource {
    public final List source;
    public final boolean invalid;

    public SplitSource(List source, boolean invalid) {
        this.source = source;
        this.invalid = invalid;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SplitSource)) {
            return false;
        }
        SplitSource o = (SplitSource) other;
        // Lists compare element by element, so two runs with equal ages in the same order and the
        // same flag are equal.
        return source.equals(o.source) && invalid == o.invalid;
    }

    @Override
    public int hashCode() {
        return source.hashCode() * 31 + Boolean.hashCode(invalid);
    }

    @Override
    public String toString() {
        return "SplitSource(source=" + source + ", invalid=" + invalid + ")";
    }
}
