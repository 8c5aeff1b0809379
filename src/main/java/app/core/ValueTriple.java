/*
 * Serializable value object holding three values, of which the first and third are declared
 * Serializable. Equality, hashing and the "(first, second, third)" text form cover all three. Only
 * second may be null, because equals and hashCode call methods on first and third directly.
 */
package app.core;

import java.io.Serializable;

public class ValueTriple<A extends Serializable, B, C extends Serializable> implements Serializable {
    public final A first;
    public final B second;
    public final C third;

    public ValueTriple(A first, B second, C third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Returns the third value typed as Object, so callers must cast it; getSecond below works the
     * same way.
     */
    public final Object getThird() {
        return this.third;
    }

    public final Object getSecond() {
        return this.second;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ValueTriple)) {
            return false;
        }
        ValueTriple triple = (ValueTriple) obj;
        if (this.first.equals(triple.first)) {
            Object obj2 = this.second;
            Object obj3 = triple.second;
            if (obj2 == null) {
                if (obj3 != null) {
                    return false;
                }
            } else if (!obj2.equals(obj3)) {
                return false;
            }
        } else {
            return false;
        }
        return this.third.equals(triple.third);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        int hashCode;
        // Standard 31-multiplier combination: a first hash of 1, a null second and a third hash of
        // 2 give (31 + 0) x 31 + 2 = 963.
        int hashCode2 = this.first.hashCode() * 31;
        Object obj = this.second;
        if (obj == null) {
            hashCode = 0;
        } else {
            hashCode = obj.hashCode();
        }
        int i2 = (hashCode2 + hashCode) * 31;
        return this.third.hashCode() + i2;
    }

    @Override // java.lang.Object
    public final String toString() {
        Serializable serializable = this.third;
        StringBuilder sb = new StringBuilder("(");
        sb.append(this.first);
        sb.append(", ");
        sb.append(this.second);
        sb.append(", ");
        sb.append(serializable);
        sb.append(")");
        return sb.toString();
    }
}
